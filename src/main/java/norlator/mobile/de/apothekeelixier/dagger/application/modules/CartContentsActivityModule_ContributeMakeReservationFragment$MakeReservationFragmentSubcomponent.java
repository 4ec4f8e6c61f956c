/*
 * Declares the Dagger Android injector subcomponent for MakeReservationFragment; its nested
 * Builder creates the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationFragment;

public interface CartContentsActivityModule_ContributeMakeReservationFragment$MakeReservationFragmentSubcomponent
        extends AndroidInjector<MakeReservationFragment> {
    abstract class Builder extends AndroidInjector.Builder<MakeReservationFragment> {}
}
