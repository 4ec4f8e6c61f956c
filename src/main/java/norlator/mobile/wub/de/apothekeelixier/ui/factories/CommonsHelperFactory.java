/*
 * Supplies SpecialOffersOrderSingle objects to Dagger by wrapping one Provider<DrugSingle>. get()
 * hands the provider to newInstance, which reads it once and passes the DrugSingle to the
 * constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle;

import javax.inject.Provider;

public final class CommonsHelperFactory implements Factory<SpecialOffersOrderSingle> {
  private final Provider<DrugSingle> helperProvider;

  public CommonsHelperFactory(Provider<DrugSingle> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static CommonsHelperFactory create(Provider<DrugSingle> helperProvider) {
    return new CommonsHelperFactory(helperProvider);
  }

  public static SpecialOffersOrderSingle newInstance(Provider<DrugSingle> helperProvider) {
    // A new SpecialOffersOrderSingle is built on each call, and this class caches nothing.
    return new SpecialOffersOrderSingle(helperProvider.get());
  }

  @Override
  public SpecialOffersOrderSingle get() {
    return newInstance(helperProvider);
  }
}
