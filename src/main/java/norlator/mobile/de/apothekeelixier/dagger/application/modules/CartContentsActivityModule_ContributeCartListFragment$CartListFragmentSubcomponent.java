/*
 * Declares the Dagger Android injector subcomponent for CartListFragment; its Builder creates the
 * subcomponent that injects this fragment.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment;

public interface CartContentsActivityModule_ContributeCartListFragment$CartListFragmentSubcomponent
        extends AndroidInjector<CartListFragment> {
    abstract class Builder extends AndroidInjector.Builder<CartListFragment> {}
}
