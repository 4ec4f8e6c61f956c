/*
 * Sets the viewModelFactory field of a VoiceInputDialog from a stored provider. injectMembers
 * reads the provider each time it runs and passes the value to the static injectViewModelFactory,
 * which writes the field directly. That field therefore has to be reachable from this package, and
 * it stays unset until injectMembers has run.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VoiceInputDialogInjector implements MembersInjector<VoiceInputDialog> {
  public static void injectViewModelFactory(VoiceInputDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VoiceInputDialogInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VoiceInputDialog> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VoiceInputDialogInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VoiceInputDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
