package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias Block = suspend (Any?) -> Any?

/** Set once a value has failed the drop-while predicate; from then on every value passes. */
class Guard(var enabled: Boolean = false)

/** The number of thread-context elements in the context, which each emit installs on its thread. */
fun threadContextElements(context: CoroutineContext): Any =
    context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

/**
 * Runs block(value) at once on the caller's thread, without dispatching, as a coroutine whose
 * context is [context]; its thread-context elements are installed for the call and restored after.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <V> withContextUndispatched(context: CoroutineContext, value: V, countOrElement: Any, block: suspend (V) -> Unit) {
    val elements = if (countOrElement == 0) emptyList() else
        context.fold(ArrayList<ThreadContextElement<Any?>>()) { list, element ->
            if (element is ThreadContextElement<*>) list.add(element as ThreadContextElement<Any?>)
            list
        }
    return suspendCoroutineUninterceptedOrReturn { caller ->
        val oldStates = elements.map { it.updateThreadContext(context) }
        try {
            block.startCoroutineUninterceptedOrReturn(value, Continuation(context) { caller.resumeWith(it) })
        } finally {
            for (i in elements.indices.reversed()) elements[i].restoreThreadContext(context, oldStates[i])
        }
    }
}

/** Receives each value passed on to it. */
fun interface `in` {
    suspend fun receive(value: Any?)
}

/** Holds the collector that values and events are passed on to. */
class CollectorHolder(val collector: Collector) {
    fun interface Collector {
        suspend fun emit(value: Any?)
    }
}

/** An event passed to a collector. */
class FlowEvent(val payload: Any?)

/** Wraps an event before it is passed on. */
class WrappedEvent(val event: FlowEvent)
