package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper

/**
 * The favourites, shared by the detail screen, the home grid and the favourites list: a Boolean
 * flag under each image path (what the detail screen reads) and, beside it, the wallpaper itself
 * as JSON, so that the list can be rebuilt.
 */
object FavoriteStore {
    private const val FILE = "favorites_prefs"
    private const val RECORD = "fav_data_"
    private val gson = Gson()

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun set(prefs: SharedPreferences, wallpaper: Wallpaper, favorite: Boolean) {
        val editor = prefs.edit()
        if (favorite) {
            editor.putBoolean(wallpaper.image, true).putString(RECORD + wallpaper.image, gson.toJson(wallpaper))
        } else {
            editor.remove(wallpaper.image).remove(RECORD + wallpaper.image)
        }
        editor.apply()
    }

    @JvmStatic
    fun all(prefs: SharedPreferences): List<Wallpaper> =
        prefs.all.filterKeys { it.startsWith(RECORD) }.values
            .map { gson.fromJson(it as String, Wallpaper::class.java) }
            .sortedBy { it.id }
}

/** A screen's favourites preferences, for a lazy that creates them on first use. */
class FavoritesPrefsInitializer(private val fragment: Fragment) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = FavoriteStore.prefs(fragment.requireContext())
}
