/*
 * Supplies AllFieldsValidChecker objects, each wrapping the FieldValidator obtained from the one
 * stored provider. Every get call goes through newInstance, which resolves the provider again and
 * constructs a new checker.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationStateFactory implements Factory<AllFieldsValidChecker> {
  private final Provider<FieldValidator> stateProvider;

  public ReservationStateFactory(Provider<FieldValidator> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static ReservationStateFactory create(Provider<FieldValidator> stateProvider) {
    return new ReservationStateFactory(stateProvider);
  }

  public static AllFieldsValidChecker newInstance(Provider<FieldValidator> stateProvider) {
    return new AllFieldsValidChecker(stateProvider.get());
  }

  @Override
  public AllFieldsValidChecker get() {
    return newInstance(stateProvider);
  }
}
