package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

object AppUtils {
    /** A colour resource as an ARGB value, for the context's theme. */
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
