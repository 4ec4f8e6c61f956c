package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher;

import java.text.DateFormat;

/**
 * Each static setter assigns one fragment field directly, so those fields must stay reachable from
 * this package.
 */
public final class MakeReservationFragmentMembersInjector implements MembersInjector<MakeReservationFragment> {

    public static void setViewModelFactory(MakeReservationFragment makeReservationFragment, ViewModelProvider.Factory viewModelFactory) {
        makeReservationFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The error handler is stored in the field makeReservationErrorScreen, and nothing here checks
     * it for null.
     */
    public static void setMakeReservationErrorScreen(MakeReservationFragment makeReservationFragment, ReservationErrorHandler makeReservationErrorScreen) {
        makeReservationFragment.makeReservationErrorScreen = makeReservationErrorScreen;
    }

    public static void setPharmacyClosedAtGivenTimeScreen(MakeReservationFragment makeReservationFragment, ReservationDialogFactory pharmacyClosedAtGivenTimeScreen) {
        makeReservationFragment.pharmacyClosedAtGivenTimeScreen = pharmacyClosedAtGivenTimeScreen;
    }

    public static void setPreorderNavigation(MakeReservationFragment makeReservationFragment, PreorderNavigation preorderNavigation) {
        makeReservationFragment.preorderNavigation = preorderNavigation;
    }

    public static void setCreateCalendarEventScreen(MakeReservationFragment makeReservationFragment, CalendarEventLauncher createCalendarEventScreen) {
        makeReservationFragment.createCalendarEventScreen = createCalendarEventScreen;
    }

    /**
     * dateFormat and hourFormat have the same type, DateFormat. Swapping the two arguments still
     * compiles and only shows up as wrongly formatted dates or times.
     */
    public static void setDateFormat(MakeReservationFragment makeReservationFragment, DateFormat dateFormat) {
        makeReservationFragment.dateFormat = dateFormat;
    }

    public static void setHourFormat(MakeReservationFragment makeReservationFragment, DateFormat hourFormat) {
        makeReservationFragment.hourFormat = hourFormat;
    }
}
