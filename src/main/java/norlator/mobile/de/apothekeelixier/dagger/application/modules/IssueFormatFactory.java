/*
 * Makes the IssueDescriptor.Format chosen by IssueModule injectable. get() calls
 * proxyProvideIssueFormat, which delegates to provideIssueFormat; the module is asked again on
 * every call, with no caching here.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor;

public final class IssueFormatFactory implements Factory<IssueDescriptor.Format> {
  private final IssueModule module;

  public IssueFormatFactory(IssueModule module) {
    this.module = module;
  }

  public static IssueFormatFactory create(IssueModule module) {
    return new IssueFormatFactory(module);
  }

  public static IssueDescriptor.Format proxyProvideIssueFormat(IssueModule instance) {
    return provideIssueFormat(instance);
  }

  public static IssueDescriptor.Format provideIssueFormat(IssueModule instance) {
    IssueDescriptor.Format instance2 = instance.provideIssueFormat();
    // A null Format from the module throws NullPointerException, so injection sites always receive
    // a value.
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  @Override
  public IssueDescriptor.Format get() {
    return proxyProvideIssueFormat(module);
  }
}
