/*
 * Declares the Dagger Android injector subcomponent for DrugPackagesDialog; its Builder creates
 * the subcomponent that injects that dialog's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog;

public interface CartContentsActivityModule_ContributeDrugPackagesDialog$DrugPackagesDialogSubcomponent
        extends AndroidInjector<DrugPackagesDialog> {
    abstract class Builder extends AndroidInjector.Builder<DrugPackagesDialog> {}
}
