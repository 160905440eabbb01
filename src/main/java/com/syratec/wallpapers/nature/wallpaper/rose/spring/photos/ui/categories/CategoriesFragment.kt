/*
 * Shows a list of wallpaper categories and opens the wallpaper grid for the one tapped.
 * onCreateView builds the binding, and onViewCreated connects the list, pull-to-refresh and retry
 * button to loadCategories and observes the view model's categories, loading and error values.
 * loadCategories checks connectivity first: offline it shows the no-internet card directly, online
 * it sets the loading flag and starts a coroutine for the view model. A tapped row is looked up by
 * id in the current list, and the app navigates with that row's id and title as arguments.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.categories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.WallpaperCategory
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.home.HomeFragment
import com.google.android.material.button.MaterialButton
import unnamed.BaseFragment
import unnamed.CategoriesAdapter
import unnamed.CategoriesViewModel
import unnamed.CategoriesBinding
import unnamed.CoroutineLauncher
import unnamed.KtxExtensions
import unnamed.LazyOwnerFunction
import unnamed.LoadCategoriesCoroutine
import androidx.navigation.fragment.NavHostFragment
import unnamed.OwnerFactoryFunction
import androidx.viewbinding.ViewBindings

class CategoriesFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses !!, so it may only be
     * read while the view exists.
     */
    var binding: CategoriesBinding? = null
    /**
     * Created in onViewCreated before the list is attached; its callback receives the id of the
     * tapped row.
     */
    lateinit var categoriesAdapter: CategoriesAdapter

    /**
     * Created on first access by the default factory and kept for the fragment's life.
     */
    val viewModelLazy: ViewModelLazy<CategoriesViewModel>

    /**
     * Builds the view model lazily with this fragment as owner; the owner lazy uses
     * LazyThreadSafetyMode.NONE, so its first access takes no lock.
     */
    init {
        val ownerProducer = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        viewModelLazy = ViewModelLazy(
            CategoriesViewModel::class,
            LazyOwnerFunction(owner, 0),
            OwnerFactoryFunction(this, owner, 0),
            LazyOwnerFunction(owner, 1)
        )
    }

    /**
     * Every read goes through the same lazy, so all callers get one instance, created on first
     * use.
     */
    val viewModel: CategoriesViewModel
        get() = viewModelLazy.value as CategoriesViewModel

    /**
     * The adapter and listeners are in place before the observers register and before the first
     * load, so the first emitted list has an adapter to fill.
     */
    override fun onViewCreated(view: View) {
        categoriesAdapter = CategoriesAdapter { categoryId: Int -> openCategory(categoryId) }
        (binding!!.rvCategories as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = categoriesAdapter
        }
        (binding!!.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener {
            loadCategories()
        }
        (binding!!.btnRetry as MaterialButton).setOnClickListener { loadCategories() }
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // binding becomes null.
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            categoriesAdapter.submitList(categories)
        }
        // One flag drives both the progress bar and the swipe spinner, so a pull-to-refresh also
        // shows the progress bar.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            (binding!!.progressBar as ProgressBar).visibility = if (loading) View.VISIBLE else View.GONE
            (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = loading
        }
        // The card and the list are shown one at a time: true hides the list, and false shows it
        // and hides the card.
        viewModel.error.observe(viewLifecycleOwner) { hasError ->
            if (hasError) {
                (binding!!.layoutNoInternet as CardView).visibility = View.VISIBLE
                (binding!!.rvCategories as RecyclerView).visibility = View.GONE
            } else {
                (binding!!.layoutNoInternet as CardView).visibility = View.GONE
                (binding!!.rvCategories as RecyclerView).visibility = View.VISIBLE
            }
        }
        // Runs on every view creation, including a return from the back stack.
        loadCategories()
    }

    /**
     * On API 23 and above, returns false when there is no active network and otherwise checks that
     * network for the internet capability. Below API 23, it uses the deprecated
     * activeNetworkInfo.isConnected. Neither check contacts a server.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
     * Offline, only the no-internet views change and the loading flag stays untouched. Online,
     * loadingState is set to true before the launch so the spinner appears at once, and the
     * coroutine runs in the view model's scope.
     */
    fun loadCategories() {
        if (!isNetworkAvailable()) {
            showNoInternet()
        } else {
            val categoriesViewModel = viewModel
            categoriesViewModel.loadingState.value = true
            CoroutineLauncher.launch(
                KtxExtensions.viewModelScope(categoriesViewModel),
                null,
                LoadCategoriesCoroutine(categoriesViewModel, null),
                3
            )
        }
    }

    /**
     * Searches the list the view model currently holds; a null list or an unmatched id makes the
     * tap do nothing. Example: tapping id 7 among items 3, 7 and 9 navigates with category_id 7
     * and that item's title.
     */
    fun openCategory(categoryId: Int) {
        @Suppress("UNCHECKED_CAST")
        val categories = viewModel.categories.value as List<WallpaperCategory>?
        val category = categories?.find { it.id == categoryId }
        if (category != null) {
            val navController = NavHostFragment.findNavController(this)
            val id = category.id
            val title = category.title
            // This instance only carries the argument bundle; navigation uses the action and
            // receives the bundle.
            val homeFragment: BaseFragment = HomeFragment()
            homeFragment.setArguments(
                KtxExtensions.bundleOf(Pair("category_id", id), Pair("category_title", title))
            )
            // HomeFragment reads category_id and category_title, so these keys must match there.
            navController.navigate(R.id.action_nav_categories_to_homeFragment, homeFragment.arguments, null)
        }
    }

    /**
     * Sets the offline views directly, without touching the view model's error value, and stops
     * any refresh spinner.
     */
    fun showNoInternet() {
        (binding!!.layoutNoInternet as CardView).visibility = View.VISIBLE
        (binding!!.rvCategories as RecyclerView).visibility = View.GONE
        (binding!!.progressBar as ProgressBar).visibility = View.GONE
        (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Checks each required child in turn, keeping the id under test so that a missing view can be
     * reported by its resource name. imgNoInternet, tvNoInternetDesc and tvNoInternetTitle are
     * checked but not kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_categories, group, false)
        var id = R.id.btnRetry
        val btnRetry = ViewBindings.findChildViewById(view, R.id.btnRetry) as MaterialButton?
        if (btnRetry != null) {
            id = R.id.imgNoInternet
            if (ViewBindings.findChildViewById(view, R.id.imgNoInternet) as ImageView? != null) {
                id = R.id.layoutNoInternet
                val layoutNoInternet = ViewBindings.findChildViewById(view, R.id.layoutNoInternet) as CardView?
                if (layoutNoInternet != null) {
                    id = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById(view, R.id.progressBar) as ProgressBar?
                    if (progressBar != null) {
                        id = R.id.rvCategories
                        val rvCategories = ViewBindings.findChildViewById(view, R.id.rvCategories) as RecyclerView?
                        if (rvCategories != null) {
                            id = R.id.swipeRefreshLayout
                            val swipeRefreshLayout =
                                ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                            if (swipeRefreshLayout != null) {
                                id = R.id.tvNoInternetDesc
                                if (ViewBindings.findChildViewById(view, R.id.tvNoInternetDesc) as TextView? != null) {
                                    id = R.id.tvNoInternetTitle
                                    if (ViewBindings.findChildViewById(view, R.id.tvNoInternetTitle) as TextView? != null) {
                                        // The layout root must be a CoordinatorLayout, or this
                                        // cast throws ClassCastException.
                                        val root = view as CoordinatorLayout
                                        binding = CategoriesBinding(
                                            root, btnRetry, layoutNoInternet, progressBar, rvCategories,
                                            swipeRefreshLayout, 3
                                        )
                                        return root
                                    }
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
        // Drops the view references so the fragment holds none of the destroyed view.
        binding = null
    }
}
