/*
 * Adapts IssueModule.provideIssueRetention to Dagger's Factory interface so the retention Duration
 * can be injected. get() goes through proxyProvideAppSettings to provideAppSettings, which
 * null-checks the module's value.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import org.threeten.bp.Duration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the issue retention Duration supplied by IssueModule. Nothing is cached, so every
 * get() asks the module again.
 */
public final class AppSettingsFactory implements Factory<Duration> {
  private final IssueModule module;

  public AppSettingsFactory(IssueModule module) {
    this.module = module;
  }

  public static AppSettingsFactory create(IssueModule module) {
    return new AppSettingsFactory(module);
  }

  public static Duration proxyProvideAppSettings(IssueModule instance) {
    return provideAppSettings(instance);
  }

  public static Duration provideAppSettings(IssueModule instance) {
    // A null Duration from the module makes checkNotNull throw a NullPointerException with the
    // message below, so injection fails instead of passing null on.
    Duration instance2 = instance.provideIssueRetention();
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  @Override
  public Duration get() {
    return proxyProvideAppSettings(module);
  }
}
