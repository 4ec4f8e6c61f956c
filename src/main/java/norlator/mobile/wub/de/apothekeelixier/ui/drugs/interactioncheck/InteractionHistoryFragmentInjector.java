package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.n;

import dagger.MembersInjector;

/**
 * Writes straight into fields, so modelFactory and itemAnimator must stay non-private in
 * InteractionHistoryFragment.
 */
public final class InteractionHistoryFragmentInjector implements MembersInjector<InteractionHistoryFragment> {
    
    /**
     * Neither setter checks for null, and each may be called independently of the other.
     */
    public static void injectModelFactory(InteractionHistoryFragment interactionHistoryFragment, ViewModelProvider.Factory factory) {
        interactionHistoryFragment.modelFactory = factory;
    }
    
    public static void injectItemAnimator(InteractionHistoryFragment interactionHistoryFragment, n itemAnimator) {
        interactionHistoryFragment.itemAnimator = itemAnimator;
    }
}
