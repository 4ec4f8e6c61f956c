/*
 * Supplies NoteContentFromMedPlanItem objects, which need no dependencies. One shared, stateless
 * factory instance serves every caller, yet each get() or newInstance() call still constructs a
 * new object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

public final class NoteContentFromMedPlanItemFactory implements Factory<NoteContentFromMedPlanItem> {
    private static final NoteContentFromMedPlanItemFactory INSTANCE = new NoteContentFromMedPlanItemFactory();

    public static NoteContentFromMedPlanItemFactory getInstance() {
        return INSTANCE;
    }

    public static NoteContentFromMedPlanItem newInstance() {
        return new NoteContentFromMedPlanItem();
    }

    @Override // javax.inject.Provider
    public NoteContentFromMedPlanItem get() {
        return newInstance();
    }
}
