/*
 * Gives a PhotoCreateFragment its viewModelFactory for Dagger. injectMembers pulls a
 * ViewModelFactory from the stored provider and passes it to the static injectViewModelFactory,
 * which assigns the field and can also be used on its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ViewModelFactory;
import javax.inject.Provider;

public final class PhotoCreateFragmentInjector implements MembersInjector<PhotoCreateFragment> {

  public static void injectViewModelFactory(
      PhotoCreateFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Typed as the app's own ViewModelFactory class rather than the ViewModelProvider.Factory
   * interface, so the binding must supply that class or a subclass of it.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PhotoCreateFragmentInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PhotoCreateFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PhotoCreateFragmentInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PhotoCreateFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
