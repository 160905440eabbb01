package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 drops values until the predicate first fails; kind 1 emits every value in a fixed context
class GuardedCollector : FlowCollector<Any?> {
    /**
     * 0 selects the drop-while path and 1 the fixed-context path. The three fields below are cast
     * by emit according to this value.
     */
    val kind: Int
    val guardOrContext: Any
    val collectorOrElements: Any
    val block: Any

    constructor(guard: Guard, collector: FlowCollector<Any?>, block: Block) {
        kind = 0
        guardOrContext = guard
        collectorOrElements = collector
        this.block = block
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 1
        guardOrContext = context
        // Computed once when the collector is built and reused by every emit.
        collectorOrElements = threadContextElements(context)
        val emitBlock: suspend (Any?) -> Unit = { collector.emit(it) }
        block = emitBlock
    }

    /** Set once the block that was given this collector has ended; later emissions are refused. */
    private var released = false

    fun release() {
        released = true
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        check(!released) { "emit after the collecting block ended" }
        if (kind == 0) {
            val guard = guardOrContext as Guard
            val collector = collectorOrElements as FlowCollector<Any?>
            // Once enabled, values pass straight through and the predicate is never called again.
            if (guard.enabled) {
                collector.emit(value)
            } else if (!((block as Block)(value) as Boolean)) {
                // Once a value fails the predicate, every later value is passed on
                guard.enabled = true
                collector.emit(value)
            }
        } else {
            withContextUndispatched(
                guardOrContext as CoroutineContext,
                value,
                collectorOrElements,
                block as suspend (Any?) -> Unit
            )
        }
    }
}
