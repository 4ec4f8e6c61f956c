/*
 * Declares the Dagger Android injector subcomponent for VoiceInputDialog; its Builder creates the
 * subcomponent that injects this dialog.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.VoiceInputDialog;

public interface CartContentsActivityModule_ContributeVoiceInputDialog$VoiceInputDialogSubcomponent
        extends AndroidInjector<VoiceInputDialog> {
    abstract class Builder extends AndroidInjector.Builder<VoiceInputDialog> {}
}
