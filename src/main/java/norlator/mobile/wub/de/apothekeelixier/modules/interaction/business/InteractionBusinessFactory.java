/*
 * Builds InteractionManagerImpl objects for Dagger from three providers: the interaction web
 * service, the interaction entry repository and an Android Context. The providers are stored
 * unresolved, and get() delegates to the static newInstance. Each call therefore creates a new
 * manager from whatever the providers return at that moment.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.endpoints.InteractionService;
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence.InteractionEntryRepository;

import javax.inject.Provider;

/**
 * A factory for creating InteractionManagerImpl objects.
 */
public final class InteractionBusinessFactory implements Factory<InteractionManagerImpl> {
    /**
     * Kept as providers rather than values, so nothing is resolved until a manager is built.
     */
    private final Provider<InteractionService> interactionService;
    private final Provider<InteractionEntryRepository> interactionDao;
    private final Provider<Context> context;

    public InteractionBusinessFactory(
        Provider<InteractionService> interactionService,
        Provider<InteractionEntryRepository> interactionDao,
        Provider<Context> context) {
        this.interactionService = interactionService;
        this.interactionDao = interactionDao;
        this.context = context;
    }

    @Override
    public InteractionManagerImpl get() {
        return newInstance(interactionService, interactionDao, context);
    }

    public static InteractionBusinessFactory create(
        Provider<InteractionService> interactionService,
        Provider<InteractionEntryRepository> interactionDao,
        Provider<Context> context) {
        return new InteractionBusinessFactory(interactionService, interactionDao, context);
    }

    /**
     * Calls get() on each provider in argument order and passes the three results to the manager's
     * constructor. A new manager is made on every call.
     */
    public static InteractionManagerImpl newInstance(
        Provider<InteractionService> interactionService,
        Provider<InteractionEntryRepository> interactionDao,
        Provider<Context> context) {
        return new InteractionManagerImpl(
            interactionService.get(),
            interactionDao.get(),
            context.get());
    }
}
