/*
 * Dagger factory producing an IssueSynchronizer from nine providers: the issue descriptor
 * repository, IssueService, IssueCache, IssueNotifier, Context, IssueParser, a resolution, a
 * format and an integer limit. get() and create() pass the providers along unchanged, and the
 * static newInstance does the construction. Every provider except the parser one is resolved when
 * the synchronizer is built, so those values are fixed for its lifetime. The parser provider
 * itself is stored, and the synchronizer can resolve it whenever it needs one.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.download.IssueDescriptorRepository;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints.IssueCache;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints.IssueService;

import javax.inject.Provider;

public final class IssueLoaderFactory implements Factory<IssueSynchronizer> {
  private final Provider<IssueDescriptorRepository> descriptorRepositoryProvider;

  private final Provider<IssueService> issueServiceProvider;

  /**
   * Named for endpoints, but it supplies the IssueCache, the third constructor argument.
   */
  private final Provider<IssueCache> endpointsProvider;

  /**
   * Named for a repository, but it supplies the IssueNotifier, the fourth constructor argument.
   */
  private final Provider<IssueNotifier> repositoryProvider;

  /**
   * Unlike the other fields this one has no Provider suffix, yet it is still a provider of
   * Context.
   */
  private final Provider<Context> context;

  private final Provider<IssueParser> helperProvider;

  private final Provider<IssueDescriptor.Resolution> resolutionProvider;

  private final Provider<IssueDescriptor.Format> formatProvider;

  /**
   * Supplies the boxed Integer limit, which is passed as the final constructor argument.
   */
  private final Provider<Integer> limitProvider;

  public IssueLoaderFactory(
      Provider<IssueDescriptorRepository> descriptorRepositoryProvider,
      Provider<IssueService> issueServiceProvider,
      Provider<IssueCache> endpointsProvider,
      Provider<IssueNotifier> repositoryProvider,
      Provider<Context> context,
      Provider<IssueParser> helperProvider,
      Provider<IssueDescriptor.Resolution> resolutionProvider,
      Provider<IssueDescriptor.Format> formatProvider,
      Provider<Integer> limitProvider) {
    this.descriptorRepositoryProvider = descriptorRepositoryProvider;
    this.issueServiceProvider = issueServiceProvider;
    this.endpointsProvider = endpointsProvider;
    this.repositoryProvider = repositoryProvider;
    this.context = context;
    this.helperProvider = helperProvider;
    this.resolutionProvider = resolutionProvider;
    this.formatProvider = formatProvider;
    this.limitProvider = limitProvider;
  }

  @Override
  public IssueSynchronizer get() {
    return newInstance(
        descriptorRepositoryProvider,
        issueServiceProvider,
        endpointsProvider,
        repositoryProvider,
        context,
        helperProvider,
        resolutionProvider,
        formatProvider,
        limitProvider);
  }

  public static IssueLoaderFactory create(
      Provider<IssueDescriptorRepository> descriptorRepositoryProvider,
      Provider<IssueService> issueServiceProvider,
      Provider<IssueCache> endpointsProvider,
      Provider<IssueNotifier> repositoryProvider,
      Provider<Context> context,
      Provider<IssueParser> helperProvider,
      Provider<IssueDescriptor.Resolution> resolutionProvider,
      Provider<IssueDescriptor.Format> formatProvider,
      Provider<Integer> limitProvider) {
    return new IssueLoaderFactory(
        descriptorRepositoryProvider,
        issueServiceProvider,
        endpointsProvider,
        repositoryProvider,
        context,
        helperProvider,
        resolutionProvider,
        formatProvider,
        limitProvider);
  }

  /**
   * Resolution, format and limit are taken once here, so one synchronizer keeps the same values
   * even if their providers would later return different ones.
   */
  public static IssueSynchronizer newInstance(
      Provider<IssueDescriptorRepository> descriptorRepositoryProvider,
      Provider<IssueService> issueServiceProvider,
      Provider<IssueCache> endpointsProvider,
      Provider<IssueNotifier> repositoryProvider,
      Provider<Context> context,
      Provider<IssueParser> helperProvider,
      Provider<IssueDescriptor.Resolution> resolutionProvider,
      Provider<IssueDescriptor.Format> formatProvider,
      Provider<Integer> limitProvider) {
    // the parser is handed over as a provider and resolved later
    return new IssueSynchronizer(
        descriptorRepositoryProvider.get(),
        issueServiceProvider.get(),
        endpointsProvider.get(),
        repositoryProvider.get(),
        context.get(),
        helperProvider,
        resolutionProvider.get(),
        formatProvider.get(),
        limitProvider.get());
  }
}
