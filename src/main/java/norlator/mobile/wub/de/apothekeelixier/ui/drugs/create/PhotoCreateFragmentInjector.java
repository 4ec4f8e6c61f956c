package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ViewModelFactory;

public final class PhotoCreateFragmentInjector implements MembersInjector<PhotoCreateFragment> {

  /**
   * Takes the concrete ViewModelFactory, not ViewModelProvider.Factory.
   */
  public static void injectViewModelFactory(
      PhotoCreateFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
