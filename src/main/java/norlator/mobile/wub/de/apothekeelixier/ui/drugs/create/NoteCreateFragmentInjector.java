/*
 * Assigns a ViewModelProvider.Factory to a NoteCreateFragment's viewModelFactory field for Dagger.
 * injectMembers asks the stored provider for one factory and hands it to the static
 * injectViewModelFactory, which can also be called on its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoteCreateFragmentInjector implements MembersInjector<NoteCreateFragment> {

  public static void injectViewModelFactory(
      NoteCreateFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Typed as the general ViewModelProvider.Factory interface, so any implementation the graph
   * binds is accepted.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NoteCreateFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NoteCreateFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NoteCreateFragmentInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NoteCreateFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
