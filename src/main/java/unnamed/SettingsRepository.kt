package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.SettingsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's one holder of the server settings (ad unit ids, links), shared by MainActivity and the
 * settings screen: the settings, null until a load succeeds,
 * whether a load is running, and whether the last load failed.
 */
class SettingsRepository private constructor(private val appContext: Context) {
    private val current = MutableLiveData<SettingsResponse?>()
    @JvmField
    val settings: LiveData<SettingsResponse?> = current
    @JvmField
    val loading = MutableLiveData(false)
    @JvmField
    val failed = MutableLiveData(false)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Whether the active network reaches the internet. */
    fun isConnected(): Boolean {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        return connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** Loads the settings from the server; the LiveData follow the load on the main thread. */
    fun load() {
        scope.launch {
            loading.value = true
            try {
                current.value = ApiClient.create().settings()
                failed.value = false
            } catch (e: Exception) {
                failed.value = true
            } finally {
                loading.value = false
            }
        }
    }

    class Provider {
        private var instance: SettingsRepository? = null

        /** The holder of [context]'s application (a process runs one application). */
        @Synchronized
        fun getInstance(context: Context): SettingsRepository {
            val application = context.applicationContext
            return instance?.takeIf { it.appContext === application }
                ?: SettingsRepository(application).also { instance = it }
        }
    }

    companion object {
        @JvmField
        val provider = Provider()
    }
}
