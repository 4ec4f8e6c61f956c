/*
 * Supplies GermanyCameraBounds objects: getInstance returns one shared factory, while get and
 * newInstance construct a new bounds object on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map2;

import dagger.internal.Factory;

public final class ScreenModelFactory implements Factory<GermanyCameraBounds> {
  private static final ScreenModelFactory INSTANCE = new ScreenModelFactory();

  public static ScreenModelFactory getInstance() {
    return INSTANCE;
  }

  public static GermanyCameraBounds newInstance() {
    return new GermanyCameraBounds();
  }

  @Override
  public GermanyCameraBounds get() {
    return newInstance();
  }
}
