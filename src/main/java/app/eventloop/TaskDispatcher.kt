package app.eventloop

/**
 * The base of the event loops: something that tasks are handed to.
 */
abstract class TaskDispatcher
