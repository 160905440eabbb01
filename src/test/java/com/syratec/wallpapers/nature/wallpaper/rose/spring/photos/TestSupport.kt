package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.WallpaperServer
import com.google.firebase.provider.FirebaseInitProvider

/** Runs the app under Robolectric against the server stand-in. */
object TestSupport {
    /** Started once per test JVM; the app's URLs point at it through the "wallpapers.server" property. */
    val server: WallpaperServer by lazy {
        WallpaperServer.start().also { System.setProperty("wallpapers.server", it.baseUrl()) }
    }

    /** Robolectric's default network lacks the INTERNET capability that the app checks. */
    fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts MainActivity as on a first launch (intro) or a later one (home), online by default. */
    fun launch(firstLaunch: Boolean = false, online: Boolean = true): ActivityController<MainActivity> {
        server.setFailing(false)
        setOnline(online)
        Glide.tearDown()
        // Android creates the manifest's content providers when the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE)
        if (firstLaunch) prefs.edit().clear().commit() else prefs.edit().putBoolean("isFirstTimeLaunch", false).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, with short sleeps for the network and Glide threads, until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** The texts of the visible TextViews (buttons included) under [view], in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
