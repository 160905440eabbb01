package unnamed

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions

/** A bottom bar's item-selected listener, which navigates with [navController]. */
class NavSelectionListener(val navController: NavigationController)

/** A NavController as the bottom bar's listener uses it; [backStack] answers for where it stands. */
class NavigationController(val controller: NavController) {
    val backStack = BackStack()
    val context: Context get() = controller.context

    fun navigate(destinationId: Int, args: Bundle?, options: NavOptions?) = controller.navigate(destinationId, args, options)

    inner class BackStack {
        fun currentDestination(): NavDestination? = controller.currentDestination
        fun graph(): NavGraph = controller.graph
    }
}

/** NavOptions made with its public builder (its constructor is internal); popUpTo -1 pops nothing. */
fun NavigationOptions(
    singleTop: Boolean, restoreState: Boolean, popUpTo: Int, inclusive: Boolean, saveState: Boolean,
    enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int,
): NavOptions = NavOptions.Builder()
    .setLaunchSingleTop(singleTop)
    .setRestoreState(restoreState)
    .setPopUpTo(popUpTo, inclusive, saveState)
    .setEnterAnim(enterAnim)
    .setExitAnim(exitAnim)
    .setPopEnterAnim(popEnterAnim)
    .setPopExitAnim(popExitAnim)
    .build()

object DestinationMatcher {
    /** Whether the destination or one of the graphs holding it has the id. */
    fun matches(destId: Int, destination: NavDestination): Boolean = destination.hierarchy.any { it.id == destId }
}
