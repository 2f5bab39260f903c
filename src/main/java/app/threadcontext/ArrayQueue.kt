/*
 * Delegates to a Kotlin ArrayDeque: addLast appends at the tail, and removeFirstOrNull takes from
 * the head, or gives null when the queue is empty.
 */
package app.threadcontext

/**
 * A first-in first-out queue.
 */
internal class ArrayQueue<T : Any> {
    private val elements = ArrayDeque<T>()

    fun addLast(element: T) = elements.addLast(element)

    fun removeFirstOrNull(): T? = elements.removeFirstOrNull()
}
