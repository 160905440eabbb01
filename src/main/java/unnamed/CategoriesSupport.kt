/*
 * Holds the categories screen's pieces: a view model with LiveData for the list, loading and
 * error, a coroutine body that fills it from the API, a list adapter that draws each category, and
 * functions that find a view model's store, extras and factory through a lazily resolved owner.
 * The load body sets the list and clears error on success, sets error on failure, and clears
 * loading in every case.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.WallpaperCategory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The lifecycle and core KTX helpers, called as static functions. */
object KtxExtensions {
    /**
     * Lets Java code reach the viewModelScope extension, whose coroutines are cancelled when the
     * view model is cleared.
     */
    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * The spread passes the vararg array on to the core KTX bundleOf unchanged.
     */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}

/** The categories list with its loading and error flags. */
class CategoriesViewModel : ViewModel() {
    val categories = MutableLiveData<List<WallpaperCategory>>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * The same LiveData object as loadingState, typed read-only; writes go through loadingState.
     */
    val loading: LiveData<Boolean> = loadingState
    /**
     * True after a failed load and false after a successful one; it is unset until the first load
     * ends.
     */
    val error = MutableLiveData<Boolean>()
}

/** Fetches the categories: success fills the list, failure sets the error; loading ends either way. */
class LoadCategoriesCoroutine(
    val viewModel: CategoriesViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // LiveData.value may only be set on the main thread, so this body must be started there;
        // only the API call suspends.
        try {
            viewModel.categories.value = ApiClient.create().categories().data
            viewModel.error.value = false
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled load ends its coroutine instead of
            // showing as an error.
            throw e
        } catch (e: Exception) {
            viewModel.error.value = true
        } finally {
            // Runs on success, failure and cancellation alike, so loading does not stay true once
            // this body ends.
            viewModel.loadingState.value = false
        }
    }
}

/** View binding of fragment_categories. */
class CategoriesBinding(
    val root: CoordinatorLayout,
    val btnRetry: MaterialButton,
    val layoutNoInternet: CardView,
    val progressBar: ProgressBar,
    val rvCategories: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    @Suppress("UNUSED_PARAMETER") kind: Int
)

/** The view-model store (even [kind]) or the creation extras (odd [kind]) of the lazily found owner. */
class LazyOwnerFunction<T>(private val owner: Lazy<ViewModelStoreOwner>, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val owner = owner.value
        // Kind 4, being even, returns the store; kind 5 returns the owner's default creation
        // extras, or CreationExtras.Empty when the owner has no default factory. The cast is
        // unchecked, so the caller's T must match the kind.
        return (if (kind % 2 == 0) owner.viewModelStore
        else (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty) as T
    }
}

/** The owner's default view-model factory, else the fragment's. */
class OwnerFactoryFunction(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : () -> ViewModelProvider.Factory {
    /**
     * A plain ViewModelStoreOwner, one without a default factory, falls back to the fragment's own
     * default factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

/** Category rows (image, title, wallpaper count); a tap hands the category id to [onClick]. */
class CategoriesAdapter(val onClick: (Int) -> Unit) :
    ListAdapter<WallpaperCategory, CategoriesAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivCategory)
        val title: TextView = view.findViewById(R.id.tvCategoryTitle)
        val count: TextView = view.findViewById(R.id.tvCategoryCount)
    }

    object Diff : DiffUtil.ItemCallback<WallpaperCategory>() {
        /**
         * Rows are matched by id, so a category whose other fields change keeps its row and is
         * only rebound.
         */
        override fun areItemsTheSame(oldItem: WallpaperCategory, newItem: WallpaperCategory) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: WallpaperCategory, newItem: WallpaperCategory) = oldItem == newItem
    }

    /**
     * Not attached here: RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = getItem(position)
        Glide.with(holder.image).load(ImageUrls.builder.thumbnail(category.image)).centerCrop().into(holder.image)
        holder.title.text = category.title
        // The first count picks the plural form and the second fills its placeholder: in English,
        // 1 takes the "one" form and 12 the "other" form.
        holder.count.text =
            holder.itemView.resources.getQuantityString(R.plurals.category_wallpaper_count, category.count, category.count)
        // The listener is set again on every bind, so a recycled row reports the category it now
        // shows.
        holder.itemView.setOnClickListener { onClick(category.id) }
    }
}
