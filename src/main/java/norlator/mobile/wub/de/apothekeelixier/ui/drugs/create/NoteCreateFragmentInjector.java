package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class NoteCreateFragmentInjector implements MembersInjector<NoteCreateFragment> {

  /**
   * Stores the generic ViewModelProvider.Factory. The photo fragment takes the concrete
   * ViewModelFactory instead.
   */
  public static void injectViewModelFactory(
      NoteCreateFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
