package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.behavior.SwipeDismissBehavior
import kotlinx.coroutines.CompletableJob

// The roles Dispatcher takes, one interface per group of its members, and the targets they cast to.

interface MenuCallback {
    fun onMenuChanged(menu: Menu)
    fun onMenuItemSelected(menu: Menu, item: MenuItem): Boolean
}

interface ViewProvider {
    fun getViewAt(i: Int): View?
    fun getDecoratedLeft(view: View): Int
    fun getDecoratedRight(view: View): Int
}

interface ScrollableParent {
    fun getHorizontalRange(): Int
    fun getScrollPosition(): Int
    fun performSwipeOrBack(view: View): Boolean
}

interface ListenerHolder {
    fun setCallback(callback: ResultCallback)
}

interface CallbackHost {
    fun onCompleted(o: Any?)
    suspend fun runSuspend(collector: ValueCollector)
}

interface RemoteSender {
    fun sendToRemote(remoteRequest: MessageHolder)
}

/** Something whose toString gives its own text form. */
interface Stringable {
    override fun toString(): String
}

typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>

/**
 * A SwipeDismissBehavior that remembers the swipe direction it is given; the library keeps it to
 * itself. It starts, like the library, at SWIPE_DIRECTION_ANY.
 */
open class SwipeDirectionBehavior<V : View> : SwipeDismissBehavior<V>() {
    private var direction = SWIPE_DIRECTION_ANY
    val swipeDirection: Int get() = direction

    override fun setSwipeDirection(direction: Int) {
        super.setSwipeDirection(direction)
        this.direction = direction
    }
}

/** The pager whose accessibility page commands it answers. */
class PagerAccessibilityHelper(val pager: ViewPager2)

/** A task and the request it completes. */
class CompletionTask(val request: Any?)

/** A request owned by a job, which is completed when the request is. */
class PendingRequest(val owner: CompletableJob)

/** A toolbar standing in for the action bar: its decor wrapper and the window callback menus go to. */
class ToolbarMenuHost(val decorToolbar: DecorToolbar, val windowCallback: Window.Callback) {
    class DecorToolbar(val toolbar: Toolbar)
}

/** A content provider to read as key/value rows. */
class ProviderQuery(val resolver: ContentResolver, val uri: Uri) {
    companion object {
        /** Column 0 is the key, column 1 the value. */
        @JvmField
        val PROJECTION = arrayOf("key", "value")
    }
}

/** Told when a result is ready. */
interface ResultCallback

/** Keeps the callback registered last. */
class CallbackTarget {
    var callback: ResultCallback? = null
        private set

    fun register(callback: ResultCallback) {
        this.callback = callback
    }
}
