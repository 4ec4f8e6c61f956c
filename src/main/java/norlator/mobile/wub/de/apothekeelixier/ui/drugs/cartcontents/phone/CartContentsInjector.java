/*
 * Sets the preorder menu and preorder navigation fields of a CartContentsActivity for Dagger's
 * members injection. The constructor or create stores one Provider per field. injectMembers
 * fetches a value from each provider and passes it to the static inject methods, menu first and
 * navigation second. The static methods assign the fields directly and can also be used on their
 * own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import javax.inject.Provider;

public final class CartContentsInjector implements MembersInjector<CartContentsActivity> {
    public static void injectPreorderMenu(
            CartContentsActivity instance, PreorderMenu preorderMenu) {
        instance.preorderMenu = preorderMenu;
    }

    public static void injectPreorderNavigation(
            CartContentsActivity instance, PreorderNavigation preorderNavigation) {
        instance.preorderNavigation = preorderNavigation;
    }

    /**
     * Providers are held instead of values, so every injectMembers call asks them again, and the
     * result depends on each provider's scope.
     */
    private final Provider<PreorderMenu> preorderMenuProvider;
    private final Provider<PreorderNavigation> preorderNavigationProvider;

    public CartContentsInjector(Provider<PreorderMenu> preorderMenuProvider, Provider<PreorderNavigation> preorderNavigationProvider) {
        this.preorderMenuProvider = preorderMenuProvider;
        this.preorderNavigationProvider = preorderNavigationProvider;
    }

    public static MembersInjector<CartContentsActivity> create(Provider<PreorderMenu> preorderMenuProvider, Provider<PreorderNavigation> preorderNavigationProvider) {
        return new CartContentsInjector(preorderMenuProvider, preorderNavigationProvider);
    }

    @Override
    public void injectMembers(CartContentsActivity instance) {
        injectPreorderMenu(instance, preorderMenuProvider.get());
        injectPreorderNavigation(instance, preorderNavigationProvider.get());
    }
}
