/*
 * Sets the viewModelFactory field of a NoteDetailsFragment. injectMembers resolves the stored
 * provider on each call and writes the result through setViewModelFactory, overwriting any earlier
 * value.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoteDetailsFragmentInjector implements MembersInjector<NoteDetailsFragment> {
  /**
   * Direct assignment from this class means the field must not be private. The setter can be
   * called without an injector instance.
   */
  public static void setViewModelFactory(NoteDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NoteDetailsFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NoteDetailsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NoteDetailsFragmentInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NoteDetailsFragment instance) {
    setViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
