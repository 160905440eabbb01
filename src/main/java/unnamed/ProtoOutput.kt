package unnamed

import java.io.OutputStream

/**
 * Writes protobuf wire data to a stream: tags and unsigned varints. [adapter] is the writer that
 * schemas use for nested messages.
 */
class ProtoOutput(private val out: OutputStream) {
    lateinit var adapter: Dispatcher

    fun writeTag(fieldNumber: Int, wireType: Int) = writeVarint32((fieldNumber shl 3) or wireType)

    /** Seven bits a byte, lowest first; the high bit marks that more bytes follow. */
    fun writeVarint32(value: Int) {
        var rest = value
        while ((rest and 0x7f.inv()) != 0) {
            out.write((rest and 0x7f) or 0x80)
            rest = rest ushr 7
        }
        out.write(rest)
    }
}

/** Knows how a message type is written. */
interface ProtoSchema {
    fun writeTo(message: ProtoMessage, writer: Dispatcher)
}

interface ProtoMessage {
    /** The number of bytes the schema writes for this message. */
    fun serializedSize(schema: ProtoSchema): Int
}
