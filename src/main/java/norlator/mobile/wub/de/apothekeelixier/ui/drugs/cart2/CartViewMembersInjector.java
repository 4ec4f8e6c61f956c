package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.n;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;

/**
 * Each method writes one fragment field directly, so those fields must stay non-private and
 * non-final for these assignments to compile.
 */
public final class CartViewMembersInjector implements MembersInjector<CartListFragment> {
  public static void injectViewModelFactory(CartListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The value is stored exactly as passed; nothing here checks it for null.
   */
  public static void injectItemAnimator(CartListFragment instance, n itemAnimator) {
    instance.itemAnimator = itemAnimator;
  }

  public static void injectNavigation(CartListFragment instance, PreorderNavigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectCartListAdapter(CartListFragment instance,
      TypedViewHolderAdapter<CartListItem> cartListAdapter) {
    instance.cartListAdapter = cartListAdapter;
  }
}
