/*
 * Sets the mAppPreferences field of a SeverityDetailsFragment from a stored AppPreferences
 * provider. Each injectMembers call asks the provider once and delegates the assignment to the
 * static injectAppPreferences. That static method can also be used directly when a caller already
 * holds the preferences object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import javax.inject.Provider;

public final class HandlerPreferencesInjector implements MembersInjector<SeverityDetailsFragment> {
    
    public static void injectAppPreferences(SeverityDetailsFragment severityDetailsFragment, AppPreferences appPreferences) {
        severityDetailsFragment.mAppPreferences = appPreferences;
    }

    private final Provider<AppPreferences> appPreferencesProvider;

    public HandlerPreferencesInjector(Provider<AppPreferences> appPreferencesProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static MembersInjector<SeverityDetailsFragment> create(Provider<AppPreferences> appPreferencesProvider) {
        return new HandlerPreferencesInjector(appPreferencesProvider);
    }

    @Override
    public void injectMembers(SeverityDetailsFragment instance) {
        injectAppPreferences(instance, appPreferencesProvider.get());
    }
}
