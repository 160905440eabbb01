package unnamed

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.detail.WallpaperDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.Continuation

/** Pads the top bar (10) below the status bar, or the bottom actions (11) above the navigation bar. */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 10) {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        } else {
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        }
        return insets
    }
}

/** The detail screen's buttons: 0 back, 1 apply, 2 favourite, 3 download, 4 share. */
class DetailClickListener(private val fragment: WallpaperDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            1 -> fragment.showApplyDialog()
            2 -> {
                fragment.isFavorite = !fragment.isFavorite
                FavoriteStore.set(fragment.preferences.value as SharedPreferences, fragment.wallpaper, fragment.isFavorite)
                fragment.binding?.btnFavorite?.setImageResource(
                    if (fragment.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border
                )
            }
            3 -> {
                // Up to Android 9 writing to Downloads needs the storage permission; the answer
                // comes back to the fragment's onRequestPermissionsResult (request code 100).
                val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                    ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.requestPermissions(arrayOf(permission), 100)
                } else {
                    fragment.saveWallpaper()
                }
            }
            else -> {
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, ImageUrls.builder.wallpaper(fragment.wallpaper.image))
                fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.detail_share_wallpaper)))
            }
        }
    }
}

/**
 * The apply sheet's buttons. Unlock (the two-argument constructor) spends one credit and sets the
 * wallpaper on both screens; kind 0 watches a rewarded ad; 1, 2 and 3 set the home screen, the lock
 * screen or both.
 */
class DialogClickListener(
    private val fragment: WallpaperDetailFragment,
    private val dialog: BottomSheetDialog,
    private val kind: Int,
) : View.OnClickListener {
    constructor(dialog: BottomSheetDialog, fragment: WallpaperDetailFragment) : this(fragment, dialog, UNLOCK)

    override fun onClick(view: View) {
        val activity = fragment.requireActivity() as MainActivity
        when (kind) {
            UNLOCK -> {
                val credits = activity.credits
                if (credits < 1) {
                    Toast.makeText(fragment.requireContext(), R.string.detail_not_enough_credits, Toast.LENGTH_SHORT).show()
                    return
                }
                dialog.dismiss()
                // The credit pays for an apply that can run: before the image arrives,
                // requestInAppReview only says so.
                if (fragment.wallpaperBitmap != null) {
                    activity.setCredits(credits - 1)
                }
                fragment.requestInAppReview(3)
            }
            0 -> {
                dialog.dismiss()
                activity.showRewardedAd()
            }
            else -> {
                dialog.dismiss()
                fragment.requestInAppReview(kind)
            }
        }
    }

    private companion object {
        const val UNLOCK = -1
    }
}

/** Closes the apply sheet. */
class DialogCloseListener(private val dialog: BottomSheetDialog, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}

/** Shows the Play review card once the review flow is ready; a failed flow is left alone. */
class CompletionListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: WallpaperDetailFragment) :
    OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            fragment.reviewManager.launchReviewFlow(fragment.requireActivity(), task.result)
        }
    }
}

/** Receives the full-size image: keeps it for saving and applying, and shows it. */
class WallpaperTarget(private val fragment: WallpaperDetailFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.wallpaperBitmap = resource
        val binding = fragment.binding ?: return
        binding.ivWallpaper.setImageBitmap(resource)
        binding.progressBar.visibility = View.GONE
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.binding?.progressBar?.visibility = View.GONE
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide takes the bitmap back: stop using it.
        fragment.wallpaperBitmap = null
        fragment.binding?.ivWallpaper?.setImageDrawable(placeholder)
    }
}

/** Sets the loaded image as the wallpaper: position 1 the home screen, 2 the lock screen, 3 both. */
class ApplyWallpaperCoroutine(
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val fragment: WallpaperDetailFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val which = when (position) {
            1 -> WallpaperManager.FLAG_SYSTEM
            2 -> WallpaperManager.FLAG_LOCK
            else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        }
        val applied = try {
            WallpaperManager.getInstance(fragment.requireContext()).setBitmap(fragment.wallpaperBitmap, null, true, which)
            true
        } catch (e: IOException) {
            false
        }
        withContext(Dispatchers.Main) {
            val binding = fragment.binding ?: return@withContext
            binding.progressBar.visibility = View.GONE
            binding.btnApply.isEnabled = true
            val message = if (applied) R.string.detail_wallpaper_applied else R.string.detail_wallpaper_apply_failed
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
