/*
 * Fills the mAppPreferences field of a DoubleTherapyDetailsDialog with an AppPreferences taken
 * from a stored provider. injectMembers is the instance path: it reads the provider once per call
 * and passes the value to the static injectAppPreferences, which does the plain field write and
 * can also be called on its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import javax.inject.Provider;

public final class AppPreferencesInjector implements MembersInjector<DoubleTherapyDetailsDialog> {
    
    public static void injectAppPreferences(DoubleTherapyDetailsDialog doubleTherapyDetailsDialog, AppPreferences appPreferences) {
        doubleTherapyDetailsDialog.mAppPreferences = appPreferences;
    }

    private final Provider<AppPreferences> appPreferencesProvider;

    public AppPreferencesInjector(Provider<AppPreferences> appPreferencesProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static MembersInjector<DoubleTherapyDetailsDialog> create(Provider<AppPreferences> appPreferencesProvider) {
        return new AppPreferencesInjector(appPreferencesProvider);
    }

    @Override
    public void injectMembers(DoubleTherapyDetailsDialog instance) {
        injectAppPreferences(instance, appPreferencesProvider.get());
    }
}
