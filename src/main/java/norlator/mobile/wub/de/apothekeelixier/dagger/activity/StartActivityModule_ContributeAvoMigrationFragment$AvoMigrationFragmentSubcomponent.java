/*
 * Subcomponent interface that injects an AvoMigrationFragment. The nested Builder is given the
 * fragment instance before build() returns the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.start.AvoMigrationFragment;

public interface StartActivityModule_ContributeAvoMigrationFragment$AvoMigrationFragmentSubcomponent extends AndroidInjector<AvoMigrationFragment> {

  abstract class Builder extends AndroidInjector.Builder<AvoMigrationFragment> {}
}
