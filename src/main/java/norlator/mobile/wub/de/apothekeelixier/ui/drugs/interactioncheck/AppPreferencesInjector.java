package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

/**
 * Sets the dialog's preferences by writing the field directly, so mAppPreferences must stay
 * non-private.
 */
public final class AppPreferencesInjector implements MembersInjector<DoubleTherapyDetailsDialog> {
    
    /**
     * Nothing is checked here. Whatever is passed in, null included, is stored.
     */
    public static void injectAppPreferences(DoubleTherapyDetailsDialog doubleTherapyDetailsDialog, AppPreferences appPreferences) {
        doubleTherapyDetailsDialog.mAppPreferences = appPreferences;
    }
}
