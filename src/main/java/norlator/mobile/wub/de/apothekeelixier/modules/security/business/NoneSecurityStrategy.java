/*
 * Implements the no-protection security strategy. authenticate immediately emits a single AUTH_OK
 * result, matchesStoredSecret accepts any input, and every other lifecycle, secret-storage and UI
 * hook does nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import androidx.appcompat.app.AppCompatActivity;

import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityResult;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import io.reactivex.Observable;
import javax.inject.Inject;

public class NoneSecurityStrategy extends SecurityStrategy {
	@Inject
	public NoneSecurityStrategy() {
	}


	@Override
	public Observable<SecurityResult> authenticate(AppCompatActivity activity) {
		AppLog.verbose("NoneSecurityStrategy is active - returning authenticate result as OK");
		// Emits one value and completes without showing any UI, so callers proceed as if the user
		// had authenticated.
		return Observable.just(SecurityResult.AUTH_OK);
	}

	@Override
	public void deactivate() {
		// do nothing
	}

	@Override
	public void onReset() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onResult(String pin) {

	}

	@Override
	protected void onAttemptsUpdated(int attempts) {
		// do nothing
	}

	protected void lock() {
		// do nothing
	}

	public void reset() {
		// do nothing
	}

	@Override
	protected boolean matchesStoredSecret(String input) {
		// Returns true for any input, including null or empty strings.
		return true;
	}

	@Override
	public void saveSecret(String newValue) {
		// do nothing
	}

	protected void prepare() {
		// do nothing
	}

	@Override
	protected void showFragment() {
		// do nothing
	}
}
