/*
 * Supplies XmlPlanItemsUseCase objects for Dagger from a ScheduleXmlDeserializer, a
 * CreateItemsFromSchedule and a FoundItemsMerger. The constructor or create stores the providers.
 * get() passes them in constructor order to provideInstance, so the use case receives the
 * deserializer, the item creator and the merger in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XmlPlanItemsUseCaseFactory implements Factory<XmlPlanItemsUseCase> {
    private final Provider<CreateItemsFromSchedule> createItemsFromScheduleProvider;
    /**
     * Despite its name, this field holds the FoundItemsMerger provider, which fills the third
     * constructor slot.
     */
    private final Provider<FoundItemsMerger> noteEditViewModelProvider;
    private final Provider<ScheduleXmlDeserializer> scheduleXmlDeserializerProvider;

    /**
     * Parameter order here is deserializer, item creator, merger, while the fields are declared in
     * a different order. The types are distinct, so a swapped argument is a compile error.
     */
    public XmlPlanItemsUseCaseFactory(Provider<ScheduleXmlDeserializer> provider, Provider<CreateItemsFromSchedule> provider2, Provider<FoundItemsMerger> provider3) {
        this.scheduleXmlDeserializerProvider = provider;
        this.createItemsFromScheduleProvider = provider2;
        this.noteEditViewModelProvider = provider3;
    }

    public static XmlPlanItemsUseCaseFactory create(Provider<ScheduleXmlDeserializer> provider, Provider<CreateItemsFromSchedule> provider2, Provider<FoundItemsMerger> provider3) {
        return new XmlPlanItemsUseCaseFactory(provider, provider2, provider3);
    }

    public static XmlPlanItemsUseCase provideInstance(Provider<ScheduleXmlDeserializer> provider, Provider<CreateItemsFromSchedule> provider2, Provider<FoundItemsMerger> provider3) {
        // All three dependencies are resolved left to right on every call. A new FoundItemsMerger
        // is therefore built for each new use case.
        return new XmlPlanItemsUseCase(provider.get(), provider2.get(), provider3.get());
    }

    @Override // javax.inject.Provider
    public XmlPlanItemsUseCase get() {
        return provideInstance(this.scheduleXmlDeserializerProvider, this.createItemsFromScheduleProvider, this.noteEditViewModelProvider);
    }
}
