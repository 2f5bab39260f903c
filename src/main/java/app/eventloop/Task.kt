package app.eventloop

/**
 * A unit of work of an event loop, producing a T.
 */
interface Task<T> : Runnable
