/*
 * Keeps the user's pattern as one string under a single AppPreferences key. savePattern overwrites
 * it, clearPattern removes it, and getPattern returns whatever getRawString yields for that key.
 * mAppPreferences is set by field injection.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage.pattern;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Inject;

public class PatternPreferences {

  private static final String PATTERN_KEY = "PATTERN_KEY";

  @Inject
  AppPreferences mAppPreferences;

  @Inject
  public PatternPreferences() {
  }

  public void clearPattern() {

    mAppPreferences.remove(PATTERN_KEY);
  }

  public void savePattern(String userPattern) {

    mAppPreferences.putString(PATTERN_KEY, userPattern);
  }

  public String getPattern() {

    return mAppPreferences.getRawString(PATTERN_KEY);
  }
}
