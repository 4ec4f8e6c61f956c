/*
 * Builds DbBackuper for dependency injection from a Context, two ORMLite ConnectionSources, a
 * backup database name, AppPreferences, a PharmacyRepository and an IssueDescriptorRepository. get
 * delegates to newInstance, which constructs a new DbBackuper per call. Every provider but one is
 * resolved at construction time; the backup ConnectionSource goes on as its Provider.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.download.IssueDescriptorRepository;
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.data.PharmacyRepository;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<DbBackuper> {
  private final Provider<Context> contextProvider;

  /**
   * Same type as the backup provider below, so the two can be swapped without a compile error;
   * position alone tells DbBackuper which is which.
   */
  private final Provider<ConnectionSource> drugDbConnectionSourceProvider;

  /**
   * Kept as a provider and never resolved by this factory.
   */
  private final Provider<ConnectionSource> backupConnectionSourceProvider;

  /**
   * Resolved once per get and passed on as the backup database name.
   */
  private final Provider<String> backupDbNameProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<PharmacyRepository> pharmacyRepositoryProvider;

  private final Provider<IssueDescriptorRepository> issueDescriptorRepositoryProvider;

  /**
   * Stores the providers in constructor-parameter order; keep the drug and backup sources in this
   * order when editing, since both share a type.
   */
  public DatabaseFactory(
      Provider<Context> contextProvider,
      Provider<ConnectionSource> drugDbConnectionSourceProvider,
      Provider<ConnectionSource> backupConnectionSourceProvider,
      Provider<String> backupDbNameProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PharmacyRepository> pharmacyRepositoryProvider,
      Provider<IssueDescriptorRepository> issueDescriptorRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.drugDbConnectionSourceProvider = drugDbConnectionSourceProvider;
    this.backupConnectionSourceProvider = backupConnectionSourceProvider;
    this.backupDbNameProvider = backupDbNameProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.pharmacyRepositoryProvider = pharmacyRepositoryProvider;
    this.issueDescriptorRepositoryProvider = issueDescriptorRepositoryProvider;
  }

  @Override
  public DbBackuper get() {
    return newInstance(
        contextProvider,
        drugDbConnectionSourceProvider,
        backupConnectionSourceProvider,
        backupDbNameProvider,
        appPreferencesProvider,
        pharmacyRepositoryProvider,
        issueDescriptorRepositoryProvider);
  }

  /**
   * Creates a new factory on each call, with no shared state.
   */
  public static DatabaseFactory create(
      Provider<Context> contextProvider,
      Provider<ConnectionSource> drugDbConnectionSourceProvider,
      Provider<ConnectionSource> backupConnectionSourceProvider,
      Provider<String> backupDbNameProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PharmacyRepository> pharmacyRepositoryProvider,
      Provider<IssueDescriptorRepository> issueDescriptorRepositoryProvider) {
    return new DatabaseFactory(
        contextProvider,
        drugDbConnectionSourceProvider,
        backupConnectionSourceProvider,
        backupDbNameProvider,
        appPreferencesProvider,
        pharmacyRepositoryProvider,
        issueDescriptorRepositoryProvider);
  }

  /**
   * The six resolved providers are each called once per invocation, left to right, before
   * DbBackuper is built; the backup ConnectionSource is never resolved here, so DbBackuper decides
   * when and how often to call it.
   */
  public static DbBackuper newInstance(
      Provider<Context> contextProvider,
      Provider<ConnectionSource> drugDbConnectionSourceProvider,
      Provider<ConnectionSource> backupConnectionSourceProvider,
      Provider<String> backupDbNameProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PharmacyRepository> pharmacyRepositoryProvider,
      Provider<IssueDescriptorRepository> issueDescriptorRepositoryProvider) {
    // the backup connection source is handed over as a provider
    return new DbBackuper(
        contextProvider.get(),
        drugDbConnectionSourceProvider.get(),
        backupConnectionSourceProvider,
        backupDbNameProvider.get(),
        appPreferencesProvider.get(),
        pharmacyRepositoryProvider.get(),
        issueDescriptorRepositoryProvider.get());
  }
}
