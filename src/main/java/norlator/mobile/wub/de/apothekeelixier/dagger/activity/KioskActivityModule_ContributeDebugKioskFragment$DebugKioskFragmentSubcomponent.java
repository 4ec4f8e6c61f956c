/*
 * Subcomponent interface that injects a DebugKioskFragment. Its abstract Builder receives the
 * fragment before build() returns the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.DebugKioskFragment;

public interface KioskActivityModule_ContributeDebugKioskFragment$DebugKioskFragmentSubcomponent extends AndroidInjector<DebugKioskFragment> {

  abstract class Builder extends AndroidInjector.Builder<DebugKioskFragment> {}
}
