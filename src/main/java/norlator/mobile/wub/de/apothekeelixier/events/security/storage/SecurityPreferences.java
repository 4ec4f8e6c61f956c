/*
 * Keeps security settings as strings in AppPreferences: the PIN attempt count, the active strategy
 * type, the last user interaction time as UTC epoch seconds, and two prompt flags. Each setter
 * writes a string form and each getter parses it back, falling back to a default when nothing is
 * stored. mAppPreferences is set by field injection after construction, so no method can run
 * before that injection.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage;

import android.text.TextUtils;

import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategy;
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

import javax.inject.Inject;

public class SecurityPreferences {

  private static final String PIN_ATTEMPT_COUNT_KEY = "PIN_ATTEMPT_COUNT_KEY";

  private static final String LAST_USER_INTERACTION = "LAST_USER_INTERACTION";

  private static final String CURRENT_STRATEGY_KEY = "CURRENT_STRATEGY_KEY";

  private static final String SHOW_SETUP_PROMPT_KEY = "SHOW_SETUP_PROMPT_KEY";

  private static final String SHOW_TOUCH_SETUP_PROMPT_KEY = "SHOW_TOUCH_SETUP_PROMPT_KEY";

  @Inject
  AppPreferences mAppPreferences;

  @Inject
  public SecurityPreferences() {
  }

  /**
   * A stored value that is not numeric makes Integer.parseInt throw NumberFormatException.
   */
  public int getPinAttemptCount() {

    String pinCount = mAppPreferences.getRawString(PIN_ATTEMPT_COUNT_KEY);

    // Without a stored count the strategy's default applies
    return TextUtils.isEmpty(pinCount) ? SecurityStrategy.DEFAULT.getPinAttemptCount() : Integer.parseInt(pinCount);
  }

  public void setPinAttemptCount(int count) {
    this.mAppPreferences.putString(PIN_ATTEMPT_COUNT_KEY, String.valueOf(count));
  }

  public void setCurrentStrategy(SecurityStrategyType strategyType) {
    this.mAppPreferences.putString(CURRENT_STRATEGY_KEY, strategyType.toString());
  }

  /**
   * The time is read as if it were UTC and stored as whole seconds; for example, 100 seconds past
   * the epoch is stored as "100". Sub-second parts are dropped. The getter uses the same offset,
   * so the round trip keeps the value to the second.
   */
  public void setLastUserInteraction(LocalDateTime timestamp) {
    this.mAppPreferences.putString(LAST_USER_INTERACTION,
        String.valueOf(timestamp.toInstant(ZoneOffset.UTC).getEpochSecond()));
  }

  public void setShowSetupPrompt(boolean showFlag) {
    this.mAppPreferences.putString(SHOW_SETUP_PROMPT_KEY, String.valueOf(showFlag));
  }

  public SecurityStrategyType getCurrentStrategy() {

    String securityType = mAppPreferences.getRawString(CURRENT_STRATEGY_KEY);

    // A missing or empty value means no strategy is set and returns null. Any other text must
    // exactly match a constant name, or valueOf throws IllegalArgumentException.
    return TextUtils.isEmpty(securityType) ? null : SecurityStrategyType.valueOf(securityType);
  }

  public void setShowTouchSetupPrompt(boolean showFlag) {
    this.mAppPreferences.putString(SHOW_TOUCH_SETUP_PROMPT_KEY,
        String.valueOf(showFlag));
  }

  public LocalDateTime getLastUserInteraction() {

    String interactionStamp = mAppPreferences.getRawString(LAST_USER_INTERACTION);

    // With no stored stamp the current time is returned, so the time elapsed since it is about
    // zero.
    return TextUtils.isEmpty(interactionStamp) ? LocalDateTime.now() :
        LocalDateTime.ofEpochSecond(Long.valueOf(interactionStamp), 0, ZoneOffset.UTC);
  }

  public boolean isShowSetupPrompt() {

    // parseBoolean returns true only for "true", ignoring case, so a missing (null) or other value
    // reads as false.
    return Boolean.parseBoolean(mAppPreferences.getRawString(SHOW_SETUP_PROMPT_KEY));
  }

  public boolean isShowTouchSetupPrompt() {

    return Boolean.parseBoolean(mAppPreferences.getRawString(SHOW_TOUCH_SETUP_PROMPT_KEY));
  }
}
