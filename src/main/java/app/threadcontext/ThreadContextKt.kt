/*
 * Installs and restores a coroutine context's ThreadContextElements around a thread switch.
 * updateThreadContext returns a state that must be handed back to restoreThreadContext with the
 * same context. That state is a marker for no elements, the single element's saved value, or a
 * ThreadState holding each element with its value, restored in reverse order.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import app.marker.Marker
import kotlin.coroutines.CoroutineContext

internal val NoThreadElementsMarker = Marker("NO_THREAD_ELEMENTS", 3)

// Counts the thread context elements; while only one is found, that element itself is kept.
internal val countAccumulator: (Any?, CoroutineContext.Element) -> Any? =
    { countOrElement, element ->
        if (element is ThreadContextElement<*>) {
            // Folding from 0, the first element turns 0 into that element. The second finds no Int
            // and counts 1 + 1 = 2, and the third gives 3, so the result is 0, one element, or a
            // count of at least 2.
            val inCount = countOrElement as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        } else {
            countOrElement
        }
    }
internal val threadElementFinder: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element ->
        if (found != null) found else element as? ThreadContextElement<*>
    }
internal val threadStateAppender: (ThreadState, CoroutineContext.Element) -> ThreadState =
    { state, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val contextElement = element as ThreadContextElement<Any?>
            val value = contextElement.updateThreadContext(state.context)
            state.values[state.index] = value
            // Slots fill in fold order, which restoreThreadContext walks backwards.
            state.elements[state.index++] = contextElement
        }
        state
    }

fun restoreThreadContext(context: CoroutineContext, oldState: Any) {
    if (oldState === NoThreadElementsMarker) {
        return
    }
    if (oldState is ThreadState) {
        for (index in oldState.elements.indices.reversed()) {
            val element = oldState.elements[index] as ThreadContextElement<Any?>
            val value = oldState.values[index]

            element.restoreThreadContext(context, value)
        }
    } else {
        @Suppress("UNCHECKED_CAST")
        val element = context.fold(null, threadElementFinder) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState skips the recount and is used as the count or element itself.
    val realState = (oldState ?: context.fold(0, countAccumulator))
    return when {
        realState == 0 -> NoThreadElementsMarker
        realState is Int -> context.fold(ThreadState(context, realState), threadStateAppender)
        else -> (realState as ThreadContextElement<*>).updateThreadContext(context)
    }
}
