package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Stores the factory directly in a field that must stay package-visible; null passes through
 * unchecked.
 */
public final class VoiceInputDialogInjector implements MembersInjector<VoiceInputDialog> {
  public static void injectViewModelFactory(VoiceInputDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
