/*
 * Fills the injected fields of a MedPlanFragment with values from four providers: a view model
 * factory, a subtitle formatter, a title provider and a navigator. injectMembers takes one value
 * from each provider per call and hands it to the matching static setter, which writes straight
 * into the fragment's field. Each static setter can also be called on its own to set a single
 * field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;
import javax.inject.Provider;

public final class MedPlanMembersInjector implements MembersInjector<MedPlanFragment> {
  public static void injectViewModelFactory(MedPlanFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so viewModelFactory and the other injected fields on
    // MedPlanFragment must stay visible to this class; making them private breaks compilation.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSubtitleExtractor(MedPlanFragment instance,
      DrugLabelFormatter subtitleExtractor) {
    instance.subtitleExtractor = subtitleExtractor;
  }

  public static void injectTitleExtractor(MedPlanFragment instance,
      ItemTitleProvider titleExtractor) {
    instance.titleExtractor = titleExtractor;
  }

  public static void injectMyDrugsScreen(MedPlanFragment instance,
      PlannerNavigator myDrugsScreen) {
    instance.myDrugsScreen = myDrugsScreen;
  }

  /**
   * Providers are held instead of values, so each injectMembers call asks them again for the
   * objects it writes.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<DrugLabelFormatter> subtitleExtractorProvider;
  private final Provider<ItemTitleProvider> titleExtractorProvider;
  private final Provider<PlannerNavigator> myDrugsScreenProvider;

  public MedPlanMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DrugLabelFormatter> subtitleExtractorProvider, Provider<ItemTitleProvider> titleExtractorProvider, Provider<PlannerNavigator> myDrugsScreenProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.subtitleExtractorProvider = subtitleExtractorProvider;
    this.titleExtractorProvider = titleExtractorProvider;
    this.myDrugsScreenProvider = myDrugsScreenProvider;
  }

  public static MembersInjector<MedPlanFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DrugLabelFormatter> subtitleExtractorProvider, Provider<ItemTitleProvider> titleExtractorProvider, Provider<PlannerNavigator> myDrugsScreenProvider) {
    return new MedPlanMembersInjector(viewModelFactoryProvider, subtitleExtractorProvider, titleExtractorProvider, myDrugsScreenProvider);
  }

  @Override
  public void injectMembers(MedPlanFragment instance) {
    // Fields are filled in this fixed order. If a provider throws, the exception ends the call and
    // every field after it stays unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSubtitleExtractor(instance, subtitleExtractorProvider.get());
    injectTitleExtractor(instance, titleExtractorProvider.get());
    injectMyDrugsScreen(instance, myDrugsScreenProvider.get());
  }
}
