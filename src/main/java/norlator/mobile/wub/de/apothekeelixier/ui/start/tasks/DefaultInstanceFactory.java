/*
 * Dagger factory for MigrationState, which needs no dependencies. getInstance returns one shared
 * factory, yet every get() creates a new MigrationState, so no state is shared through it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

public final class DefaultInstanceFactory implements Factory<MigrationState> {
  private static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();

  @Override
  public MigrationState get() {
    return newInstance();
  }

  public static DefaultInstanceFactory getInstance() {
    return INSTANCE;
  }

  public static MigrationState newInstance() {
    return new MigrationState();
  }
}
