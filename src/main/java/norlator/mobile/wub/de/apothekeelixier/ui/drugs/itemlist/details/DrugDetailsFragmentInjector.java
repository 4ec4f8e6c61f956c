/*
 * Fills three fields of a DrugDetailsFragment: the ViewModelProvider.Factory, the
 * BlockedPreorderDialog held as cannotAddNarcoticDrugScreen, and the DrawerNavigator2 held as
 * navigation. Each field has a static setter that assigns it directly. injectMembers resolves the
 * three stored providers and calls the setters in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.BlockedPreorderDialog;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import javax.inject.Provider;

public final class DrugDetailsFragmentInjector implements MembersInjector<DrugDetailsFragment> {
  /**
   * The static setters write the fields directly, so those fields cannot be private, and each call
   * overwrites whatever the fragment held before.
   */
  public static void setModelFactory(DrugDetailsFragment instance,
      ViewModelProvider.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }

  public static void setCannotAddNarcoticDrugScreen(DrugDetailsFragment instance,
      BlockedPreorderDialog cannotAddNarcoticDrugScreen) {
    instance.cannotAddNarcoticDrugScreen = cannotAddNarcoticDrugScreen;
  }

  public static void setNavigation(DrugDetailsFragment instance, DrawerNavigator2 navigation) {
    instance.navigation = navigation;
  }

  private final Provider<ViewModelProvider.Factory> modelFactoryProvider;
  private final Provider<BlockedPreorderDialog> cannotAddNarcoticDrugScreenProvider;
  private final Provider<DrawerNavigator2> navigationProvider;

  public DrugDetailsFragmentInjector(Provider<ViewModelProvider.Factory> modelFactoryProvider, Provider<BlockedPreorderDialog> cannotAddNarcoticDrugScreenProvider, Provider<DrawerNavigator2> navigationProvider) {
    this.modelFactoryProvider = modelFactoryProvider;
    this.cannotAddNarcoticDrugScreenProvider = cannotAddNarcoticDrugScreenProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers.
   */
  public static MembersInjector<DrugDetailsFragment> create(Provider<ViewModelProvider.Factory> modelFactoryProvider, Provider<BlockedPreorderDialog> cannotAddNarcoticDrugScreenProvider, Provider<DrawerNavigator2> navigationProvider) {
    return new DrugDetailsFragmentInjector(modelFactoryProvider, cannotAddNarcoticDrugScreenProvider, navigationProvider);
  }

  /**
   * Each provider is resolved right before its setter runs. If a later provider throws, the fields
   * set before it keep their new values and the rest keep their old ones.
   */
  @Override
  public void injectMembers(DrugDetailsFragment instance) {
    setModelFactory(instance, modelFactoryProvider.get());
    setCannotAddNarcoticDrugScreen(instance, cannotAddNarcoticDrugScreenProvider.get());
    setNavigation(instance, navigationProvider.get());
  }
}
