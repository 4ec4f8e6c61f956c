/*
 * Supplies a new FileEncryptor on every get; having no dependencies, the factory is one shared
 * instance.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence;

import dagger.internal.Factory;

public final class FileEncryptorFactory implements Factory<FileEncryptor> {
  /**
   * Holds no state, so create can return this single instance to every caller.
   */
  private static final FileEncryptorFactory INSTANCE = new FileEncryptorFactory();

  @Override
  public FileEncryptor get() {
    return newInstance();
  }

  public static FileEncryptorFactory create() {
    return INSTANCE;
  }

  public static FileEncryptor newInstance() {
    return new FileEncryptor();
  }
}
