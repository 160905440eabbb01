/*
 * Runs once for each extra-field block of a zip entry, reading the zip64 block (id 1) so that
 * sizes and offset stored as 0xffffffff are replaced by 64-bit little-endian values from the
 * source. Results land in the holders the caller shares, and zip64Seen makes a second zip64 block
 * fail. Checked IO errors leave through sneakyThrow so they can pass through Function2.invoke.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import okio.BufferedSource;

public final class Zip64ExtraParser extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final BooleanHolder zip64Seen;
    public final long extraLength;
    public final LongHolder uncompressedSize;
    public final BufferedSource source;
    public final LongHolder compressedSize;
    public final LongHolder headerOffset;

    public Zip64ExtraParser(BooleanHolder zip64Seen, long extraLength, LongHolder uncompressedSize,
                            BufferedSource source, LongHolder compressedSize, LongHolder headerOffset) {
        super(2);
        this.zip64Seen = zip64Seen;
        this.extraLength = extraLength;
        this.uncompressedSize = uncompressedSize;
        this.source = source;
        this.compressedSize = compressedSize;
        this.headerOffset = headerOffset;
    }

    @Override
    public final Object invoke(Object headerId, Object dataSize) {
        try {
            int blockId = ((Number) headerId).intValue();
            long blockSize = ((Number) dataSize).longValue();
            // Blocks with any other id are ignored and their bytes are not read here.
            if (blockId == 1) {
                if (this.zip64Seen.value) {
                    throw new IOException("bad zip: zip64 extra repeated");
                }
                this.zip64Seen.value = true;
                long remaining = this.extraLength;
                // The zip64 block must be at least extraLength bytes long, otherwise the entry is
                // rejected as too short.
                if (blockSize >= remaining) {
                    // Each marked field takes the next 8 bytes in fixed order (uncompressed,
                    // compressed, offset), so if only the compressed size is marked, the first
                    // long read becomes it.
                    this.uncompressedSize.value = this.uncompressedSize.value == 0xffffffffL ? this.source.readLongLe() : this.uncompressedSize.value;
                    this.compressedSize.value = this.compressedSize.value == 0xffffffffL ? this.source.readLongLe() : 0;
                    this.headerOffset.value = this.headerOffset.value == 0xffffffffL ? this.source.readLongLe() : 0;
                } else {
                    throw new IOException("bad zip: zip64 extra too short");
                }
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
