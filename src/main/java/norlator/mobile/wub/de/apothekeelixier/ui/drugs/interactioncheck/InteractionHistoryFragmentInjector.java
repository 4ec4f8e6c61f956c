/*
 * Fills the modelFactory and itemAnimator fields of an InteractionHistoryFragment from two stored
 * providers. injectMembers resolves each provider once per call and hands the value to a static
 * setter doing a plain field write. The setters are also usable on their own when only one field
 * needs setting.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InteractionHistoryFragmentInjector implements MembersInjector<InteractionHistoryFragment> {
    
    public static void injectModelFactory(InteractionHistoryFragment interactionHistoryFragment, ViewModelProvider.Factory factory) {
        interactionHistoryFragment.modelFactory = factory;
    }
    
    public static void injectItemAnimator(InteractionHistoryFragment interactionHistoryFragment, SimpleItemAnimator itemAnimator) {
        interactionHistoryFragment.itemAnimator = itemAnimator;
    }

    private final Provider<ViewModelProvider.Factory> factoryProvider;
    private final Provider<SimpleItemAnimator> itemAnimatorProvider;

    public InteractionHistoryFragmentInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<SimpleItemAnimator> itemAnimatorProvider) {
        this.factoryProvider = factoryProvider;
        this.itemAnimatorProvider = itemAnimatorProvider;
    }

    public static MembersInjector<InteractionHistoryFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<SimpleItemAnimator> itemAnimatorProvider) {
        return new InteractionHistoryFragmentInjector(factoryProvider, itemAnimatorProvider);
    }

    @Override
    public void injectMembers(InteractionHistoryFragment instance) {
        // The model factory is assigned first and the item animator second. Calling injectMembers
        // again on the same fragment asks both providers anew and replaces the earlier values.
        injectModelFactory(instance, factoryProvider.get());
        injectItemAnimator(instance, itemAnimatorProvider.get());
    }
}
