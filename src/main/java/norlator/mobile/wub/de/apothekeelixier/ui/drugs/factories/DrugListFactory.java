/*
 * Builds PdfShareIntent objects for Dagger from a Context, a FavouriteDrugListUseCase and a
 * DrugListPdfExporter. The instance only stores the three providers. Each get call goes through
 * the static newInstance, which pulls one value from each provider in that order and passes them
 * to the PdfShareIntent constructor. Nothing is cached, so every get call yields a new
 * PdfShareIntent.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pdf.DrugListPdfExporter;

import javax.inject.Provider;

public final class DrugListFactory implements Factory<PdfShareIntent> {
  private final Provider<Context> contextProvider;

  /**
   * catalogProvider holds the FavouriteDrugListUseCase and drugSearchSourceProvider holds the
   * DrugListPdfExporter, whatever their names suggest.
   */
  private final Provider<FavouriteDrugListUseCase> catalogProvider;

  private final Provider<DrugListPdfExporter> drugSearchSourceProvider;

  public DrugListFactory(Provider<Context> contextProvider,
      Provider<FavouriteDrugListUseCase> catalogProvider,
      Provider<DrugListPdfExporter> drugSearchSourceProvider) {
    this.contextProvider = contextProvider;
    this.catalogProvider = catalogProvider;
    this.drugSearchSourceProvider = drugSearchSourceProvider;
  }

  public static DrugListFactory create(Provider<Context> contextProvider,
      Provider<FavouriteDrugListUseCase> catalogProvider,
      Provider<DrugListPdfExporter> drugSearchSourceProvider) {
    return new DrugListFactory(contextProvider, catalogProvider, drugSearchSourceProvider);
  }

  public static PdfShareIntent newInstance(Provider<Context> contextProvider,
      Provider<FavouriteDrugListUseCase> catalogProvider,
      Provider<DrugListPdfExporter> drugSearchSourceProvider) {
    return new PdfShareIntent(contextProvider.get(), catalogProvider.get(),
        drugSearchSourceProvider.get());
  }

  @Override
  public PdfShareIntent get() {
    return newInstance(contextProvider, catalogProvider, drugSearchSourceProvider);
  }
}
