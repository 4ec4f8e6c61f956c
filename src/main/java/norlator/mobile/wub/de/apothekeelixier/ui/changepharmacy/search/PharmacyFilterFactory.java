/*
 * Supplies SearchTypeDetector objects: create hands back one shared factory with no instance
 * state, and every get or newInstance call constructs a new SearchTypeDetector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

public final class PharmacyFilterFactory implements Factory<SearchTypeDetector> {
  private static final PharmacyFilterFactory INSTANCE = new PharmacyFilterFactory();

  @Override
  public SearchTypeDetector get() {
    return newInstance();
  }

  public static PharmacyFilterFactory create() {
    return INSTANCE;
  }

  public static SearchTypeDetector newInstance() {
    return new SearchTypeDetector();
  }
}
