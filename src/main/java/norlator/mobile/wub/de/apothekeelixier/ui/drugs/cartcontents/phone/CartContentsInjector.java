package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;

/**
 * Plain field writes with no null check. Both fields must stay non-private for these assignments
 * to compile.
 */
public final class CartContentsInjector implements MembersInjector<CartContentsActivity> {
    public static void injectPreorderMenu(
            CartContentsActivity instance, PreorderMenu preorderMenu) {
        instance.preorderMenu = preorderMenu;
    }

    public static void injectPreorderNavigation(
            CartContentsActivity instance, PreorderNavigation preorderNavigation) {
        instance.preorderNavigation = preorderNavigation;
    }
}
