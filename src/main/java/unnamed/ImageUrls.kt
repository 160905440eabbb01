package unnamed

/**
 * The server addresses the app names. The system property "wallpapers.server" (for example
 * http://127.0.0.1:8080/) points all of them at another server, as the start command and the tests do.
 */
class ImageUrlBuilder {
    private fun host(name: String): String = System.getProperty("wallpapers.server") ?: "https://$name/"

    /** Base of the JSON API, ending in "/". */
    val apiBase: String
        get() = host("wallpapers.example") + "wallpaper/flower/public/api/"

    /** Full-size image, for the detail screen, saving and applying. */
    fun wallpaper(path: String): String = host("wallpapers.example") + "wallpaper/flower/public/storage/" + path

    /** Grid thumbnail. */
    fun thumbnail(path: String): String = host("images.example") + "wallpaper/flower/public/storage/" + path
}

object ImageUrls {
    @JvmField
    val builder = ImageUrlBuilder()
}
