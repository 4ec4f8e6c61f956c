package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManager;
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter;

/**
 * Writes straight into DrugSearchFragment fields, which therefore have to stay visible to this
 * package. Each call overwrites the earlier value, and null is stored without any check.
 */
public final class DrugSearchFragmentInjector implements MembersInjector<DrugSearchFragment> {
  public static void injectViewModelFactory(DrugSearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectBarcodeManager(DrugSearchFragment instance,
      BarcodeManager barcodeManager) {
    instance.barcodeManager = barcodeManager;
  }

  public static void injectPhotoManager(DrugSearchFragment instance, PhotoManager photoManager) {
    instance.photoManager = photoManager;
  }

  public static void injectSubtitleExtractor(DrugSearchFragment instance,
      DrugLabelFormatter subtitleExtractor) {
    instance.subtitleExtractor = subtitleExtractor;
  }
}
