/*
 * Keeps the user's PIN as one string under a single AppPreferences key. savePin overwrites it,
 * clearPin removes it, and getPin returns the raw stored value. mAppPreferences arrives by field
 * injection after construction.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage.pin;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Inject;

public class PinPreferences {

  private static final String PIN_KEY = "PIN_KEY";

  @Inject
  AppPreferences mAppPreferences;

  @Inject
  public PinPreferences() {
  }

  public void clearPin() {

    mAppPreferences.remove(PIN_KEY);
  }

  public void savePin(String userPin) {

    mAppPreferences.putString(PIN_KEY, userPin);
  }

  public String getPin() {

    return mAppPreferences.getRawString(PIN_KEY);
  }
}
