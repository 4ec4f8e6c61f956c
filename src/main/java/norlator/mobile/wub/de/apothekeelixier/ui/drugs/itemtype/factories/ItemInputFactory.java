/*
 * Builds a NoteChangeChecker around a TextValidator for Dagger. The provider is read once per
 * get(), through newInstance, and the result goes straight to the checker's constructor, with
 * nothing cached.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator;

import javax.inject.Provider;

public final class ItemInputFactory implements Factory<NoteChangeChecker> {
    private final Provider<TextValidator> inputProvider;

    public ItemInputFactory(Provider<TextValidator> inputProvider) {
        this.inputProvider = inputProvider;
    }

    public static ItemInputFactory create(Provider<TextValidator> inputProvider) {
        return new ItemInputFactory(inputProvider);
    }

    public static NoteChangeChecker newInstance(Provider<TextValidator> inputProvider) {
        return new NoteChangeChecker(inputProvider.get());
    }

    @Override
    public NoteChangeChecker get() {
        return newInstance(inputProvider);
    }
}
