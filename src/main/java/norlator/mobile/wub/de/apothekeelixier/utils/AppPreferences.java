/*
 * Wraps the app's default SharedPreferences with typed getters and setters for consent, tutorial,
 * rating, migration and reminder state, plus plain string access. Four consent flags and the
 * migration flag are cached in nullable Boolean fields. Their getters load the stored value on
 * first use, and the setters update the cache and storage together. Most writes use apply, which
 * returns at once and writes in the background; clear and setNeedsApiV2Migration use commit, which
 * blocks until the write is done.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.Texts;

import java.util.Map;
import java.util.Set;
import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public class AppPreferences {

    private SharedPreferences preferences;

    /**
     * null means the value has not been read yet; after the first read or accept, the field
     * answers without reading storage.
     */
    private Boolean interactionConditionsAccepted;
    private Boolean reminderConditionsAccepted;
    private Boolean reservationConditionsAccepted;
    private Boolean specialOffersConditionsAccepted;
    private Boolean needsApiV2Migration;


    @Inject public AppPreferences(Context context) {
        // Uses the context's default preference file, which any other code using the default
        // preferences shares.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void acceptInteractionConditions() {

        interactionConditionsAccepted = true;
        preferences.edit().putBoolean("KEY_INTERACTION_CONDITIONS_ACCEPTED", true).apply();
    }

    public void acceptLeafletConditions() {

        // Leaflet acceptance is only written to storage, with no cached field.
        Boolean leafletConditionsAccepted = true;
        preferences.edit().putBoolean("KEY_LEAFLET_CONDITIONS_ACCEPTED", leafletConditionsAccepted).apply();
    }

    public void acceptReminderConditions() {

        reminderConditionsAccepted = true;
        preferences.edit().putBoolean("KEY_REMINDER_CONDITIONS_ACCEPTED", true).apply();
    }

    public void acceptReservationConditions() {

        reservationConditionsAccepted = true;
        preferences.edit().putBoolean("KEY_RESERVATION_CONDITIONS_ACCEPTED", reservationConditionsAccepted).apply();
    }

    public void acceptSpecialOffersConditions() {

        specialOffersConditionsAccepted = true;
        preferences.edit().putBoolean("KEY_SPECIALOFFERS_CONDITIONS_ACCEPTED", specialOffersConditionsAccepted).apply();
    }

    public void putString(String key, String value) {
        // Writes under the caller's key with no prefix, so it can overwrite any typed setting
        // stored in the same file.
        preferences.edit().putString(key, value).apply();
    }

    public void saveTexts(Texts texts) {
        SharedPreferences.Editor editor = preferences.edit();
        // All entries go through one editor, so a single apply writes the whole batch.
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public String getRawString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        // commit writes synchronously, so the stored file is empty by the time this returns.
        preferences.edit().clear().commit();
    }

    public Set<String> getAllKeys() {
        // Covers the keys of every stored value, including those written by saveTexts and
        // putString.
        return preferences.getAll().keySet();
    }

    public void setArTutorialShown(boolean tutorialShown) {
        preferences.edit().putBoolean("KEY_AR_TUTORIAL_SHOWN_NEW", tutorialShown).apply();
    }

    public boolean isArTutorialShown() {
        return preferences.getBoolean("KEY_AR_TUTORIAL_SHOWN_NEW", false);
    }

    public void setArConfigVersion(long version) {
        preferences.edit().putLong("KEY_AR_CONFIG_VERSION", version).apply();
    }

    public long getArConfigVersion() {
        // 0 when no version was stored.
        return preferences.getLong("KEY_AR_CONFIG_VERSION", 0L);
    }

    public void setRatingNeverShow(boolean isNeverShow) {
        preferences.edit().putBoolean("RATING_NEVER_SHOW", isNeverShow).apply();
    }

    public boolean isRatingNeverShow() {
        return preferences.getBoolean("RATING_NEVER_SHOW", false);
    }

    public void setRatingShowDate(Long time) {
        // time is unboxed, so a null Long throws NullPointerException.
        preferences.edit().putLong("RATING_SHOW_DATE", time).apply();
    }

    public long getRatingShowDate() {
        // 0 when no date was stored.
        return preferences.getLong("RATING_SHOW_DATE", 0L);
    }

    public void setRatingVersion(String version) {
        preferences.edit().putString("RATING_VERSION", version).apply();
    }

    public String getRatingVersion() {
        // null until a version is stored.
        return preferences.getString("RATING_VERSION", null);
    }

    public void setNeedsApiV2Migration(boolean needsApiV2Migration) {
        this.needsApiV2Migration = needsApiV2Migration;
        // commit writes synchronously, so the flag is on disk before this returns.
        preferences.edit().putBoolean("KEY_NEEDS_API_V2_MIGRATION", needsApiV2Migration).commit();
    }

    public boolean isNeedsApiV2Migration() {

        // Loaded once; later calls return the cached value, which setNeedsApiV2Migration keeps up
        // to date.
        if (needsApiV2Migration == null) {
            this.needsApiV2Migration = preferences.getBoolean("KEY_NEEDS_API_V2_MIGRATION", false);
        }
        return needsApiV2Migration;
    }

    public boolean isUserInformedAboutRemindersUpdate() {
        return preferences.getBoolean("KEY_USER_NEEDS_TO_BE_INFORMED_ABOUT_REMINDERS_UPDATE", false);
    }

    public void setUserInformedAboutRemindersUpdate(boolean informed) {
        // Writes the same key that isUserInformedAboutRemindersUpdate reads, and that getter
        // defaults to false.
        preferences.edit().putBoolean("KEY_USER_NEEDS_TO_BE_INFORMED_ABOUT_REMINDERS_UPDATE", informed).apply();
    }

    public int getRemindersUpdatedCount() {
        // 0 when no count was stored.
        return preferences.getInt("KEY_REMINDERS_UPDATED_COUNT", 0);
    }

    public void setRemindersUpdatedCount(int count) {
        preferences.edit().putInt("KEY_REMINDERS_UPDATED_COUNT", count).apply();
    }

    public int getRemindersDeletedCount() {
        return preferences.getInt("KEY_REMINDERS_DELETED_COUNT", 0);
    }

    public void setRemindersDeletedCount(int count) {
        preferences.edit().putInt("KEY_REMINDERS_DELETED_COUNT", count).apply();
    }

    public void setShouldRefreshPharmacy(boolean shouldRefresh) {
        preferences.edit().putBoolean("KEY_SHOULD_REFRESH_PHARMACY", shouldRefresh).apply();
    }

    public boolean isShouldRefreshPharmacy() {
        // Defaults to true, unlike the other flags, so a refresh is requested until this is set to
        // false.
        return preferences.getBoolean("KEY_SHOULD_REFRESH_PHARMACY", true);
    }

    public boolean isShouldShowNoReservationsFragment() {
        return preferences.getBoolean("KEY_SHOULD_SHOW_NO_RESERVATIONS_FRAGMENT", false);
    }

    public void setShouldShowNoReservationsFragment(boolean shouldShowNoReservationsFragment) {
        preferences.edit().putBoolean("KEY_SHOULD_SHOW_NO_RESERVATIONS_FRAGMENT", shouldShowNoReservationsFragment).apply();
    }

    public boolean isInteractionConditionsAccepted() {

        // Reads storage only on the first call, giving false when the conditions were never
        // accepted.
        if (interactionConditionsAccepted == null) {
            interactionConditionsAccepted = preferences.getBoolean("KEY_INTERACTION_CONDITIONS_ACCEPTED", false);
        }
        return interactionConditionsAccepted;
    }

    public boolean isReminderConditionsAccepted() {

        if (reminderConditionsAccepted == null) {
            reminderConditionsAccepted = preferences.getBoolean("KEY_REMINDER_CONDITIONS_ACCEPTED", false);
        }
        return reminderConditionsAccepted;
    }

    public boolean isReservationConditionsAccepted() {

        if (reservationConditionsAccepted == null) {
            reservationConditionsAccepted = preferences.getBoolean("KEY_RESERVATION_CONDITIONS_ACCEPTED", false);
        }
        return reservationConditionsAccepted;
    }

    public boolean isSpecialOffersConditionsAccepted() {

        if (specialOffersConditionsAccepted == null) {
            specialOffersConditionsAccepted = preferences.getBoolean("KEY_SPECIALOFFERS_CONDITIONS_ACCEPTED", false);
        }
        return specialOffersConditionsAccepted;
    }
}
