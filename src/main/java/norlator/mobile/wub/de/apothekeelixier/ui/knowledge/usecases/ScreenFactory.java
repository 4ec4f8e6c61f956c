/*
 * Builds KnowledgeSectionsSingle use cases for Dagger from two dependencies, a
 * PharmacyDetailsLoader and a ConnectivityChecker. get() forwards both stored providers to the
 * static newInstance, which reads each provider once and passes the results to the constructor in
 * that order. Each call produces a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class ScreenFactory implements Factory<KnowledgeSectionsSingle> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  private final Provider<ConnectivityChecker> commonsProvider;

  public ScreenFactory(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ConnectivityChecker> commonsProvider) {
    this.startHelperProvider = startHelperProvider;
    this.commonsProvider = commonsProvider;
  }

  public static ScreenFactory create(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ConnectivityChecker> commonsProvider) {
    return new ScreenFactory(startHelperProvider, commonsProvider);
  }

  public static KnowledgeSectionsSingle newInstance(
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ConnectivityChecker> commonsProvider) {
    // Argument order must match the KnowledgeSectionsSingle constructor: loader first,
    // connectivity checker second.
    return new KnowledgeSectionsSingle(startHelperProvider.get(), commonsProvider.get());
  }

  @Override
  public KnowledgeSectionsSingle get() {
    return newInstance(startHelperProvider, commonsProvider);
  }
}
