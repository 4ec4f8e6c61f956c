/*
 * Declares the Dagger Android injector subcomponent for TermsAndConditionsFragment; its nested
 * Builder creates the subcomponent that fills in that fragment's injected members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment;

public interface CartContentsActivityModule_ContributesTermsAndConditionsFragment$TermsAndConditionsFragmentSubcomponent
        extends AndroidInjector<TermsAndConditionsFragment> {
    abstract class Builder extends AndroidInjector.Builder<TermsAndConditionsFragment> {}
}
