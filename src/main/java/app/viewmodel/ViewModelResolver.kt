/*
 * Fetches a ViewModel by key from a ViewModelStore. A stored instance of the requested class is
 * returned after an OnRequeryFactory is notified. Otherwise the factory creates a new one, with
 * the key added to the extras, and it is stored under that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

class ViewModelResolver(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {

    constructor(
        viewModelStoreOwner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory,
        extras: CreationExtras,
    ) : this(viewModelStoreOwner.viewModelStore, factory, extras)

    fun <T : ViewModel> getViewModel(
        vmClass: KClass<T>,
        key: String = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + vmClass.java.canonicalName,
    ): T {
        val cached = store.get(key)
        // This is false for null and for another class stored under the same key; both fall
        // through to creation.
        if (vmClass.isInstance(cached)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(cached!!)
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }

        // The copy leaves the shared extras unchanged while passing the key to the factory.
        val localExtras = MutableCreationExtras(extras).apply {
            set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
        }
        val viewModel = factory.create(vmClass.java, localExtras)
        // Replaces whatever was stored under the key.
        store.put(key, viewModel)
        return viewModel
    }
}
