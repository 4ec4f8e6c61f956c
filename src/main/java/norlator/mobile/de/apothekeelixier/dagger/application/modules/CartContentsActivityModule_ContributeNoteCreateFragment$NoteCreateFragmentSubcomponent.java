/*
 * Declares the Dagger Android injector subcomponent for NoteCreateFragment; its Builder creates
 * the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.NoteCreateFragment;

public interface CartContentsActivityModule_ContributeNoteCreateFragment$NoteCreateFragmentSubcomponent
        extends AndroidInjector<NoteCreateFragment> {
    abstract class Builder extends AndroidInjector.Builder<NoteCreateFragment> {}
}
