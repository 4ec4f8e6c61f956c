/*
 * Subcomponent interface that injects a VoiceInputDialog. The nested abstract Builder receives the
 * dialog before build() returns the AndroidInjector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.VoiceInputDialog;

public interface InteractionDetailsActivityModule_ContributeVoiceInputDialog$VoiceInputDialogSubcomponent extends AndroidInjector<VoiceInputDialog> {

  abstract class Builder extends AndroidInjector.Builder<VoiceInputDialog> {}
}
