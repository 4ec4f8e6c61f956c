package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

/**
 * Despite its name, this fills Severity2DetailsFragment by writing its field directly, so
 * mAppPreferences must stay non-private.
 */
public final class ListPreferencesInjector implements MembersInjector<Severity2DetailsFragment> {
    
    /**
     * The value is stored without any null check.
     */
    public static void injectAppPreferences(Severity2DetailsFragment severity2DetailsFragment, AppPreferences appPreferences) {
        severity2DetailsFragment.mAppPreferences = appPreferences;
    }
}
