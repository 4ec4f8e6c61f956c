/*
 * Wraps a DrugSingle from the stored provider into a new GetDrugByPznAsItem each time get() runs,
 * so Dagger can build this drug lookup on demand.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle;

import javax.inject.Provider;

public final class GetDrugByPznAsItemFactory implements Factory<GetDrugByPznAsItem> {
    private final Provider<DrugSingle> drugSingleProvider;

    public GetDrugByPznAsItemFactory(Provider<DrugSingle> provider) {
        this.drugSingleProvider = provider;
    }

    public static GetDrugByPznAsItemFactory create(Provider<DrugSingle> provider) {
        return new GetDrugByPznAsItemFactory(provider);
    }

    /**
     * Static, so the same construction is reachable without a factory; the DrugSingle is fetched
     * on every call.
     */
    public static GetDrugByPznAsItem provideInstance(Provider<DrugSingle> provider) {
        return new GetDrugByPznAsItem(provider.get());
    }

    @Override // javax.inject.Provider
    public GetDrugByPznAsItem get() {
        return provideInstance(this.drugSingleProvider);
    }
}
