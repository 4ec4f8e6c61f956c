/*
 * Dagger factory for RefreshDrugItemUseCase, which takes three collaborators: a
 * SearchDrugByPznSingle (the type CommonsFactory builds), an UpdateItemSingle and a
 * GetItemDetailsSingle. get() delegates to newInstance with all three providers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugsTripleFactory implements Factory<RefreshDrugItemUseCase> {
  private final Provider<SearchDrugByPznSingle> firstProvider;

  private final Provider<UpdateItemSingle> secondProvider;

  private final Provider<GetItemDetailsSingle> thirdProvider;

  public DrugsTripleFactory(Provider<SearchDrugByPznSingle> firstProvider,
      Provider<UpdateItemSingle> secondProvider, Provider<GetItemDetailsSingle> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public RefreshDrugItemUseCase get() {
    return newInstance(firstProvider, secondProvider, thirdProvider);
  }

  public static DrugsTripleFactory create(Provider<SearchDrugByPznSingle> firstProvider,
      Provider<UpdateItemSingle> secondProvider, Provider<GetItemDetailsSingle> thirdProvider) {
    return new DrugsTripleFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static RefreshDrugItemUseCase newInstance(Provider<SearchDrugByPznSingle> first,
      Provider<UpdateItemSingle> second, Provider<GetItemDetailsSingle> third) {
    // Java evaluates arguments left to right, so the providers are queried in the order search,
    // update, details. The constructor's parameter order must match this order.
    return new RefreshDrugItemUseCase(first.get(), second.get(), third.get());
  }
}
