/*
 * Feeds values received from the owner's channel into the owner's source function, one per counted
 * round, until the count reaches zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

class ChannelReceiver(
    val owner: Owner,
) : suspend (CoroutineScope) -> Unit {

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // The count must be positive on entry; because it is decremented after each value, a count
        // of 3 handles three values.
        check((owner.count.value as AtomicInteger).get() > 0)

        do {
            // Stop consuming once the owner's scope is no longer active
            val job = owner.context.coroutineContext[Job]
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }

            val func = owner.source
            func(owner.channel.receive())
        } while ((owner.count.value as AtomicInteger).decrementAndGet() != 0)
    }

}
