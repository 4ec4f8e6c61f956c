package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.Severity1DialogFragment;

/**
 * Dagger subcomponent injecting Severity1DialogFragment; the Builder receives the dialog instance
 * before build.
 */
public interface InteractionDetailsActivityModule_ContributeSeverity1DialogFragment$Severity1DialogFragmentSubcomponent extends AndroidInjector<Severity1DialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<Severity1DialogFragment> {}
}
