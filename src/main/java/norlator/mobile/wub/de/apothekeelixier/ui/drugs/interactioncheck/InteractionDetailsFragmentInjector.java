/*
 * Fills two fields of an InteractionDetailsFragment, modelFactory and itemAnimator, from two
 * stored providers. injectMembers reads each provider once per call and passes each value to a
 * static setter that writes the field directly. Either static setter can also be used by itself to
 * set just one field, with no injector object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InteractionDetailsFragmentInjector implements MembersInjector<InteractionDetailsFragment> {
    
    public static void injectModelFactory(InteractionDetailsFragment interactionDetailsFragment, ViewModelProvider.Factory factory) {
        interactionDetailsFragment.modelFactory = factory;
    }
    
    public static void injectItemAnimator(InteractionDetailsFragment interactionDetailsFragment, SimpleItemAnimator itemAnimator) {
        interactionDetailsFragment.itemAnimator = itemAnimator;
    }

    private final Provider<ViewModelProvider.Factory> factoryProvider;
    private final Provider<SimpleItemAnimator> itemAnimatorProvider;

    public InteractionDetailsFragmentInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<SimpleItemAnimator> itemAnimatorProvider) {
        this.factoryProvider = factoryProvider;
        this.itemAnimatorProvider = itemAnimatorProvider;
    }

    public static MembersInjector<InteractionDetailsFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<SimpleItemAnimator> itemAnimatorProvider) {
        return new InteractionDetailsFragmentInjector(factoryProvider, itemAnimatorProvider);
    }

    @Override
    public void injectMembers(InteractionDetailsFragment instance) {
        // The view model factory is resolved and assigned before the item animator. Each
        // provider's get() runs exactly once per injectMembers call, so injecting the same
        // fragment twice fetches and overwrites both fields again.
        injectModelFactory(instance, factoryProvider.get());
        injectItemAnimator(instance, itemAnimatorProvider.get());
    }
}
