/*
 * Reads a data snapshot from one file through okio until the scope is closed, and returns an empty
 * snapshot when the file is absent.
 */
package unnamed

import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.Closeable

open class FileReadScope(
    val fileSystem: FileSystem,
    val path: Path,
) : Closeable {
    /**
     * Once close sets this, every later readFile call fails with IllegalStateException; reads that
     * are already running are not stopped.
     */
    val closed = AtomicBoolean(false)

    suspend fun readFile(): DataSnapshot {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }

        return try {
            fileSystem.source(path).buffer().use { SourceSerializer.readFrom(it) }
        } catch (e: FileNotFoundException) {
            // Without a file the result is empty; otherwise the file is read once more
            if (!fileSystem.exists(path)) {
                return DataSnapshot(true)
            }
            fileSystem.source(path).buffer().use { SourceSerializer.readFrom(it) }
        }
    }

    override fun close() {
        closed.set(true)
    }

}
