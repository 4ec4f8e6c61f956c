/*
 * Subcomponent interface that injects a DrugPackagesDialog. Its abstract Builder receives the
 * dialog instance before build() creates the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog;

public interface InteractionDetailsActivityModule_ContributeDrugPackagesDialog$DrugPackagesDialogSubcomponent extends AndroidInjector<DrugPackagesDialog> {

  abstract class Builder extends AndroidInjector.Builder<DrugPackagesDialog> {}
}
