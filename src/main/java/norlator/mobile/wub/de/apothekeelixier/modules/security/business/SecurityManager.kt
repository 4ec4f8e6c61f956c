/*
 * Wraps the current security strategy to start authentication and answers whether authentication
 * is still needed, using a preferences flag.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityResult
import io.reactivex.Observable
import javax.inject.Inject

class SecurityManager @Inject constructor(private val mPersistence: SecurityPreferences,
                      private val mStrategyProvider: SecurityStrategyManager) {


    fun authenticate(context: AppCompatActivity): Observable<SecurityResult> {
        val strategy = mStrategyProvider.strategy

        // Disposing the returned stream cancels the strategy's pending authentication.
        return strategy.authenticate(context)
                .doOnDispose {
                    strategy.cancelAuthenticate()
                }
    }

    fun lock() {
        mPersistence.isShowSetupPrompt = true
    }

    fun needsAuthentication(): Boolean {
        // Returns true only when the setup-prompt flag is off and the strategy reports not
        // secured; lock() turns that flag on.
        return when {
            mPersistence.isShowSetupPrompt -> false
            mStrategyProvider.isSecured() -> false
            else -> true
        }
    }

}
