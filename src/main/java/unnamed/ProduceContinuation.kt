/*
 * Hands a single update to the store's actor and suspends until the actor acknowledges it. The
 * message carries body, a fresh acknowledgement, the store's current downstream state and the
 * caller's coroutine context. After the message is queued, the actor's counter decides whether a
 * receiver has to be started.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProduceContinuation(
    val channelHolder: SingleFileStore,
    val body: suspend (Any?) -> Any?
) : suspend (CoroutineScope) -> Any? {

    // Queues an update message for the store's actor and waits for its acknowledgement.
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val ack = CompletableResult(true)
        var e: Throwable? = null
        ack.initParentJob(null)
        val state = channelHolder.downstreamState.value
        val message = UpdateMessage(body, ack, state, scope.coroutineContext)
        val actor = channelHolder.actor
        // trySend never suspends; a closed queue rethrows its cause, or ClosedSendChannelException
        // when it closed normally.
        val result = (actor.queue as MessageQueue).trySend(message)
        if (result is ClosedResult) {
            val closed: ClosedResult?
            if (ChannelResults.isClosed(result)) {
                closed = result
            } else {
                closed = null
            }
            if (closed != null) {
                e = closed.cause
            }
            throw e ?: ClosedSendChannelException("Channel was closed normally")
        }
        // Any other failed send result that is not a closed result fails this check with
        // IllegalStateException.
        check(!(result is FailedResult))
        // Only the send that raises the counter from 0 launches a receiver in the actor's scope.
        // Sends made while the counter is already positive only enqueue.
        if ((actor.remaining.counter as AtomicInteger).getAndIncrement() == 0) {
            val receiver = ChannelReceiver(actor)
            (actor.scope as CoroutineScope).launch(block = receiver)
        }
        // Returns the value the actor completes ack with as this block's result.
        return ack.await()
    }
}
