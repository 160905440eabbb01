package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.home.HomeFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Where the paged wallpaper list stands; LOADING_MORE shows the loader row at the end of the grid. */
enum class LoadState { INITIAL, LOADING_MORE, SUCCESS, END, ERROR }

/**
 * The home grid's wallpapers, fetched a page at a time: all of them, or one category's when
 * [categoryId] is set (null and 0 both mean all).
 */
class HomeViewModel : ViewModel() {
    var categoryId: Int? = null
    /** Pages loaded so far; the next request asks for page + 1. */
    var page = 0
    var hasMore = true
    val state = MutableLiveData(LoadState.INITIAL)
    private val wallpaperList = MutableLiveData<List<Wallpaper>>()
    val wallpapers: LiveData<List<Wallpaper>> = wallpaperList
    /** A refresh or retry is running (the pull-to-refresh spinner). */
    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState
    /** The first load is running (the placeholder grid). */
    private val initialLoadingState = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = initialLoadingState
    /** The list could not be loaded, so there is nothing to show. Unset until a load reports. */
    private val errorState = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorState
    private var running: Job? = null

    /** With [refresh] the list starts again from the first page; without, the next page is appended. */
    fun loadWallpapers(refresh: Boolean) {
        // A first or next page waits for a load in progress; a refresh replaces it.
        if (!refresh && (running?.isActive == true || !hasMore)) return
        running?.cancel()
        if (refresh) {
            page = 0
            hasMore = true
            loadingState.value = true
        } else if (page == 0) {
            initialLoadingState.value = true
        } else {
            state.value = LoadState.LOADING_MORE
        }
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                val data = ApiClient.create().wallpapers(page + 1, categoryId?.takeIf { it != 0 }).data
                val list = if (page == 0) data else wallpapers.value.orEmpty() + data
                page++
                hasMore = data.isNotEmpty()
                state.value = if (hasMore) LoadState.SUCCESS else LoadState.END
                wallpaperList.value = list
                errorState.value = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = LoadState.ERROR
                // A failed next page keeps the grid; only a list with nothing loaded shows the error.
                if (page == 0) errorState.value = true
            } finally {
                if (running === coroutineContext[Job]) {
                    loadingState.value = false
                    // Reported once: each report swaps the grid's adapter, which scrolls it back to the top.
                    if (initialLoadingState.value != false) initialLoadingState.value = false
                }
            }
        }
        running = job
        job.start()
    }
}

/** Observes the load state with the given function. */
class LoadStateObserver(val callback: (LoadState) -> Unit) : Observer<LoadState> {
    override fun onChanged(value: LoadState) {
        callback(value)
    }
}

/** Shows the loader row while the next page loads and removes it afterwards. */
class LoaderRowCallback(@Suppress("UNUSED_PARAMETER") kind: Int, val fragment: HomeFragment) : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        val adapter = fragment.wallpapersAdapter
        val show = state == LoadState.LOADING_MORE
        if (adapter.showLoader == show) return
        adapter.showLoader = show
        if (show) adapter.notifyItemInserted(adapter.wallpapers.size)
        else adapter.notifyItemRemoved(adapter.wallpapers.size)
    }
}

/** View binding of fragment_home. */
class HomeBinding(
    val root: CoordinatorLayout,
    val btnRetry: MaterialButton,
    val layoutNoInternet: CardView,
    val rvWallpapers: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout
)

/** A tap on a card opens the wallpaper's detail screen. */
class HomeCardClickCallback(val fragment: HomeFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : OneArgFunction {
    override fun invoke(wallpaper: Any?): Any? {
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.wallpaperDetailFragment, bundleOf("wallpaper" to wallpaper as Wallpaper))
        return Unit
    }
}

/** A tap on a card's heart stores the new favourite flag and shows it on the card. */
class HomeHeartClickCallback(@Suppress("UNUSED_PARAMETER") kind: Int, val fragment: HomeFragment) : TwoArgFunction {
    override fun invoke(wallpaper: Any?, favorite: Any?): Any? {
        wallpaper as Wallpaper
        favorite as Boolean
        FavoriteStore.set(FavoriteStore.prefs(fragment.requireContext()), wallpaper, favorite)
        fragment.wallpapersAdapter.setFavorite(wallpaper.image, favorite)
        return Unit
    }
}

/** Placeholder cards shown while the first page loads. */
class ShimmerAdapter : RecyclerView.Adapter<ShimmerAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = 6

    /** A view type of its own, so the wallpaper adapter never reuses a placeholder row after the swap. */
    override fun getItemViewType(position: Int): Int = R.layout.item_shimmer

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_shimmer, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
    }
}

/** The loader row spans both columns; wallpaper cards and placeholders take one. */
class WallpaperSpanSizeLookup(val fragment: HomeFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.binding?.rvWallpapers?.adapter
        return if (adapter is WallpaperAdapter && adapter.getItemViewType(position) == 1) 2 else 1
    }
}

/** Scrolling down near the end of the grid loads the next page. */
class WallpaperScrollListener(val fragment: HomeFragment, val layoutManager: GridLayoutManager) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || recyclerView.adapter !is WallpaperAdapter) return
        val viewModel = fragment.viewModel
        if (viewModel.hasMore && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 4) {
            viewModel.loadWallpapers(false)
        }
    }
}
