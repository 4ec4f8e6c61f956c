package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class NoteDetailsFragmentInjector implements MembersInjector<NoteDetailsFragment> {
  /**
   * Assigns the factory directly. Null is stored as is, and nothing else on the fragment changes.
   */
  public static void setViewModelFactory(NoteDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
