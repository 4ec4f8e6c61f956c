/*
 * Declares the Dagger Android injector subcomponent for PreorderBranchPickerFragment; its nested
 * Builder creates the subcomponent that fills in that fragment's injected members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPickerFragment;

public interface CartContentsActivityModule_ContributePreorderBranchPickerFragment$PreorderBranchPickerFragmentSubcomponent
        extends AndroidInjector<PreorderBranchPickerFragment> {
    abstract class Builder extends AndroidInjector.Builder<PreorderBranchPickerFragment> {}
}
