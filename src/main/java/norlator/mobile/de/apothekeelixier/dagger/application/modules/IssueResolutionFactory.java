/*
 * Provides the IssueDescriptor.Resolution that IssueModule derives from an Android Context. On
 * each get() the Context is taken from its Provider and passed to provideIssueResolution, which
 * calls the module and refuses a null result.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor;

import javax.inject.Provider;

public final class IssueResolutionFactory implements Factory<IssueDescriptor.Resolution> {
  private final IssueModule module;

  /**
   * Resolved only inside get(), so the Context used is whatever the graph supplies at provision
   * time.
   */
  private final Provider<Context> contextProvider;

  public IssueResolutionFactory(IssueModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static IssueResolutionFactory create(
      IssueModule module, Provider<Context> contextProvider) {
    return new IssueResolutionFactory(module, contextProvider);
  }

  /**
   * Static entry point that takes a Context directly. It throws NullPointerException if the module
   * returns null.
   */
  public static IssueDescriptor.Resolution provideIssueResolution(IssueModule instance, Context context) {
    IssueDescriptor.Resolution instance2 = instance.provideIssueResolution(context);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static IssueDescriptor.Resolution proxyProvideIssueResolution(
      IssueModule instance, Provider<Context> contextProvider) {
    // The Context is resolved first, and only then is the module consulted.
    return provideIssueResolution(instance, contextProvider.get());
  }

  @Override
  public IssueDescriptor.Resolution get() {
    return proxyProvideIssueResolution(module, contextProvider);
  }
}
