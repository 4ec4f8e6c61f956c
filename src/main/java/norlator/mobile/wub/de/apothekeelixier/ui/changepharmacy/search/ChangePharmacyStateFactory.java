/*
 * Supplies PharmaciesBounds objects through a single shared factory from create; get and
 * newInstance build a new PharmaciesBounds each time, with no arguments.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

public final class ChangePharmacyStateFactory implements Factory<PharmaciesBounds> {
  private static final ChangePharmacyStateFactory INSTANCE = new ChangePharmacyStateFactory();

  @Override
  public PharmaciesBounds get() {
    return newInstance();
  }

  public static ChangePharmacyStateFactory create() {
    return INSTANCE;
  }

  public static PharmaciesBounds newInstance() {
    return new PharmaciesBounds();
  }
}
