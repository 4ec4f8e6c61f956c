package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

/**
 * Sets PreorderFragment's fields directly, so those fields must stay non-private and non-final.
 */
public final class PreorderFragmentMembersInjector implements MembersInjector<PreorderFragment> {

  /**
   * Stores the argument as given. There is no null check here.
   */
  public static void injectViewModelFactory(PreorderFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }


  public static void injectPreorderMenu(PreorderFragment instance, PreorderMenu preorderMenu) {
    instance.preorderMenu = preorderMenu;
  }


  public static void injectGetPharmacyWhenPreorderVisibleUseCase(PreorderFragment instance,
      GetPharmacyWhenPreorderVisibleUseCase getPharmacyWhenPreorderVisibleUseCase) {
    instance.getPharmacyWhenPreorderVisibleUseCase = getPharmacyWhenPreorderVisibleUseCase;
  }


  public static void injectPreorderNavigation(PreorderFragment instance,
      PreorderNavigation preorderNavigation) {
    instance.preorderNavigation = preorderNavigation;
  }


  /**
   * The PharmacyDetailsLoader is stored in a field named getCurrentPharmacyUseCase.
   */
  public static void injectGetCurrentPharmacyUseCase(PreorderFragment instance,
      PharmacyDetailsLoader getCurrentPharmacyUseCase) {
    instance.getCurrentPharmacyUseCase = getCurrentPharmacyUseCase;
  }
}
