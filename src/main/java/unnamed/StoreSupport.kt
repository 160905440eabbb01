package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okio.BufferedSink
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

// The pieces of a single-file key/value store: updates queue up for one consumer (the actor),
// which runs each transform, writes the new value and publishes it.

/**
 * Holds one value and changes it only through [actor]: each update is queued, run in order,
 * written through [writer] and then published in [downstreamState].
 */
class SingleFileStore(scope: CoroutineScope, initial: Any?, private val writer: StoreFileWriter) {
    val downstreamState = MutableStateFlow(initial)
    val actor = Owner(scope, SourceEmitter(this))

    companion object {
        /**
         * Runs the transform in the sender's context; a changed value is written and published.
         * The ack gets the new value, or the exception that stopped the update.
         */
        suspend fun handleUpdate(store: SingleFileStore, update: UpdateMessage) {
            try {
                val current = store.downstreamState.value
                val newData = withContext(update.callerContext) { update.transform(current) }
                if (newData != current) {
                    store.writer.write(newData)
                    store.downstreamState.value = newData
                }
                update.ack.complete(newData)
            } catch (e: Throwable) {
                update.ack.completeExceptionally(e)
            }
        }
    }
}

/** An update for the store's actor: the transform, its ack, the state it was sent from and the sender's context. */
class UpdateMessage(
    val transform: suspend (Any?) -> Any?,
    val ack: CompletableResult,
    val lastState: Any?,
    val callerContext: CoroutineContext,
)

/**
 * One consumer for queued messages: senders put them in [channel] through [queue] and count them
 * in [count]; a [ChannelReceiver] launched in [scope] hands each one to [source] until the count
 * is back to zero.
 */
class Owner(val scope: CoroutineScope, val source: suspend (Any?) -> Unit) {
    val channel = Channel<Any?>(Channel.UNLIMITED)
    val queue = MessageQueue(channel)
    val count = AtomicCount()

    /** The same count, as the senders see it. */
    val remaining: AtomicCount get() = count

    /** The same scope, as the receiver checks it. */
    val context: CoroutineScope get() = scope
}

/** A count of queued messages; [value] and [counter] are the same counter. */
class AtomicCount {
    val value = AtomicInteger(0)
    val counter: AtomicInteger get() = value
}

/** Sends without suspending: Unit once queued, a ClosedResult on a closed channel, a FailedResult otherwise. */
class MessageQueue(private val channel: SendChannel<Any?>) {
    fun trySend(message: Any?): Any? {
        val result = channel.trySend(message)
        return when {
            result.isSuccess -> Unit
            result.isClosed -> ClosedResult(result.exceptionOrNull())
            else -> FailedResult()
        }
    }
}

open class FailedResult

/** The channel was closed, with [cause], or with none when it closed normally. */
class ClosedResult(val cause: Throwable?) : FailedResult()

object ChannelResults {
    fun isClosed(result: Any?): Boolean = result is ClosedResult
}

/**
 * An update's acknowledgement: the actor completes it, the sender awaits it. It is made [active];
 * initParentJob makes it a child of the given job (null: of none).
 */
class CompletableResult(val active: Boolean) {
    private lateinit var deferred: CompletableDeferred<Any?>

    fun initParentJob(parent: Job?) {
        deferred = CompletableDeferred(parent)
    }

    fun complete(value: Any?): Boolean = deferred.complete(value)

    fun completeExceptionally(exception: Throwable): Boolean = deferred.completeExceptionally(exception)

    suspend fun await(): Any? = deferred.await()
}

class ValueHolder(var value: Any?)

/** The entries of a store file; a frozen snapshot is one read from the file, not one being built. */
class DataSnapshot(val frozen: Boolean, val entries: Map<String, String> = emptyMap())

/** Reads and writes a store file: one "key=value" line per entry. */
object SourceSerializer {
    fun readFrom(source: BufferedSource): DataSnapshot {
        val entries = LinkedHashMap<String, String>()
        while (true) {
            val line = source.readUtf8Line() ?: break
            val split = line.indexOf('=')
            if (split >= 0) {
                entries[line.substring(0, split)] = line.substring(split + 1)
            }
        }
        return DataSnapshot(true, entries)
    }

    fun writeTo(snapshot: DataSnapshot, sink: BufferedSink) {
        for ((key, value) in snapshot.entries) {
            sink.writeUtf8(key).writeUtf8("=").writeUtf8(value).writeUtf8("\n")
        }
    }
}

/** Writes a store's value, a DataSnapshot, to its file in place of what was there. */
class StoreFileWriter(private val fileSystem: FileSystem, private val path: Path) {
    fun write(value: Any?) {
        fileSystem.write(path) { SourceSerializer.writeTo(value as DataSnapshot, this) }
    }
}

/** Holds the version given to the value being written. */
class VersionHolder(var version: Int = 0)

/** A store's version coordinator (its versions.counter is the shared version counter) and its in-memory cache. */
class VersionedCache(val cache: Cache) {
    private val coordinator = Coordinator(Versions(AtomicInteger(0)))

    fun coordinator(): Coordinator = coordinator

    class Coordinator(val versions: Versions)

    class Versions(val counter: AtomicInteger)

    /** Keeps the record stored last. */
    class Cache {
        @Volatile
        var latest: StoredRecord? = null
            private set

        fun store(record: StoredRecord) {
            latest = record
        }
    }
}

/** A stored value with its hash and version. */
class StoredRecord(val value: Any?, val hash: Int, val version: Int)
