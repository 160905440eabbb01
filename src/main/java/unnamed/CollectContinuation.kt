/*
 * Ignores the scope and calls delegate with whatever input holds when it is invoked, returning
 * delegate's result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CollectContinuation(val delegate: suspend (Any?) -> Any?, val input: ValueHolder) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val b = input.value
        return delegate(b)
    }
}
