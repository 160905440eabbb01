package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import okio.BufferedSource;

/**
 * Called once per extra-field block with the header id and data size. Id 1 is the zip64 extended
 * information block.
 */
public final class Zip64ExtraParser extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final BooleanHolder file;
    public final long extraLength;
    public final LongHolder uncompressedSize;
    public final BufferedSource source;
    public final LongHolder compressedSize;
    public final LongHolder headerOffset;

    public Zip64ExtraParser(BooleanHolder ze, long realExtraLen, LongHolder ulen,
                            BufferedSource buf, LongHolder blen, LongHolder loc) {
        super(2);
        this.file = ze;
        this.extraLength = realExtraLen;
        this.uncompressedSize = ulen;
        this.source = buf;
        this.compressedSize = blen;
        this.headerOffset = loc;
    }

    @Override
    public final Object invoke(Object headerId, Object dataSize) {
        try {
            int size = ((Number) headerId).intValue();
            long blockSize = ((Number) dataSize).longValue();
            if (size == 1) {
                if (this.file.value) {
                    // A second zip64 block in the same entry is rejected.
                    throw new IOException("bad zip: zip64 extra repeated");
                }
                this.file.value = true;
                long remaining = this.extraLength;
                // A zip64 block whose data size is smaller than extraLength is rejected.
                if (blockSize >= remaining) {
                    // A 64-bit value is read only where the 32-bit field holds 0xffffffff. Reads
                    // follow the order uncompressed size, compressed size, header offset.
                    this.uncompressedSize.value = this.uncompressedSize.value == 0xffffffffL ? this.source.readLongLe() : this.uncompressedSize.value;
                    this.compressedSize.value = this.compressedSize.value == 0xffffffffL ? this.source.readLongLe() : 0;
                    this.headerOffset.value = this.headerOffset.value == 0xffffffffL ? this.source.readLongLe() : 0;
                } else {
                    throw new IOException("bad zip: zip64 extra too short");
                }
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Lets the IOException escape invoke, which cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
