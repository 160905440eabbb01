package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.intro.IntroFragment

/** The "WallpaperPrefs" flag that MainActivity reads to choose between the intro and home. */
class PreferenceStore(context: Context) {
    private val prefs = context.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE)

    fun setFirstTimeLaunch(firstTimeLaunch: Boolean) {
        prefs.edit().putBoolean("isFirstTimeLaunch", firstTimeLaunch).apply()
    }
}

/** View binding of fragment_intro. */
class FragmentIntroBinding {
    @JvmField var btnGetStarted: MaterialButton? = null
    @JvmField var dotsIndicator: TabLayout? = null
    @JvmField var root: ConstraintLayout? = null
    @JvmField var viewPager: ViewPager2? = null
}

/** Kind 23 pads the intro's root clear of the system bars; kind 24 gives each dot its page number for screen readers, and no text. */
class IntroCallback(private val kind: Int) : OnApplyWindowInsetsListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.contentDescription = (position + 1).toString()
    }
}

/** One intro page: an image, a title and a description. */
class IntroPage(val imageRes: Int, val title: String, val description: String)

/** The intro pager's pages (layout item_intro_page). */
class IntroPagerAdapter(private val pages: List<IntroPage>) : RecyclerView.Adapter<IntroPagerAdapter.PageHolder>() {
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivIntroImage)
        val title: TextView = view.findViewById(R.id.tvIntroTitle)
        val description: TextView = view.findViewById(R.id.tvIntroDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_intro_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        holder.image.setImageResource(page.imageRes)
        holder.title.text = page.title
        holder.description.text = page.description
    }

    override fun getItemCount() = pages.size
}

/** Get Started: the intro is not shown again, and home replaces it. */
class IntroClickListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: IntroFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.preferenceStore.setFirstTimeLaunch(false)
        NavHostFragment.findNavController(fragment).navigate(
            R.id.homeFragment, null, NavOptions.Builder().setPopUpTo(R.id.introFragment, true).build()
        )
    }
}

/** Get Started shows on the last page only, once every page has been seen. */
class IntroPageCallback(private val fragment: IntroFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment.binding!!
        val lastPage = binding.viewPager!!.adapter!!.itemCount - 1
        binding.btnGetStarted!!.visibility = if (position == lastPage) View.VISIBLE else View.INVISIBLE
    }
}
