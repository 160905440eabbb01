/*
 * Passes each message, cast to UpdateMessage, to SingleFileStore.handleUpdate for its owner.
 */
package unnamed

class SourceEmitter(
    val owner: SingleFileStore,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(message: Any?) {
        SingleFileStore.handleUpdate(owner, message as UpdateMessage)
    }
}
