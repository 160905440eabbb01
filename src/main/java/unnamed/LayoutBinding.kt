package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/** View binding of activity_main. */
class LayoutBinding(
    val root: CoordinatorLayout,
    val appBar: AppBarLayout,
    val bottomNav: BottomNavigationView,
    val bannerContainer: LinearLayout,
    val navHostContainer: FragmentContainerView,
    val toolbar: Toolbar,
    @Suppress("UNUSED_PARAMETER") kind: Int
)
