package unnamed

import androidx.lifecycle.Observer

/** An Observer that hands each value to a function. */
class ObserverAdapter(private val onValue: (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onValue(value)
    }
}
