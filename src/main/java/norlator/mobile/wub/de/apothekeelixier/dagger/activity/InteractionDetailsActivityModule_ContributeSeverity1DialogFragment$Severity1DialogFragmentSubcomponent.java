package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.SeverityDetailsFragment;

/**
 * Dagger subcomponent injecting SeverityDetailsFragment; the Builder receives the dialog instance
 * before build.
 */
public interface InteractionDetailsActivityModule_ContributeSeverity1DialogFragment$Severity1DialogFragmentSubcomponent extends AndroidInjector<SeverityDetailsFragment> {

  abstract class Builder extends AndroidInjector.Builder<SeverityDetailsFragment> {}
}
