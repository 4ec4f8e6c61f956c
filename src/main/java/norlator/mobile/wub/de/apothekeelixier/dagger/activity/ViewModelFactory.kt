/*
 * Creates ViewModels from a Dagger-built map of class-to-Provider entries, so each ViewModel's
 * dependencies come from the graph.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(private val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel?>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup uses the exact requested class. get() builds an instance.
        var viewModel: ViewModel? = viewModels[modelClass]?.get()
        return viewModel as T
    }


}
