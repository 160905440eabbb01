/*
 * Gives Java callers static entry points to coroutine helpers: launching with an optional context,
 * building a scope, the IO dispatcher and a lifecycle owner's scope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** kotlinx's launch with its default arguments: bit 1 of [mask] stands for the default context. */
object CoroutineLauncher {
    /**
     * Mask 1 or a null context launches with EmptyCoroutineContext, so the job runs in the scope's
     * own context; mask 0 with a context adds that context to the scope's.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)
}

object Scopes {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

object DispatcherPool {
    @JvmStatic
    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}

object CoroutineDispatchers {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}

object LifecycleScopes {
    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
