/*
 * Declares the Dagger Android injector subcomponent for CartContentsFragment; its Builder creates
 * the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment;

public interface PreorderFragmentModule_ContirbuteCartContentsFragment$CartContentsFragmentSubcomponent
        extends AndroidInjector<CartContentsFragment> {
    abstract class Builder extends AndroidInjector.Builder<CartContentsFragment> {}
}
