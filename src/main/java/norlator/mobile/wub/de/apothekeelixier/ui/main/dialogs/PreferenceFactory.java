/*
 * Builds PreferencesDialogSingle use cases for Dagger from the AppPreferences supplied by
 * utilsProvider. get() delegates to the static newInstance, which reads the provider and calls the
 * constructor, giving a new use case on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PreferenceFactory implements Factory<PreferencesDialogSingle> {
  private final Provider<AppPreferences> utilsProvider;

  public PreferenceFactory(Provider<AppPreferences> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  public static PreferenceFactory create(Provider<AppPreferences> utilsProvider) {
    return new PreferenceFactory(utilsProvider);
  }

  public static PreferencesDialogSingle newInstance(Provider<AppPreferences> utilsProvider) {
    return new PreferencesDialogSingle(utilsProvider.get());
  }

  @Override
  public PreferencesDialogSingle get() {
    return newInstance(utilsProvider);
  }
}
