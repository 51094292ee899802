package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Work for a fragment's view, cancelled with the view. */
fun Fragment.scope() = ViewScope(viewLifecycleOwner.lifecycleScope)

/**
 * scope() needs a fragment that has a view, because viewLifecycleOwner throws otherwise. Jobs end
 * when the view is destroyed.
 */
class ViewScope(private val scope: CoroutineScope) {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
