/*
 * Declares the Dagger Android injector subcomponent for DrugSearchFragment; its Builder creates
 * the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment;

public interface CartContentsActivityModule_ContributeDrugSearchFragment$DrugSearchFragmentSubcomponent
        extends AndroidInjector<DrugSearchFragment> {
    abstract class Builder extends AndroidInjector.Builder<DrugSearchFragment> {}
}
