package unnamed

import com.google.gson.Gson
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.ApiResponse
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.SettingsResponse
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.WallpaperCategory
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.WallpaperResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The wallpaper server's JSON API, relative to [ImageUrlBuilder.apiBase]. */
interface WallpaperApi {
    /** One page (1-based) of wallpapers, only those of [categoryId] when it is given; an empty page ends the list. */
    @GET("wallpapers")
    suspend fun wallpapers(@Query("page") page: Int, @Query("category_id") categoryId: Int?): WallpaperResponse

    /** Every category with its wallpaper count. */
    @GET("categories")
    suspend fun categories(): ApiResponse<List<WallpaperCategory>>

    @GET("settings")
    suspend fun settings(): SettingsResponse
}

/** Builds the API client on the current API base, so a changed server setting takes effect. */
object ApiClient {
    private val httpClient = OkHttpClient()
    private val gson = Gson()

    @JvmStatic
    fun create(): WallpaperApi = Retrofit.Builder()
        .baseUrl(ImageUrls.builder.apiBase)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(WallpaperApi::class.java)
}
