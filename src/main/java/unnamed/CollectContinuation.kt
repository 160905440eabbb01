package unnamed

class CollectContinuation(val delegate: suspend (Any?) -> Any?, val input: ValueHolder) : suspend (TaskScope) -> Any? {

    override suspend fun invoke(scope: TaskScope): Any? {
        // The value is read when invoked, not when constructed.
        val b = input.value
        return delegate(b)
    }
}
