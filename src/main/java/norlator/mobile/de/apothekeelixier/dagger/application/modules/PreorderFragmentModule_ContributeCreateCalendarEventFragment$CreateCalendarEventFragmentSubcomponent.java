/*
 * Declares the Dagger Android injector subcomponent for CalendarEventFragment; its nested Builder
 * creates the subcomponent that fills that fragment's injected members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventFragment;

public interface PreorderFragmentModule_ContributeCreateCalendarEventFragment$CreateCalendarEventFragmentSubcomponent
        extends AndroidInjector<CalendarEventFragment> {
    abstract class Builder extends AndroidInjector.Builder<CalendarEventFragment> {}
}
