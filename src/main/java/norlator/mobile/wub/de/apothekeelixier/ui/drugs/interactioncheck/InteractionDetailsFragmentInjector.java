package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.n;

import dagger.MembersInjector;

/**
 * Writes straight into fields, so modelFactory and itemAnimator must stay non-private in
 * InteractionDetailsFragment.
 */
public final class InteractionDetailsFragmentInjector implements MembersInjector<InteractionDetailsFragment> {
    
    /**
     * Neither setter checks for null, and each may be called independently of the other.
     */
    public static void injectModelFactory(InteractionDetailsFragment interactionDetailsFragment, ViewModelProvider.Factory factory) {
        interactionDetailsFragment.modelFactory = factory;
    }
    
    public static void injectItemAnimator(InteractionDetailsFragment interactionDetailsFragment, n itemAnimator) {
        interactionDetailsFragment.itemAnimator = itemAnimator;
    }
}
