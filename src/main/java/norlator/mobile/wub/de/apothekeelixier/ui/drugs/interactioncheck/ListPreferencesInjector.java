/*
 * Sets the mAppPreferences field of a Severity2DetailsFragment from a stored AppPreferences
 * provider. injectMembers fetches the preferences once per call and delegates to the static
 * injectAppPreferences for the direct field assignment. That static method also works alone for a
 * caller that already holds the preferences.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import javax.inject.Provider;

public final class ListPreferencesInjector implements MembersInjector<Severity2DetailsFragment> {
    
    public static void injectAppPreferences(Severity2DetailsFragment severity2DetailsFragment, AppPreferences appPreferences) {
        severity2DetailsFragment.mAppPreferences = appPreferences;
    }

    private final Provider<AppPreferences> appPreferencesProvider;

    public ListPreferencesInjector(Provider<AppPreferences> appPreferencesProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static MembersInjector<Severity2DetailsFragment> create(Provider<AppPreferences> appPreferencesProvider) {
        return new ListPreferencesInjector(appPreferencesProvider);
    }

    @Override
    public void injectMembers(Severity2DetailsFragment instance) {
        injectAppPreferences(instance, appPreferencesProvider.get());
    }
}
