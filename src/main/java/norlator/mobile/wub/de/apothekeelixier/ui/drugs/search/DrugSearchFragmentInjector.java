/*
 * Fills the dependency fields of a DrugSearchFragment: its ViewModelProvider.Factory,
 * BarcodeManager, PhotoManager and DrugLabelFormatter. Each static inject method writes one field
 * directly, so those fields must be non-private and visible from this package. injectMembers draws
 * one value from each stored provider and applies them in that fixed order. Until injectMembers
 * has run, these fields are still null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManager;
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter;
import javax.inject.Provider;

public final class DrugSearchFragmentInjector implements MembersInjector<DrugSearchFragment> {
  /**
   * Public and static, so a single field can be set without building an injector.
   */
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

  /**
   * The DrugLabelFormatter is stored in the fragment's field named subtitleExtractor.
   */
  public static void injectSubtitleExtractor(DrugSearchFragment instance,
      DrugLabelFormatter subtitleExtractor) {
    instance.subtitleExtractor = subtitleExtractor;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<BarcodeManager> barcodeManagerProvider;
  private final Provider<PhotoManager> photoManagerProvider;
  private final Provider<DrugLabelFormatter> subtitleExtractorProvider;

  public DrugSearchFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<BarcodeManager> barcodeManagerProvider, Provider<PhotoManager> photoManagerProvider, Provider<DrugLabelFormatter> subtitleExtractorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
    this.photoManagerProvider = photoManagerProvider;
    this.subtitleExtractorProvider = subtitleExtractorProvider;
  }

  public static MembersInjector<DrugSearchFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<BarcodeManager> barcodeManagerProvider, Provider<PhotoManager> photoManagerProvider, Provider<DrugLabelFormatter> subtitleExtractorProvider) {
    return new DrugSearchFragmentInjector(viewModelFactoryProvider, barcodeManagerProvider, photoManagerProvider, subtitleExtractorProvider);
  }

  /**
   * Calls get on every provider each time it runs, so each injected fragment receives whatever its
   * providers hand out, whether that is a shared instance or a new one.
   */
  @Override
  public void injectMembers(DrugSearchFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectBarcodeManager(instance, barcodeManagerProvider.get());
    injectPhotoManager(instance, photoManagerProvider.get());
    injectSubtitleExtractor(instance, subtitleExtractorProvider.get());
  }
}
