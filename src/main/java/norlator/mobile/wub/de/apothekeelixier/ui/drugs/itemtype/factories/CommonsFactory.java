/*
 * Dagger factory for SearchDrugByPznSingle, whose only dependency is a DrugSingle taken from the
 * held provider. DrugsTripleFactory takes the built type as its first input.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle;

import javax.inject.Provider;

public final class CommonsFactory implements Factory<SearchDrugByPznSingle> {
  private final Provider<DrugSingle> commonsProvider;

  public CommonsFactory(Provider<DrugSingle> commonsProvider) {
    this.commonsProvider = commonsProvider;
  }

  @Override
  public SearchDrugByPznSingle get() {
    // Each get() constructs a new SearchDrugByPznSingle around whatever DrugSingle the provider
    // returns at that moment.
    return newInstance(commonsProvider);
  }

  public static CommonsFactory create(Provider<DrugSingle> commonsProvider) {
    return new CommonsFactory(commonsProvider);
  }

  public static SearchDrugByPznSingle newInstance(Provider<DrugSingle> commons) {
    return new SearchDrugByPznSingle(commons.get());
  }
}
