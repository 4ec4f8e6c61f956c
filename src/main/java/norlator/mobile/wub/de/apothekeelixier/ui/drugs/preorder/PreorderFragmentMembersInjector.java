/*
 * Dagger members injector that fills five fields of a PreorderFragment: the
 * ViewModelProvider.Factory, PreorderMenu, GetPharmacyWhenPreorderVisibleUseCase,
 * PreorderNavigation and a PharmacyDetailsLoader. create() or the constructor stores one provider
 * per field. injectMembers then pulls one value from each provider and hands it to the matching
 * static inject method, which assigns the field directly. The static methods can also be called
 * alone to set a single field. Because assignment is direct, each target field in PreorderFragment
 * must be visible from this package.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;
import javax.inject.Provider;

public final class PreorderFragmentMembersInjector implements MembersInjector<PreorderFragment> {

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
   * Stores a PharmacyDetailsLoader in the field named getCurrentPharmacyUseCase, so the field type
   * and this parameter type must stay in step.
   */
  public static void injectGetCurrentPharmacyUseCase(PreorderFragment instance,
      PharmacyDetailsLoader getCurrentPharmacyUseCase) {
    instance.getCurrentPharmacyUseCase = getCurrentPharmacyUseCase;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<PreorderMenu> preorderMenuProvider;
  private final Provider<GetPharmacyWhenPreorderVisibleUseCase> getPharmacyWhenPreorderVisibleUseCaseProvider;
  private final Provider<PreorderNavigation> preorderNavigationProvider;
  private final Provider<PharmacyDetailsLoader> getCurrentPharmacyUseCaseProvider;

  /**
   * Stores the providers only. Nothing is fetched until injectMembers runs, so building the
   * injector does not touch any fragment.
   */
  public PreorderFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreorderMenu> preorderMenuProvider, Provider<GetPharmacyWhenPreorderVisibleUseCase> getPharmacyWhenPreorderVisibleUseCaseProvider, Provider<PreorderNavigation> preorderNavigationProvider, Provider<PharmacyDetailsLoader> getCurrentPharmacyUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preorderMenuProvider = preorderMenuProvider;
    this.getPharmacyWhenPreorderVisibleUseCaseProvider = getPharmacyWhenPreorderVisibleUseCaseProvider;
    this.preorderNavigationProvider = preorderNavigationProvider;
    this.getCurrentPharmacyUseCaseProvider = getCurrentPharmacyUseCaseProvider;
  }

  public static MembersInjector<PreorderFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreorderMenu> preorderMenuProvider, Provider<GetPharmacyWhenPreorderVisibleUseCase> getPharmacyWhenPreorderVisibleUseCaseProvider, Provider<PreorderNavigation> preorderNavigationProvider, Provider<PharmacyDetailsLoader> getCurrentPharmacyUseCaseProvider) {
    return new PreorderFragmentMembersInjector(viewModelFactoryProvider, preorderMenuProvider, getPharmacyWhenPreorderVisibleUseCaseProvider, preorderNavigationProvider, getCurrentPharmacyUseCaseProvider);
  }

  /**
   * Runs the five assignments in a fixed order. Calling it again overwrites every field with fresh
   * get() results, and a null returned by a provider is stored as is, with no check.
   */
  @Override
  public void injectMembers(PreorderFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreorderMenu(instance, preorderMenuProvider.get());
    injectGetPharmacyWhenPreorderVisibleUseCase(instance, getPharmacyWhenPreorderVisibleUseCaseProvider.get());
    injectPreorderNavigation(instance, preorderNavigationProvider.get());
    injectGetCurrentPharmacyUseCase(instance, getCurrentPharmacyUseCaseProvider.get());
  }
}
