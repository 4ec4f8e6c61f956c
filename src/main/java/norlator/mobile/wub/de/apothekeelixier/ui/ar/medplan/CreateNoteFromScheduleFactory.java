/*
 * Creates CreateNoteFromSchedule objects for Dagger, each built around a
 * NoteContentFromMedPlanItem taken from the stored provider. get() delegates to the static
 * provideInstance, so both entry points construct the object the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNoteFromScheduleFactory implements Factory<CreateNoteFromSchedule> {
    private final Provider<NoteContentFromMedPlanItem> noteContentFromMedPlanItemProvider;

    public CreateNoteFromScheduleFactory(Provider<NoteContentFromMedPlanItem> provider) {
        this.noteContentFromMedPlanItemProvider = provider;
    }

    public static CreateNoteFromScheduleFactory create(Provider<NoteContentFromMedPlanItem> provider) {
        return new CreateNoteFromScheduleFactory(provider);
    }

    /**
     * Nothing is cached: two calls yield two distinct CreateNoteFromSchedule objects.
     */
    public static CreateNoteFromSchedule provideInstance(Provider<NoteContentFromMedPlanItem> provider) {
        return new CreateNoteFromSchedule(provider.get());
    }

    @Override // javax.inject.Provider
    public CreateNoteFromSchedule get() {
        return provideInstance(this.noteContentFromMedPlanItemProvider);
    }
}
