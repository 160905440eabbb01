package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The start command (tools/start.sh), not a test: runs the app, prints its screen's texts and writes a PNG of it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = TestSupport.launch(firstLaunch = System.getProperty("firstLaunch") == "true").get()
        val settle = System.currentTimeMillis() + 4000
        TestSupport.waitUntil { System.currentTimeMillis() > settle }
        val root = activity.window.decorView
        val texts = TestSupport.visibleTexts(root).joinToString("\n")
        File("target/screen.txt").writeText(texts + "\n")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Glide's cross-fades start at the first draw; the clock then moves on so that they end.
        root.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
