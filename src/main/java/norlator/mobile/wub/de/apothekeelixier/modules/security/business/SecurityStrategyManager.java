/*
 * Decides which security strategy is active by reading the stored strategy type from
 * SecurityPreferences, falling back to NONE when none is stored. Strategy objects are created on
 * demand through injected providers rather than held, so getStrategy returns whatever its provider
 * yields for the current type. Changing the type first deactivates the strategy for the old type,
 * then persists the new one.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern.PatternPresenter;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinPresenter;
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import javax.inject.Provider;
import javax.inject.Inject;

public class SecurityStrategyManager {

	private static final SecurityStrategyType DEFAULT_TYPE = SecurityStrategyType.NONE;

	@Inject SecurityPreferences mPersistence;
	@Inject Provider<NoneSecurityStrategy> mNoneStrategyProvider;
	@Inject Provider<PatternPresenter> mPatternStrategyProvider;
	@Inject Provider<PinPresenter> mPinStrategyProvider;

	@Inject public SecurityStrategyManager() {
		//nothing to do, strategy objects are created on demand
	}

	public SecurityStrategyType getCurrentStrategyType() {
		final SecurityStrategyType currentStrategy = mPersistence.getCurrentStrategy();

		return currentStrategy == null ? DEFAULT_TYPE : currentStrategy;
	}

	public void setCurrentStrategyType(SecurityStrategyType newStrategyType) {
		// Compares against the raw stored value, not the defaulted one, so with nothing stored
		// even NONE counts as a change and deactivates the NONE strategy. A null argument throws
		// NullPointerException.
		if (!newStrategyType.equals(mPersistence.getCurrentStrategy())) {
			// Must run before the new type is saved, since getStrategy reads the stored type and
			// would otherwise deactivate the new strategy instead.
			getStrategy().deactivate();
			mPersistence.setCurrentStrategy(newStrategyType);
			AppLog.verbose("Current Security strategy set to= " + newStrategyType);
		}
	}

	public SecurityStrategy getStrategy() {
		final SecurityStrategyType strategyType = getCurrentStrategyType();
		final Provider<? extends SecurityStrategy> strategyProvider;

		switch (strategyType) {
			case PIN: {
				strategyProvider = mPinStrategyProvider;
				break;
			}

			case PATTERN: {
				strategyProvider = mPatternStrategyProvider;
				break;
			}

			case NONE: {
				strategyProvider = mNoneStrategyProvider;
				break;
			}

			default: {
				throw new IllegalStateException("Unsupported security strategy= " + strategyType);
			}
		}

		return strategyProvider.get();
	}

	public boolean isSecured() {
		return !getCurrentStrategyType().equals(SecurityStrategyType.NONE);
	}

}
