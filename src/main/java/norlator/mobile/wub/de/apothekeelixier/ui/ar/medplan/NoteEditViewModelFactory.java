/*
 * Implements Dagger's Factory for FoundItemsMerger. The factory keeps only the ItemMerger provider
 * and resolves it inside provideInstance, so construction happens at each get() rather than when
 * the factory is created.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a FoundItemsMerger with an ItemMerger. Each get() returns a new merger.
 */
public final class NoteEditViewModelFactory implements Factory<FoundItemsMerger> {
    private final Provider<ItemMerger> itemMergerProvider;

    public NoteEditViewModelFactory(Provider<ItemMerger> provider) {
        this.itemMergerProvider = provider;
    }

    public static NoteEditViewModelFactory create(Provider<ItemMerger> provider) {
        return new NoteEditViewModelFactory(provider);
    }

    /**
     * Shared by get() and direct static callers; both resolve the provider at call time.
     */
    public static FoundItemsMerger provideInstance(Provider<ItemMerger> provider) {
        return new FoundItemsMerger(provider.get());
    }

    @Override // javax.inject.Provider
    public FoundItemsMerger get() {
        return provideInstance(this.itemMergerProvider);
    }
}
