/*
 * Shows a paged two-column grid of wallpapers, optionally limited to a category passed in the
 * arguments. onCreate copies category_id into the view model and resets its page, hasMore and
 * state fields. onViewCreated sets up the grid, scroll listener, refresh and retry, then observes
 * the view model. While initialLoading is true the grid shows a shimmer adapter, and it switches
 * to the wallpaper adapter when that flag clears; a separate load-state observer handles the
 * loader row. The first load runs only once per fragment instance and is replaced by the
 * no-internet card when offline.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.google.android.material.button.MaterialButton
import unnamed.BaseFragment
import unnamed.LoadStateObserver
import androidx.lifecycle.ViewModelLazy
import unnamed.HomeBinding
import unnamed.HomeCardClickCallback
import unnamed.HomeHeartClickCallback
import unnamed.LoaderRowCallback
import unnamed.HomeViewModel
import unnamed.LazyOwnerFunction
import androidx.recyclerview.widget.DefaultItemAnimator
import unnamed.LoadState
import unnamed.OwnerFactoryFunction
import unnamed.ShimmerAdapter
import androidx.viewbinding.ViewBindings
import unnamed.WallpaperScrollListener
import unnamed.WallpaperSpanSizeLookup
import unnamed.WallpaperAdapter

class HomeFragment : BaseFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; every access uses !!.
     */
    var binding: HomeBinding? = null
    lateinit var wallpapersAdapter: WallpaperAdapter
    /**
     * Placeholder adapter for the initial load; it is the grid's first adapter.
     */
    lateinit var shimmerAdapter: ShimmerAdapter
    /**
     * Created with the fragment and registered against state again on each onViewCreated, tied to
     * viewLifecycleOwner.
     */
    val loadStateListener = LoadStateObserver(LoaderRowCallback(1, this))

    val viewModelLazy: ViewModelLazy<HomeViewModel>

    /**
     * Builds the view model on first read with this fragment as owner; the owner lazy takes no
     * lock.
     */
    init {
        val ownerProducer = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        viewModelLazy = ViewModelLazy(
            HomeViewModel::class,
            LazyOwnerFunction(owner, 2),
            OwnerFactoryFunction(this, owner, 1),
            LazyOwnerFunction(owner, 3)
        )
    }

    val viewModel: HomeViewModel
        get() = viewModelLazy.value as HomeViewModel
    /**
     * Set in onCreate. It is null with no arguments, and 0 when arguments exist without
     * category_id, since getInt defaults to 0.
     */
    var categoryId: Int? = null
    /**
     * Cleared after the first onViewCreated, so a new view after returning from the back stack
     * does not reload.
     */
    var firstLoad = true


    override fun onViewCreated(view: View) {
        // Handle colors
        val window = requireActivity().window
        // Passing false asks for light system bar icons, suited to a dark background.
        val statusBarsController = WindowInsetsControllerCompat(window, window.decorView)
        statusBarsController.setAppearanceLightStatusBars(false)
        val navigationBarsController = WindowInsetsControllerCompat(window, window.decorView)
        navigationBarsController.setAppearanceLightNavigationBars(false)

        val categoryTitle = arguments?.getString("category_title")

        // Card taps and heart taps go to separate callbacks bound to this fragment.
        wallpapersAdapter = WallpaperAdapter(HomeCardClickCallback(this, 0), HomeHeartClickCallback(1, this))
        shimmerAdapter = ShimmerAdapter()
        (binding!!.rvWallpapers as RecyclerView).apply {
            // Two columns; the span lookup decides per position how many columns an item spans.
            layoutManager = GridLayoutManager(
                requireContext(),
                2,
            ).apply {
                spanSizeLookup = WallpaperSpanSizeLookup(this@HomeFragment)
            }
            // The grid starts on the shimmer adapter so placeholders show before data arrives.
            adapter = shimmerAdapter
            // Tells RecyclerView that adapter changes do not alter its own size.
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            addOnScrollListener(
                WallpaperScrollListener(
                    this@HomeFragment,
                    (layoutManager as GridLayoutManager)
                )
            )
        }
        (binding!!.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener {
            // Refresh and retry pass true, while the first load passes false.
            viewModel.loadWallpapers(true)
        }
        (binding!!.btnRetry as MaterialButton).setOnClickListener { viewModel.loadWallpapers(true) }
        viewModel.wallpapers.observe(viewLifecycleOwner) { wallpapers ->
            wallpapersAdapter.submitList(wallpapers)
        }
        // Shows the loader row while the next page loads.
        viewModel.state.observe(viewLifecycleOwner, loadStateListener)
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = loading
        }
        // swapAdapter with true removes and recycles the current views; both adapters stay alive,
        // so swapping back keeps the wallpaper list.
        viewModel.initialLoading.observe(viewLifecycleOwner) { isLoadingByUser ->
            if (isLoadingByUser)
                (binding!!.rvWallpapers as RecyclerView).swapAdapter(shimmerAdapter, true)
            else (binding!!.rvWallpapers as RecyclerView).swapAdapter(wallpapersAdapter, true)
        }
        // The card and grid are shown one at a time: true hides the grid, and false shows it and
        // hides the card.
        viewModel.error.observe(viewLifecycleOwner) { hasError ->
            if (hasError) {
                (binding!!.layoutNoInternet as CardView).visibility = View.VISIBLE
                (binding!!.rvWallpapers as RecyclerView).visibility = View.GONE
            } else {
                (binding!!.layoutNoInternet as CardView).visibility = View.GONE
                (binding!!.rvWallpapers as RecyclerView).visibility = View.VISIBLE
            }
        }
        // Show no internet UI if no network on first load
        if (firstLoad) {
            // Only the first view creation loads; later views rely on data the view model already
            // holds.
            if (!isNetworkAvailable()) {
                showNoInternet()
            } else {
                viewModel.loadWallpapers(false)
            }
            firstLoad = false
        }
    }

    /**
     * Returns false with no active network or, on API 23 and above, when the network lacks the
     * internet capability; older versions use activeNetworkInfo.isConnected.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(network)
            actNw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            networkInfo?.isConnected == true
        }
    }

    /**
     * This layout has no progress bar, so only the card, grid and spinner change; the view model's
     * error value is left as is.
     */
    fun showNoInternet() {
        (binding!!.layoutNoInternet as CardView).visibility = View.VISIBLE
        (binding!!.rvWallpapers as RecyclerView).visibility = View.GONE
        (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Runs before the view exists, and reading viewModel here creates it. Each creation resets
     * paging to page 0 with hasMore true and state INITIAL; category_id 7 in the arguments sets
     * the view model's categoryId to 7.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryId = arguments?.getInt("category_id")
        val homeViewModel = viewModel
        homeViewModel.categoryId = categoryId
        homeViewModel.page = 0
        homeViewModel.hasMore = true
        homeViewModel.state.value = LoadState.INITIAL
    }

    /**
     * Checks each required child in turn, keeping the id under test for the error message.
     * imgNoInternet and the two no-internet texts are checked but not kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_home, group, false)
        var id = R.id.btnRetry
        val btnRetry = ViewBindings.findChildViewById(view, R.id.btnRetry) as MaterialButton?
        if (btnRetry != null) {
            id = R.id.imgNoInternet
            if (ViewBindings.findChildViewById(view, R.id.imgNoInternet) as ImageView? != null) {
                id = R.id.layoutNoInternet
                val layoutNoInternet = ViewBindings.findChildViewById(view, R.id.layoutNoInternet) as CardView?
                if (layoutNoInternet != null) {
                    id = R.id.rvWallpapers
                    val rvWallpapers = ViewBindings.findChildViewById(view, R.id.rvWallpapers) as RecyclerView?
                    if (rvWallpapers != null) {
                        id = R.id.swipeRefreshLayout
                        val swipeRefreshLayout =
                            ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                        if (swipeRefreshLayout != null) {
                            id = R.id.tvNoInternetDesc
                            if (ViewBindings.findChildViewById(view, R.id.tvNoInternetDesc) as TextView? != null) {
                                id = R.id.tvNoInternetTitle
                                if (ViewBindings.findChildViewById(view, R.id.tvNoInternetTitle) as TextView? != null) {
                                    // The layout root must be a CoordinatorLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as CoordinatorLayout
                                    binding = HomeBinding(root, btnRetry, layoutNoInternet, rvWallpapers, swipeRefreshLayout)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; id names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; observers registered with viewLifecycleOwner have stopped by
        // now.
        binding = null
    }
}
