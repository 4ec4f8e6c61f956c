/*
 * Dagger members injector that fills four fields of an existing CartListFragment: the view model
 * factory, the item animator, preorder navigation and the typed cart list adapter. injectMembers
 * pulls one value from each stored provider and hands it to a public static setter. A generated
 * component can also call those setters directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;
import javax.inject.Provider;

public final class CartViewMembersInjector implements MembersInjector<CartListFragment> {
  /**
   * The setter assigns the field directly, so the fragment field must stay non-private and visible
   * within this package. Making it private breaks injection at compile time.
   */
  public static void injectViewModelFactory(CartListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectItemAnimator(CartListFragment instance, SimpleItemAnimator itemAnimator) {
    instance.itemAnimator = itemAnimator;
  }

  public static void injectNavigation(CartListFragment instance, PreorderNavigation navigation) {
    instance.navigation = navigation;
  }

  /**
   * The adapter is typed to CartListItem, so the provider bound for it must supply exactly
   * TypedViewHolderAdapter<CartListItem>.
   */
  public static void injectCartListAdapter(CartListFragment instance,
      TypedViewHolderAdapter<CartListItem> cartListAdapter) {
    instance.cartListAdapter = cartListAdapter;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<SimpleItemAnimator> itemAnimatorProvider;
  private final Provider<PreorderNavigation> navigationProvider;
  private final Provider<TypedViewHolderAdapter<CartListItem>> cartListAdapterProvider;

  public CartViewMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SimpleItemAnimator> itemAnimatorProvider, Provider<PreorderNavigation> navigationProvider, Provider<TypedViewHolderAdapter<CartListItem>> cartListAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.itemAnimatorProvider = itemAnimatorProvider;
    this.navigationProvider = navigationProvider;
    this.cartListAdapterProvider = cartListAdapterProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. The providers are only stored,
   * not resolved, until injectMembers runs.
   */
  public static MembersInjector<CartListFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SimpleItemAnimator> itemAnimatorProvider, Provider<PreorderNavigation> navigationProvider, Provider<TypedViewHolderAdapter<CartListItem>> cartListAdapterProvider) {
    return new CartViewMembersInjector(viewModelFactoryProvider, itemAnimatorProvider, navigationProvider, cartListAdapterProvider);
  }

  /**
   * Call this before the fragment reads any of these fields. Each call resolves all four providers
   * again and overwrites the fields in the order shown, so injecting twice replaces the earlier
   * values.
   */
  @Override
  public void injectMembers(CartListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectItemAnimator(instance, itemAnimatorProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectCartListAdapter(instance, cartListAdapterProvider.get());
  }
}
