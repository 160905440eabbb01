package unnamed

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.Toast
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.detail.WallpaperDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
// The fragment's member saveWallpaper() (which launches this coroutine) hides the extension below.
import unnamed.saveWallpaper as saveWallpaperBody

/**
 * Suspend function for wallpaper save operations.
 */
internal suspend fun WallpaperDetailFragment.saveWallpaper() {
        // Only IOException is caught; any other exception propagates, but the finally block still
        // hides the progress indicator first.
        try {
            // Create filename
            val fileName = "wallpaper_${wallpaper.id}.jpg"

            // Get the app name for directory
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val applicationName = requireActivity().applicationContext.getString(R.string.app_name)
            val sanitized = applicationName

            // Remove special characters
            val sanitizedName = Pattern.compile("[:|\\\\/*?\"<>]").matcher(sanitized).replaceAll("")

            // Remove line breaks
            val directoryName = Pattern.compile("[\\n\\r]").matcher(sanitizedName).replaceAll("")

            // The folder name is the app name with : | \ / * ? " < > and line breaks removed.
            val targetDir = File(downloadsDir, directoryName)

            // Create directory if it doesn't exist
            if (!targetDir.exists()) {
                // The result of mkdirs is not checked; if it fails, opening the stream below
                // throws FileNotFoundException, an IOException.
                targetDir.mkdirs()
            }

            // Save the bitmap
            val outputFile = File(targetDir, fileName)
            // If wallpaperBitmap is null, the file is still created empty and success is still
            // shown.
            FileOutputStream(outputFile).use { stream ->
                wallpaperBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }

            // Show success on main thread
            withContext(Dispatchers.Main) {
                showSaveSuccess()
            }
        } catch (e: IOException) {
            withContext(Dispatchers.Main) {
                showSaveError(e)
            }
        } finally {
            // Runs after both success and failure, so progress is always hidden.
            withContext(Dispatchers.Main) {
                hideProgress()
            }
        }
}

/** The coroutine that the detail screen's saveWallpaper() launches on the IO dispatcher. */
class WallpaperSaveCoroutine(
    private val fragment: WallpaperDetailFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveWallpaperBody()
    }
}

private fun WallpaperDetailFragment.showSaveSuccess() {
    Toast.makeText(requireContext(), getString(R.string.detail_wallpaper_saved, getString(R.string.app_name)), Toast.LENGTH_SHORT).show()
}

private fun WallpaperDetailFragment.showSaveError(e: IOException) {
    Toast.makeText(requireContext(), getString(R.string.detail_wallpaper_save_failed, e.message), Toast.LENGTH_SHORT).show()
}

/** The save is over: the progress bar goes and Download can be pressed again. */
private fun WallpaperDetailFragment.hideProgress() {
    val binding = binding ?: return
    binding.progressBar.visibility = View.GONE
    binding.btnDownload.isEnabled = true
}
