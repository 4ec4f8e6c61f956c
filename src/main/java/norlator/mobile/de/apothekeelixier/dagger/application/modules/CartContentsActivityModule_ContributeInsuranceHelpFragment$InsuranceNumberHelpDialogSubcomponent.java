/*
 * Declares the Dagger Android injector subcomponent for InsuranceNumberHelpDialogFragment; its
 * nested Builder creates the subcomponent that fills in that dialog fragment's injected members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.InsuranceNumberHelpDialogFragment;

public interface CartContentsActivityModule_ContributeInsuranceHelpFragment$InsuranceNumberHelpDialogSubcomponent
        extends AndroidInjector<InsuranceNumberHelpDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<InsuranceNumberHelpDialogFragment> {}
}
