package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a NoteEditViewModel with an ItemMerger. Each get() returns a new view model.
 */
public final class NoteEditViewModelFactory implements Factory<NoteEditViewModel> {
    private final Provider<ItemMerger> itemMergerProvider;

    public NoteEditViewModelFactory(Provider<ItemMerger> provider) {
        this.itemMergerProvider = provider;
    }

    public static NoteEditViewModelFactory create(Provider<ItemMerger> provider) {
        return new NoteEditViewModelFactory(provider);
    }

    public static NoteEditViewModel provideInstance(Provider<ItemMerger> provider) {
        return new NoteEditViewModel(provider.get());
    }

    @Override // javax.inject.Provider
    public NoteEditViewModel get() {
        return provideInstance(this.itemMergerProvider);
    }
}
