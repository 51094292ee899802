/*
 * Lazily supplies a ViewModel of the given class, taken from the supplied store and made by the
 * supplied factory on first access, then reused by ViewModelLazy.
 */
package app.delegates

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

fun <VM : ViewModel> createViewModelLazy(
    fragment: Fragment,
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> {
    return ViewModelLazy(viewModelClass, storeProducer, factoryProducer)
}
