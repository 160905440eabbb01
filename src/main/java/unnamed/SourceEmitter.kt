package unnamed

class SourceEmitter(
    val owner: UpdateStore,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(message: Any?) {
        // The cast throws unless the message is a non-null UpdateMessage.
        UpdateStore.handleUpdate(owner, message as UpdateMessage)
    }
}
