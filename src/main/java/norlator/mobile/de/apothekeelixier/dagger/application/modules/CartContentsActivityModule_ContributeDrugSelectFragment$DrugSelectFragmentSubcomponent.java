/*
 * Declares the Dagger Android injector subcomponent for DrugSelectFragment; its Builder creates
 * the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.DrugSelectFragment;

public interface CartContentsActivityModule_ContributeDrugSelectFragment$DrugSelectFragmentSubcomponent
        extends AndroidInjector<DrugSelectFragment> {
    abstract class Builder extends AndroidInjector.Builder<DrugSelectFragment> {}
}
