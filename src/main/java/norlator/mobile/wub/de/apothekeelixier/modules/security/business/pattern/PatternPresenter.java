/*
 * Pattern-lock form of SecurityStrategy. It compares an entered pattern with the one in
 * PatternPreferences, saves or clears that pattern, and drives a PatternEnterFragment dialog.
 * showFragment reuses a dialog the fragment manager already holds under the class-name tag, or
 * creates and shows a new one. releaseFragment dismisses the dialog and drops the reference. The
 * fragment field is set only by showFragment and cleared by releaseFragment, so attempt updates
 * must arrive between those two calls.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.pattern.PatternPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategy;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchSecurityController;
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import javax.inject.Inject;

public class PatternPresenter
        extends SecurityStrategy {

    private PatternPreferences patternStorage;
    private PatternEnterFragment fragment;

    @Inject public PatternPresenter(SecurityPreferences securityPreferences, BackupManager backupManager, TouchSecurityController touchSecurityController, PatternPreferences patternStorage) {
        // Base-class setup runs before the pattern store is assigned.
        initialize(securityPreferences, backupManager, touchSecurityController);
        this.patternStorage = patternStorage;
    }

    @Override
    protected void onAttemptsUpdated(int attempts) {
        // fragment is used without a null check, so this needs showFragment to have run, with no
        // releaseFragment since.
        fragment.updateAttempts(attempts);
    }

    @Override
    protected boolean matchesStoredSecret(String patternEntered) {
        // TextUtils.equals returns true when both values are null or equal, and false when only
        // one is null.
        return TextUtils.equals(patternEntered, patternStorage.getPattern());
    }

    @Override
    protected void showFragment() {
        // The same class-name tag is used for the lookup and for show(), so a dialog that survives
        // recreation is found again instead of being duplicated.
        String tag = PatternEnterFragment.class.getName();
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // reuse the fragment restored by the fragment manager
            this.fragment = (PatternEnterFragment) fragment;
            // A restored dialog only needs this presenter re-registered as its listener, because
            // it is already showing.
            this.fragment.setResultListener(this);
        } else {
            // A new dialog starts from the attempt count kept in mSecurityPersistence.
            this.fragment = PatternEnterFragment.Companion.newInstance(mSecurityPersistence.getPinAttemptCount());
            this.fragment.setResultListener(this).show(getHostActivity().getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void saveSecret(String pattern) {
        patternStorage.savePattern(pattern);
        AppLog.verbose("New Pattern successfully initialized");
    }

    @Override
    protected void releaseFragment() {
        if (fragment != null) {
            fragment.dismiss();
        }
        // Nulled even when no dialog was present, so the next showFragment looks the tag up again;
        // the base release runs last.
        fragment = null;
        super.releaseFragment();
    }

    @Override
    public void clearStoredSecret() {
        patternStorage.clearPattern();
        // The stored pattern is removed first, and then the base class does its own clearing.
        super.clearStoredSecret();
    }

}
