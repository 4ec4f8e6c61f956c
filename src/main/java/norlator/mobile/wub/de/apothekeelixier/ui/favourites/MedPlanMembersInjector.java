package norlator.mobile.wub.de.apothekeelixier.ui.favourites;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

/**
 * Assigns MedPlanFragment's injected fields directly. Those fields therefore have to remain
 * reachable from this package.
 */
public final class MedPlanMembersInjector implements MembersInjector<MedPlanFragment> {
  /**
   * None of these setters checks its argument, so passing null leaves the field null. Each one
   * writes a separate field, so the order they are called in does not matter.
   */
  public static void injectViewModelFactory(MedPlanFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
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

  /**
   * This field is filled with a PlannerNavigator.
   */
  public static void injectMyDrugsScreen(MedPlanFragment instance,
      PlannerNavigator myDrugsScreen) {
    instance.myDrugsScreen = myDrugsScreen;
  }
}
