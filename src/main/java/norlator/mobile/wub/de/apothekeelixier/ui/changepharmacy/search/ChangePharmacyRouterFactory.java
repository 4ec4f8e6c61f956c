/*
 * Supplies DistanceMeters objects: create always returns one shared factory instance, while get
 * and newInstance construct a new DistanceMeters on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

public final class ChangePharmacyRouterFactory implements Factory<DistanceMeters> {
  private static final ChangePharmacyRouterFactory INSTANCE = new ChangePharmacyRouterFactory();

  @Override
  public DistanceMeters get() {
    return newInstance();
  }

  public static ChangePharmacyRouterFactory create() {
    return INSTANCE;
  }

  public static DistanceMeters newInstance() {
    return new DistanceMeters();
  }
}
