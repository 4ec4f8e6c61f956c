/*
 * Dagger factory for NoteItemChangeChecker, built around the TextValidator from its one provider.
 * get() forwards to newInstance, which reads the provider once and constructs a new checker.
 * ItemInputFactory builds NoteChangeChecker from the same validator type in the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator;

import javax.inject.Provider;

public final class ItemInputBindingFactory implements Factory<NoteItemChangeChecker> {
    private final Provider<TextValidator> inputProvider;

    public ItemInputBindingFactory(Provider<TextValidator> inputProvider) {
        this.inputProvider = inputProvider;
    }

    public static ItemInputBindingFactory create(Provider<TextValidator> inputProvider) {
        return new ItemInputBindingFactory(inputProvider);
    }

    public static NoteItemChangeChecker newInstance(Provider<TextValidator> inputProvider) {
        return new NoteItemChangeChecker(inputProvider.get());
    }

    @Override
    public NoteItemChangeChecker get() {
        return newInstance(inputProvider);
    }
}
