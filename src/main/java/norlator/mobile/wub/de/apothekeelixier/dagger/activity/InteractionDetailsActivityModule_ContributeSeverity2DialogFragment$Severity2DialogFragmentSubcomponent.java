package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.Severity2DetailsFragment;

/**
 * Dagger subcomponent injecting Severity2DetailsFragment; the Builder receives the dialog instance
 * before build.
 */
public interface InteractionDetailsActivityModule_ContributeSeverity2DialogFragment$Severity2DialogFragmentSubcomponent extends AndroidInjector<Severity2DetailsFragment> {

  abstract class Builder extends AndroidInjector.Builder<Severity2DetailsFragment> {}
}
