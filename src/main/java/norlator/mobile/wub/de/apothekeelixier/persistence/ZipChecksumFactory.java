/*
 * Supplies a new ZipChecksum on every get; since it needs no dependencies, create always returns
 * the same factory instance.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence;

import dagger.internal.Factory;

public final class ZipChecksumFactory implements Factory<ZipChecksum> {
  private static final ZipChecksumFactory INSTANCE = new ZipChecksumFactory();

  @Override
  public ZipChecksum get() {
    return newInstance();
  }

  public static ZipChecksumFactory create() {
    return INSTANCE;
  }

  public static ZipChecksum newInstance() {
    return new ZipChecksum();
  }
}
