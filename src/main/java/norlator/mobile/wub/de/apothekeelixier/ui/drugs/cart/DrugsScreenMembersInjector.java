/*
 * Assigns injected collaborators to a CartContentsFragment through static setters, and each setter
 * writes one field of the fragment directly. Those fields must be reachable from this package for
 * the assignments to compile. injectMembers does nothing itself, so a field is set only when a
 * caller invokes its setter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;

public final class DrugsScreenMembersInjector implements MembersInjector<CartContentsFragment> {
  /**
   * Each setter overwrites the fragment field with the given value and does no null check. Calling
   * a setter again replaces the value it stored earlier.
   */
  public static void setViewModelFactory(
      CartContentsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setItemAnimator(CartContentsFragment instance, SimpleItemAnimator itemAnimator) {
    instance.itemAnimator = itemAnimator;
  }

  public static void setOutOfDistributionScreen(
      CartContentsFragment instance, OutOfDistributionScreen outOfDistributionScreen) {
    instance.outOfDistributionScreen = outOfDistributionScreen;
  }

  /**
   * The fragment's preorderMenu field holds whatever PreorderMenu is passed here, with no copy
   * made by this class.
   */
  public static void setPreorderMenu(CartContentsFragment instance, PreorderMenu preorderMenu) {
    instance.preorderMenu = preorderMenu;
  }

  public static void setNavigation(CartContentsFragment instance, PreorderNavigation navigation) {
    instance.navigation = navigation;
  }

  public static void setCannotAddNarcoticDrugScreen(
      CartContentsFragment instance, BlockedPreorderDialog cannotAddNarcoticDrugScreen) {
    instance.cannotAddNarcoticDrugScreen = cannotAddNarcoticDrugScreen;
  }

  public static void setAdapter(CartContentsFragment instance, TypedViewHolderAdapter<CartRow> adapter) {
    instance.adapter = adapter;
  }

  @Override
  public void injectMembers(CartContentsFragment instance) {
    // Members are set through the static setters above.
  }
}
