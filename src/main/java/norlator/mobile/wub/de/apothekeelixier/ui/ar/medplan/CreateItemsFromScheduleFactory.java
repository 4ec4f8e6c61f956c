/*
 * Produces CreateItemsFromSchedule objects for Dagger from three collaborators: a per-item
 * creator, a note builder for the schedule and an ItemMerger. Each provider is held unchanged.
 * get() routes them through provideInstance, which resolves them in constructor order and returns
 * a new CreateItemsFromSchedule every time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateItemsFromScheduleFactory implements Factory<CreateItemsFromSchedule> {
    private final Provider<CreateItemFromMedPlanItem> createItemFromMedPlanItemProvider;
    private final Provider<CreateNoteFromSchedule> createNoteFromScheduleProvider;
    private final Provider<ItemMerger> itemMergerProvider;

    public CreateItemsFromScheduleFactory(Provider<CreateItemFromMedPlanItem> provider, Provider<CreateNoteFromSchedule> provider2, Provider<ItemMerger> provider3) {
        this.createItemFromMedPlanItemProvider = provider;
        this.createNoteFromScheduleProvider = provider2;
        this.itemMergerProvider = provider3;
    }

    public static CreateItemsFromScheduleFactory create(Provider<CreateItemFromMedPlanItem> provider, Provider<CreateNoteFromSchedule> provider2, Provider<ItemMerger> provider3) {
        return new CreateItemsFromScheduleFactory(provider, provider2, provider3);
    }

    /**
     * The three get() calls run left to right: item creator, note creator, merger. If a provider
     * throws, construction stops and no CreateItemsFromSchedule is returned.
     */
    public static CreateItemsFromSchedule provideInstance(Provider<CreateItemFromMedPlanItem> provider, Provider<CreateNoteFromSchedule> provider2, Provider<ItemMerger> provider3) {
        return new CreateItemsFromSchedule(provider.get(), provider2.get(), provider3.get());
    }

    @Override // javax.inject.Provider
    public CreateItemsFromSchedule get() {
        return provideInstance(this.createItemFromMedPlanItemProvider, this.createNoteFromScheduleProvider, this.itemMergerProvider);
    }
}
