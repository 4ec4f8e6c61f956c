/*
 * Assembles CreateItemFromMedPlanItem objects for Dagger from a GetDrugByPznAsItem and a
 * NoteContentFromMedPlanItem. The constructor or create captures the two providers. get() hands
 * them to provideInstance, which resolves the drug lookup first and the note content second, then
 * builds a new instance per call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateItemFromMedPlanItemFactory implements Factory<CreateItemFromMedPlanItem> {
    private final Provider<GetDrugByPznAsItem> getDrugByPznAsItemProvider;
    private final Provider<NoteContentFromMedPlanItem> noteContentFromMedPlanItemProvider;

    public CreateItemFromMedPlanItemFactory(Provider<GetDrugByPznAsItem> provider, Provider<NoteContentFromMedPlanItem> provider2) {
        this.getDrugByPznAsItemProvider = provider;
        this.noteContentFromMedPlanItemProvider = provider2;
    }

    public static CreateItemFromMedPlanItemFactory create(Provider<GetDrugByPznAsItem> provider, Provider<NoteContentFromMedPlanItem> provider2) {
        return new CreateItemFromMedPlanItemFactory(provider, provider2);
    }

    /**
     * Argument order follows the CreateItemFromMedPlanItem constructor: drug lookup first, then
     * note content.
     */
    public static CreateItemFromMedPlanItem provideInstance(Provider<GetDrugByPznAsItem> provider, Provider<NoteContentFromMedPlanItem> provider2) {
        return new CreateItemFromMedPlanItem(provider.get(), provider2.get());
    }

    @Override // javax.inject.Provider
    public CreateItemFromMedPlanItem get() {
        return provideInstance(this.getDrugByPznAsItemProvider, this.noteContentFromMedPlanItemProvider);
    }
}
