/*
 * Supplies VisibleRegionRadius objects: create returns one shared factory instance, and get or
 * newInstance builds a new VisibleRegionRadius each time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

public final class SearchStateFactory implements Factory<VisibleRegionRadius> {
  private static final SearchStateFactory INSTANCE = new SearchStateFactory();

  @Override
  public VisibleRegionRadius get() {
    return newInstance();
  }

  public static SearchStateFactory create() {
    return INSTANCE;
  }

  public static VisibleRegionRadius newInstance() {
    return new VisibleRegionRadius();
  }
}
