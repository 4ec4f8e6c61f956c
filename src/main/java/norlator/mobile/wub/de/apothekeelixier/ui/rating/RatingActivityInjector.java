/*
 * Injects a VersionMigration and a MapIntents into a RatingDialogFragment. The constructor stores
 * a provider for each. injectMembers reads them in order and assigns the fields named
 * ratingManager and intentActions through static setters.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.rating;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration;
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents;
import javax.inject.Provider;

public final class RatingActivityInjector implements MembersInjector<RatingDialogFragment> {
  /**
   * The field ratingManager receives a VersionMigration; the value is stored as given, null
   * included.
   */
  public static void setRatingManager(RatingDialogFragment instance,
       VersionMigration ratingManager) {
    instance.ratingManager = ratingManager;
  }

  public static void setIntentActions(RatingDialogFragment instance, MapIntents intentActions) {
    instance.intentActions = intentActions;
  }

  private final Provider<VersionMigration> ratingManagerProvider;
  private final Provider<MapIntents> intentActionsProvider;

  public RatingActivityInjector(Provider<VersionMigration> ratingManagerProvider, Provider<MapIntents> intentActionsProvider) {
    this.ratingManagerProvider = ratingManagerProvider;
    this.intentActionsProvider = intentActionsProvider;
  }

  public static MembersInjector<RatingDialogFragment> create(Provider<VersionMigration> ratingManagerProvider, Provider<MapIntents> intentActionsProvider) {
    return new RatingActivityInjector(ratingManagerProvider, intentActionsProvider);
  }

  @Override
  public void injectMembers(RatingDialogFragment instance) {
    // If intentActionsProvider throws, ratingManager has already been set on the fragment.
    setRatingManager(instance, ratingManagerProvider.get());
    setIntentActions(instance, intentActionsProvider.get());
  }
}
