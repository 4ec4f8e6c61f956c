package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

// Tells the view model to scroll the list back to its beginning, whatever value arrives.
public final class CartViewModelClickHandler<T> implements Consumer<T> {
  final CartViewModel viewModel;

  public CartViewModelClickHandler(CartViewModel viewModel) {
    this.viewModel = viewModel;
  }

  /**
   * The incoming value is ignored; every call emits one scroll request, repeated calls included.
   */
  @Override public final void accept(T it) {
    viewModel.getScrollToBeginning().setValue(Unit.INSTANCE);
  }
}
