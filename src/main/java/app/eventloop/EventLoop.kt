/*
 * Tracks users of a loop and keeps a lazily created task queue, filled at the back and drained
 * from the front by processNextTask. A confined use adds 1 and an unconfined use adds 2^32 to one
 * Long. onShutdown runs once a decrement leaves the count at or below zero, but only if a confined
 * use was ever counted.
 */
package app.eventloop

import app.threadcontext.ArrayQueue

internal abstract class EventLoop : TaskDispatcher() {

    private var useCount: Long = 0

    private var shutdownPending: Boolean = false

    private var taskQueue: ArrayQueue<Task<*>>? = null

    protected fun processNextTask(): Boolean {
        // False when no queue has been created yet or it is empty.
        return taskQueue?.removeFirstOrNull()?.run() != null
    }

    protected open fun onShutdown() {}

    fun enqueueTask(task: Task<*>) {
        if (taskQueue == null) {
            taskQueue = ArrayQueue()
        }
        taskQueue!!.addLast(task)
    }

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) shutdownPending = true
    }

    // Unconfined uses are counted in the upper 32 bits of the use count.
    private fun useCountDelta(unconfined: Boolean): Long {
        if (unconfined) {
            return 1L shl 32
        } else {
            return 1L
        }
    }

    val isActive
        get() = useCount > 0

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0L) return
        if (shutdownPending) onShutdown()
    }
}
