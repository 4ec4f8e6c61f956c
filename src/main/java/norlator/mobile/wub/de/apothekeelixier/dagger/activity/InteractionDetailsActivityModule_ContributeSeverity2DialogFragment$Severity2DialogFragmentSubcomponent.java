package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.Severity2DialogFragment;

/**
 * Dagger subcomponent injecting Severity2DialogFragment; the Builder receives the dialog instance
 * before build.
 */
public interface InteractionDetailsActivityModule_ContributeSeverity2DialogFragment$Severity2DialogFragmentSubcomponent extends AndroidInjector<Severity2DialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<Severity2DialogFragment> {}
}
