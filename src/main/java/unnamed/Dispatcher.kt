/*
 * Bundles many unrelated roles in one class. The constructor sets a numeric type and a target
 * object, and each method casts target to the kind it needs, such as a remote service proxy,
 * SharedPreferences, a consent EnumMap, a proto output, a suspend block, a LayoutManager or a
 * Toolbar. A few methods branch on type, but most ignore it and rely on the cast, so calling a
 * method that does not fit the instance's target throws ClassCastException. The consent setters
 * and toString share one EnumMap, and the proto constructor links the output back to this instance
 * so the write methods can stream through it.
 */
package unnamed

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.ArrayMap
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.ActivityNavigator.Destination as ActivityDestination
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import androidx.viewpager2.widget.ViewPager2
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.google.android.material.behavior.SwipeDismissBehavior
import java.io.IOException
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.coroutines.coroutineContext

/**
 * type is fixed at construction and picks the branch in the when-based methods. Apart from the
 * proto constructor, which assigns target after the primary constructor stored null, no code here
 * writes target.
 */
class Dispatcher(val type: Int, var target: Any?) : MenuCallback, ViewProvider, ListenerHolder, ScrollableParent, CallbackHost, RemoteSender, Stringable {

    /**
     * Asks the service for a binder with transaction code 9 and unwraps it as a Context. If that
     * works, it sends back a ContextHolder for that Context with transaction 10. A
     * NullPointerException or RemoteException in the first step leaves context null, which skips
     * the second step.
     */
    constructor(remoteMenuCallback: RemoteServiceProxy) : this(21, remoteMenuCallback) {
        var context: Context? = null
        try {
            val reply = remoteMenuCallback.transactForReply(remoteMenuCallback.obtainParcel(), 9)
            val wrapper = BinderObjectWrapper.fromBinder(reply.readStrongBinder())
            // The binder is read before the reply parcel is recycled, because reading after
            // recycle would use a released parcel.
            reply.recycle()
            context = BinderObjectWrapper.unwrap(wrapper) as Context?
        } catch (e: NullPointerException) {
        } catch (e2: RemoteException) {
        }
        if (context != null) {
            val holder = ContextHolder(context)
            try {
                // target is the same proxy passed to this constructor, so this cast matches
                // remoteMenuCallback.
                val service = target as RemoteServiceProxy
                val wrapped = BinderObjectWrapper(holder)
                val request = service.obtainParcel()
                ParcelWriter.writeStrongBinder(request, wrapped)
                val reply = service.transactForReply(request, 10)
                // The reply int is read and dropped. Only RemoteException is caught here, so other
                // failures propagate out of the constructor.
                reply.readInt()
                reply.recycle()
            } catch (e3: RemoteException) {
            }
        }
    }

    /**
     * Links both ways: the output's adapter becomes this instance, and writeMessage and
     * writeLengthDelimited pass that adapter to schema.writeTo.
     */
    constructor(payloadConsumer: ProtoOutput) : this(28, null) {
        target = payloadConsumer
        payloadConsumer.adapter = this
    }

    /**
     * Copies the entries into a new EnumMap, so later setConsent calls change this copy and not
     * the caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentStatus>) : this(20, EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)) {
        (target as EnumMap<ConsentType, ConsentStatus>).putAll(map)
    }

    /**
     * Type 13 gets no target and type 20 an empty consent map. Every other value gets an
     * access-ordered LinkedHashMap (the true argument), in which reading an entry moves it to the
     * end.
     */
    constructor(i: Int) : this(i, when (i) {
        13 -> null
        20 -> EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
        else -> LinkedHashMap<Any, Any>(0, 0.75f, true)
    })

    /**
     * Type 5 stores the private WallpaperPrefs SharedPreferences, and the prefs getter below only
     * works on instances built this way.
     */
    constructor(context: Context) : this(5, context.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE))

    val prefs get() = target as android.content.SharedPreferences

    /**
     * Type 9 stores the block, which runSuspend later runs with a guarded collector as its
     * receiver.
     */
    constructor(block: suspend ValueCollector.() -> Unit) : this(9, block)

    /**
     * Sends are best-effort: a RemoteException drops the message. Every type other than 22 to 24
     * must hold a RemoteServiceProxy.
     */
    override fun sendToRemote(remoteRequest: MessageHolder) {
        // Types 22 and 24 send with transaction code 3, while 23 and every other type use code 4.
        // Each path writes the payload as a Parcelable and reads no reply.
        when (type) {
            22 -> {
                try {
                    val proxy = target as RemoteServiceProxy
                    val payload = remoteRequest.payload()
                    val parcel = proxy.obtainParcel()
                    ParcelWriter.writeParcelable(parcel, payload)
                    proxy.transact(parcel, 3)
                } catch (e: RemoteException) {
                }
            }

            23 -> {
                try {
                    val proxy = target as RemoteServiceProxy
                    val payload = remoteRequest.payload()
                    val parcel = proxy.obtainParcel()
                    ParcelWriter.writeParcelable(parcel, payload)
                    proxy.transact(parcel, 4)
                } catch (e: RemoteException) {
                }
            }

            24 -> {
                try {
                    val proxy = target as RemoteServiceProxy
                    val payload = remoteRequest.payload()
                    val parcel = proxy.obtainParcel()
                    ParcelWriter.writeParcelable(parcel, payload)
                    proxy.transact(parcel, 3)
                } catch (e: RemoteException) {
                }
            }

            else -> {
                try {
                    val proxy = target as RemoteServiceProxy
                    val payload = remoteRequest.payload()
                    val parcel = proxy.obtainParcel()
                    ParcelWriter.writeParcelable(parcel, payload)
                    proxy.transact(parcel, 4)
                } catch (e: RemoteException) {
                }
            }
        }
    }

    /**
     * Resolves the splash attributes into one shared TypedValue, which applyPostSplashTheme then
     * reuses. Only that last step changes the activity, by setting its theme.
     */
    fun applySplashTheme() {
        val typedValue = TypedValue()
        val theme = (target as MainActivity).getTheme()
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)
        applyPostSplashTheme(theme, typedValue)
    }

    override fun performSwipeOrBack(view: View): Boolean {
        var handled = true
        when (type) {
            12 -> {
                val behavior = target as SwipeDirectionBehavior<*>
                if (behavior.canSwipeDismissView(view)) {
                    // Moves the view off screen on the side given by the swipe and layout direction.
                    val isRtl: Boolean
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    if (view.layoutDirection == 1) {
                        isRtl = true
                    } else {
                        isRtl = false
                    }
                    val direction = behavior.swipeDirection
                    val translationX: Int
                    // Direction 0 in RTL or direction 1 in LTR moves the view left, and every
                    // other case moves it right. For example, a 300 px wide LTR view with
                    // direction 0 gets an offset of +300.
                    if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
                        translationX = -view.width
                    } else {
                        translationX = view.width
                    }
                    view.offsetLeftAndRight(translationX)
                    // At alpha 0 the view stays laid out but cannot be seen, and only this path
                    // keeps handled true.
                    view.setAlpha(0.0f)
                } else {
                    handled = false
                }
                return handled
            }

            else -> {
                // Targets the page before the current one and only moves when user input is on, yet
                // always reports handled.
                val position = (view as ViewPager2).currentItem - 1
                // Both the passed view and the helper's pager must be ViewPager2. The position
                // comes from the passed view, while the move is made on the helper's pager.
                val pager = (target as PagerAccessibilityHelper).pager as ViewPager2
                if (pager.isUserInputEnabled) {
                    pager.setCurrentItem(position, true)
                }
                return true
            }
        }
    }

    /**
     * The argument is ignored, and the only effect is completing the owner of the task's pending
     * request.
     */
    override fun onCompleted(o: Any?) {
        (((target as CompletionTask).request) as PendingRequest).owner.complete()
    }

    /**
     * A resourceId of 0 means the attribute names no theme resource, so the activity theme is then
     * left unchanged.
     */
    fun applyPostSplashTheme(theme: Resources.Theme, value: TypedValue) {
        if (theme.resolveAttribute(
                R.attr.postSplashScreenTheme,
                value,
                true
            ) && value.resourceId != 0
        ) {
            (target as MainActivity).setTheme(value.resourceId)
        }
    }

    /**
     * Index i counts the LayoutManager's attached children, not adapter positions.
     */
    override fun getViewAt(i: Int): View? {
        return (target as LayoutManager).getChildAt(i)
    }

    override fun onMenuChanged(menu: Menu) {
        when (type) {
            14 -> {
                // The Toolbar prepares its own menu providers and calls its own menu callback; it
                // exposes neither, so this role only checks its target.
                target as Toolbar
            }

            // Type 3 ignores menu changes.
            3 -> {
            }

            else -> {
                // Toggles the panel. If the overflow menu is showing, the window callback gets
                // onPanelClosed for feature 108. Otherwise onMenuOpened is sent only when
                // onPreparePanel for panel 0 returns true.
                val host = target as ToolbarMenuHost
                val decorToolbar = host.decorToolbar
                val toolbar = decorToolbar.toolbar
                val overflowShowing = toolbar.isOverflowMenuShowing()
                val callback = host.windowCallback
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else {
                    if (callback.onPreparePanel(0, null, menu)) {
                        callback.onMenuOpened(108, menu)
                    }
                }
            }
        }
    }

    // Reads every key/value row of the provider into a map; any failure yields an empty map.
    fun queryToMap(): Any {
        val query = target as ProviderQuery
        val contentResolver: ContentResolver = query.resolver
        val uri: Uri = query.uri
        // If no provider serves the uri, the client is null and an empty map is returned without a
        // query.
        val client: ContentProviderClient =
            contentResolver.acquireUnstableContentProviderClient(uri)
                ?: return Collections.EMPTY_MAP
        try {
            val cursor: Cursor? = client.query(
                uri,
                ProviderQuery.PROJECTION,
                null,
                null,
                null
            )
            try {
                if (cursor == null) {
                    return Collections.EMPTY_MAP
                }
                val count: Int = cursor.getCount()
                if (count == 0) {
                    return Collections.EMPTY_MAP
                }
                // With load factor 1.0 and capacity equal to the row count, the HashMap holds all
                // rows without resizing; up to 256 rows an ArrayMap is used.
                val map: MutableMap<String, String> =
                    if (count > 256) HashMap(count, 1.0f) else ArrayMap(count)
                while (cursor.moveToNext()) {
                    // Column 0 is the key and column 1 the value, so a repeated key keeps the last
                    // row's value.
                    map.put(cursor.getString(0), cursor.getString(1))
                }
                // If the loop stopped before the end, as isAfterLast reports, the partly filled
                // map is dropped and an empty one is returned.
                return if (cursor.isAfterLast()) map else Collections.EMPTY_MAP
            } finally {
                // The cursor is closed before the outer finally releases the client, on every
                // return path.
                cursor?.close()
            }
        } catch (e: RemoteException) {
            // Only RemoteException is turned into an empty map; other exceptions still propagate
            // after the client is released.
            return Collections.EMPTY_MAP
        } finally {
            client.release()
        }
    }

    override fun setCallback(callback: ResultCallback) {
        (target as CallbackTarget).register(callback)
    }

    /**
     * Gives the right edge of the content area: a width of 1080 and paddingRight of 24 give 1056.
     */
    override fun getHorizontalRange(): Int {
        val manager = target as LayoutManager
        return manager.width - manager.paddingRight
    }

    /**
     * Reports paddingLeft, the left edge of the content area, which pairs with getHorizontalRange
     * as the right edge.
     */
    override fun getScrollPosition(): Int {
        return (target as LayoutManager).paddingLeft
    }

    override fun onMenuItemSelected(menu: Menu, item: MenuItem): Boolean {
        var handled = false
        when (type) {
            3 -> {
                // A null target makes the method report false without navigating.
                val selectedListener = target as NavSelectionListener?
                if (selectedListener != null) {
                    val listener = selectedListener as NavSelectionListener
                    val controller = listener.navController as NavigationController
                    val backStack = controller.backStack
                    // Both !! operators throw NullPointerException when the back stack has no
                    // current destination or that destination has no parent graph.
                    val destination = backStack.currentDestination()!!
                    val parent = destination.parent!!
                    val enterAnim: Int
                    val popUpTo: Int
                    val saveState: Boolean
                    val exitAnim: Int
                    val popEnterAnim: Int
                    val popExitAnim: Int
                    // Activity destinations get the view animation resources from R.anim, and all
                    // other destinations get the animator resources from R.animator.
                    if (parent.findNode(item.itemId) is ActivityDestination) {
                        enterAnim = R.anim.nav_default_enter_anim
                        exitAnim = R.anim.nav_default_exit_anim
                        popEnterAnim = R.anim.nav_default_pop_enter_anim
                        popExitAnim = R.anim.nav_default_pop_exit_anim
                    } else {
                        enterAnim = R.animator.nav_default_enter_anim
                        exitAnim = R.animator.nav_default_exit_anim
                        popEnterAnim = R.animator.nav_default_pop_enter_anim
                        popExitAnim = R.animator.nav_default_pop_exit_anim
                    }
                    // 196608 is 0x30000, covering bits 16 and 17 of the order. Order 0 leaves both
                    // bits clear, so the back stack pops to the graph's start destination and
                    // saves state. Order 65536 sets bit 16, which gives popUpTo -1 and no saved
                    // state.
                    if ((item.getOrder() and 196608) == 0) {
                        popUpTo = backStack.graph().findStartDestination().id
                        saveState = true
                    } else {
                        popUpTo = -1
                        saveState = false
                    }
                    // Only popUpTo, saveState and the four animations vary; the three other
                    // booleans are fixed.
                    val options = NavigationOptions(true, true, popUpTo, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
                    try {
                        controller.navigate(item.getItemId(), null, options)
                        val current = backStack.currentDestination()
                        // If navigation ends on the item's destination, the method returns
                        // handled, which is still false here. Otherwise it goes on to return true.
                        if (current != null && DestinationMatcher.matches(item.getItemId(), current)) {
                            return handled
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from navigate is caught, and the method
                        // still reports true.
                        val context = controller.context
                        NavDestination.getDisplayName(context, item.getItemId())
                        Objects.toString(backStack.currentDestination())
                    }
                    handled = true
                }
                return handled
            }

            // Type 14 only checks that its target is a Toolbar and reports the item as unhandled.
            14 -> {
                target as Toolbar
                return false
            }

            else -> return false
        }
    }

    override fun getDecoratedRight(view: View): Int {
        val layoutParams = view.layoutParams as LayoutParams
        // Right edge including decoration and margin: right 500, decoration 8 and margin 16 give
        // 524.
        return view.right + ((target as LayoutManager).getRightDecorationWidth(view) + layoutParams.rightMargin)
    }

    override fun getDecoratedLeft(view: View): Int {
        val layoutParams = view.layoutParams as LayoutParams
        // Left edge minus decoration and margin: left 100, decoration 8 and margin 16 give 76.
        return (view.left - ((target as LayoutManager).getLeftDecorationWidth(view) + layoutParams.leftMargin))
    }

    fun setConsentFromCode(consentType: ConsentType, i: Int) {
        val status: ConsentStatus
        // Maps the codes to statuses: -30 gives TCF, -20 API, -10 MANIFEST, 0 API and 30
        // INITIALIZATION. Any other value, such as 10, gives UNSET. The target must be the consent
        // EnumMap.
        if (i == -30) {
            status = ConsentStatus.TCF
        } else if (i == -20) {
            status = ConsentStatus.API
        } else if (i == -10) {
            status = ConsentStatus.MANIFEST
        } else if (i != 0) {
            status = if (i != 30) ConsentStatus.UNSET else ConsentStatus.INITIALIZATION
        } else {
            status = ConsentStatus.API
        }
        (target as EnumMap<ConsentType, ConsentStatus>).put(consentType, status)
    }

    /**
     * Overwrites any earlier status stored for this type.
     */
    fun setConsent(consentType: ConsentType, status: ConsentStatus) {
        (target as EnumMap<ConsentType, ConsentStatus>).put(consentType, status)
    }

    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, obj: Any, schema: ProtoSchema) {
        val message = obj as ProtoMessage
        val output = target as ProtoOutput
        // Uses group encoding: a start-group tag (wire type 3), then the fields written through
        // output.adapter, then an end-group tag (wire type 4) with the same field number.
        output.writeTag(fieldNumber, 3)
        schema.writeTo(message, output.adapter)
        output.writeTag(fieldNumber, 4)
    }

    override fun toString(): String {
        return when (type) {
            // Writes the prefix "1", then one status code for each ConsentType in declaration
            // order, with UNSET for absent types. The length is therefore 1 plus the number of
            // ConsentType values.
            20 -> {
                val prefix: String = "1"
                val sb = StringBuilder(prefix)
                val types = ConsentType.values()
                for (consentType: ConsentType in types) {
                    val status = (target as EnumMap<ConsentType, ConsentStatus>).get(consentType)
                    val current: ConsentStatus
                    if (status != null) {
                        current = status
                    } else {
                        current = ConsentStatus.UNSET
                    }
                    sb.append(current.code)
                }

                sb.toString()
            }

            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    fun writeLengthDelimited(fieldNumber: Int, obj: Any, schema: ProtoSchema) {
        val message = obj as ProtoMessage
        val output = target as ProtoOutput
        // The tag is the field number shifted left by 3 and combined with wire type 2, so field 5
        // gives 42. The size written next must match the bytes that schema.writeTo produces.
        output.writeVarint32(fieldNumber shl 3 or 2)
        output.writeVarint32(message.serializedSize(schema))
        schema.writeTo(message, output.adapter)
    }

    // Runs the stored block against a guarded collector, releasing it however the block ends.
    override suspend fun runSuspend(collector: ValueCollector) {
        // The guard wraps the caller's collector with the current coroutine context. Its release
        // in finally runs on return, on exception and on cancellation.
        val guarded = GuardedCollector(collector, coroutineContext)
        try {
            (target as suspend ValueCollector.() -> Unit).invoke(guarded)
        } finally {
            guarded.release()
        }
    }

    companion object {
        @JvmStatic
        fun parse(s: String?): Dispatcher {
            // Only a one-character string is decoded by fromChar; null, empty or longer input
            // gives UNINITIALIZED. The result is a type 26 instance that holds the flag.
            val flag = if (!TextUtils.isEmpty(s) && s!!.length <= 1) ConsentCodes.fromChar(s[0]) else ConsentFlag.UNINITIALIZED
            return Dispatcher(26, flag)
        }
    }

}
