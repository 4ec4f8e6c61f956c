/*
 * PIN form of SecurityStrategy. It compares an entered PIN with the one in PinPreferences, saves
 * or clears that PIN, and manages a PinEnterFragment dialog. showFragment reattaches to a dialog
 * restored under the class-name tag, or creates and shows one. releaseFragment dismisses it and
 * drops the reference. Unlike the pattern form, an attempt update also empties the PIN inputs. The
 * fragment field exists only between showFragment and releaseFragment.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.pin.PinPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategy;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchSecurityController;
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import javax.inject.Inject;

public class PinPresenter
        extends SecurityStrategy {

    private PinEnterFragment fragment;
    private PinPreferences pinStorage;

    @Inject public PinPresenter(SecurityPreferences securityPreferences, BackupManager backupManager, TouchSecurityController touchSecurityController, PinPreferences pinStorage) {
        // Base-class setup happens before pinStorage is assigned.
        initialize(securityPreferences, backupManager, touchSecurityController);
        this.pinStorage = pinStorage;
    }

    @Override
    protected void onAttemptsUpdated(int attempts) {
        // Needs showFragment to have run first, because fragment is not checked for null.
        fragment.updateAttemptsCount(attempts);
        // The count is updated first, then the fields are emptied, so the next try starts from
        // blank inputs.
        fragment.clearPinInputs();
    }

    @Override
    protected boolean matchesStoredSecret(String pinEntered) {
        // TextUtils.equals counts two nulls as equal and one null as unequal.
        return TextUtils.equals(pinEntered, pinStorage.getPin());
    }
    
    @Override
    protected void showFragment() {
        // The lookup and show() use the same tag, so a dialog restored after recreation is reused
        // and not shown twice.
        String tag = PinEnterFragment.class.getName();
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // reuse the fragment restored by the fragment manager
            this.fragment = (PinEnterFragment) fragment;
            this.fragment.setResultListener(this);
        } else {
            // A new dialog opens with the attempt count stored in mSecurityPersistence.
            this.fragment = PinEnterFragment.Companion.newInstance(mSecurityPersistence.getPinAttemptCount());
            this.fragment.setResultListener(this).show(getHostActivity().getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void saveSecret(String newPin) {
        pinStorage.savePin(newPin);
        AppLog.verbose("New PIN successfully initialized");
    }

    @Override
    protected void releaseFragment() {
        if (fragment != null) {
            fragment.dismiss();
        }
        // Always cleared, so a later showFragment looks the tag up again; the base release
        // follows.
        fragment = null;
        super.releaseFragment();
    }

    @Override
    public void clearStoredSecret() {
        pinStorage.clearPin();
        // The PIN is removed before the base class clears its own state.
        super.clearStoredSecret();
    }

}
