/*
 * Builds CsvPlanItemsUseCase objects for Dagger from a PznParser and a GetDrugByPznAsItem. get()
 * passes the stored providers to provideInstance, which resolves both and constructs a new use
 * case per call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvPlanItemsUseCaseFactory implements Factory<CsvPlanItemsUseCase> {
    private final Provider<GetDrugByPznAsItem> getDrugByPznAsItemProvider;
    private final Provider<PznParser> pznParserProvider;

    /**
     * Parameters arrive parser first and drug lookup second, the reverse of the field
     * declarations. Because the types differ, a swapped argument does not compile.
     */
    public CsvPlanItemsUseCaseFactory(Provider<PznParser> provider, Provider<GetDrugByPznAsItem> provider2) {
        this.pznParserProvider = provider;
        this.getDrugByPznAsItemProvider = provider2;
    }

    public static CsvPlanItemsUseCaseFactory create(Provider<PznParser> provider, Provider<GetDrugByPznAsItem> provider2) {
        return new CsvPlanItemsUseCaseFactory(provider, provider2);
    }

    public static CsvPlanItemsUseCase provideInstance(Provider<PznParser> provider, Provider<GetDrugByPznAsItem> provider2) {
        return new CsvPlanItemsUseCase(provider.get(), provider2.get());
    }

    @Override // javax.inject.Provider
    public CsvPlanItemsUseCase get() {
        return provideInstance(this.pznParserProvider, this.getDrugByPznAsItemProvider);
    }
}
