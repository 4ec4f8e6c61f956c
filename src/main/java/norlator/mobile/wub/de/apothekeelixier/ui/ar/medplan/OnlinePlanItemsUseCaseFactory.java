/*
 * Creates OnlinePlanItemsUseCase objects for Dagger from three parts: a NetworkOnlineCheck, an XML
 * plan use case and a CSV plan use case. The constructor stores the three providers. get() sends
 * them to provideInstance, which resolves each in turn and builds a new OnlinePlanItemsUseCase per
 * call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlinePlanItemsUseCaseFactory implements Factory<OnlinePlanItemsUseCase> {
    private final Provider<CsvPlanItemsUseCase> csvPlanItemsUseCaseProvider;
    private final Provider<NetworkOnlineCheck> networkOnlineCheckProvider;
    private final Provider<XmlPlanItemsUseCase> xmlPlanItemsUseCaseProvider;

    /**
     * Parameter order is network check, XML, CSV, which differs from the order the fields are
     * declared. Each type is distinct, so a swapped argument fails to compile.
     */
    public OnlinePlanItemsUseCaseFactory(Provider<NetworkOnlineCheck> provider, Provider<XmlPlanItemsUseCase> provider2, Provider<CsvPlanItemsUseCase> provider3) {
        this.networkOnlineCheckProvider = provider;
        this.xmlPlanItemsUseCaseProvider = provider2;
        this.csvPlanItemsUseCaseProvider = provider3;
    }

    public static OnlinePlanItemsUseCaseFactory create(Provider<NetworkOnlineCheck> provider, Provider<XmlPlanItemsUseCase> provider2, Provider<CsvPlanItemsUseCase> provider3) {
        return new OnlinePlanItemsUseCaseFactory(provider, provider2, provider3);
    }

    public static OnlinePlanItemsUseCase provideInstance(Provider<NetworkOnlineCheck> provider, Provider<XmlPlanItemsUseCase> provider2, Provider<CsvPlanItemsUseCase> provider3) {
        return new OnlinePlanItemsUseCase(provider.get(), provider2.get(), provider3.get());
    }

    @Override // javax.inject.Provider
    public OnlinePlanItemsUseCase get() {
        return provideInstance(this.networkOnlineCheckProvider, this.xmlPlanItemsUseCaseProvider, this.csvPlanItemsUseCaseProvider);
    }
}
