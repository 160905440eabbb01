package unnamed

import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/**
 * The client side of a remote binder interface: every parcel starts with the interface token, and
 * each transaction recycles the parcel it sends.
 */
class RemoteServiceProxy(private val remote: IBinder, private val descriptor: String) {
    fun obtainParcel(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    /** A two-way call: returns the reply once checked for an exception thrown by the remote side. */
    fun transactForReply(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } catch (e: Exception) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        return reply
    }

    /** A one-way call: returns as soon as the parcel is sent. */
    fun transact(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** A binder that carries an object to the other side of a call within this process. */
class BinderObjectWrapper(val value: Any?) : Binder() {
    companion object {
        /** The wrapper behind the binder, or null for no binder or one of another process. */
        fun fromBinder(binder: IBinder?): BinderObjectWrapper? = binder as? BinderObjectWrapper

        fun unwrap(wrapper: BinderObjectWrapper?): Any? = wrapper?.value
    }
}

class ContextHolder(val context: Context)

object ParcelWriter {
    fun writeStrongBinder(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)

    /** Writes 0 for null, otherwise 1 followed by the object. */
    fun writeParcelable(parcel: Parcel, value: Parcelable?) = parcel.writeTypedObject(value, 0)
}

/** A message for the remote side. */
class MessageHolder(private val message: Parcelable?) {
    fun payload(): Parcelable? = message
}
