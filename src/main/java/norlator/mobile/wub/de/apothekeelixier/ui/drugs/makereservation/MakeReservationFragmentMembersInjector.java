/*
 * Sets the seven injectable fields of a MakeReservationFragment: a ViewModelProvider.Factory, an
 * error handler, a dialog factory, preorder navigation, a calendar event launcher and two
 * DateFormat instances. The injector stores one provider per field. injectMembers pulls one value
 * from each provider and passes it to the matching static setter, which assigns the fragment field
 * directly. The setters are static, so other code can set a single field without an injector. The
 * date format and the hour format share the type DateFormat, so only the provider and the setter
 * used tell them apart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher;

import java.text.DateFormat;
import javax.inject.Provider;

public final class MakeReservationFragmentMembersInjector implements MembersInjector<MakeReservationFragment> {

    public static void setViewModelFactory(MakeReservationFragment makeReservationFragment, ViewModelProvider.Factory viewModelFactory) {
        makeReservationFragment.viewModelFactory = viewModelFactory;
    }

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

    public static void setDateFormat(MakeReservationFragment makeReservationFragment, DateFormat dateFormat) {
        makeReservationFragment.dateFormat = dateFormat;
    }

    public static void setHourFormat(MakeReservationFragment makeReservationFragment, DateFormat hourFormat) {
        makeReservationFragment.hourFormat = hourFormat;
    }

    /**
     * Providers are read anew on each injectMembers call instead of being cached here; whether
     * instances are shared depends on the providers.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<ReservationErrorHandler> makeReservationErrorScreenProvider;
    private final Provider<ReservationDialogFactory> pharmacyClosedAtGivenTimeScreenProvider;
    private final Provider<PreorderNavigation> preorderNavigationProvider;
    private final Provider<CalendarEventLauncher> createCalendarEventScreenProvider;
    /**
     * Date and hour formats have the same type, so passing them to the constructor or create in
     * the wrong order swaps them silently; the compiler cannot catch it.
     */
    private final Provider<DateFormat> dateFormatProvider;
    private final Provider<DateFormat> hourFormatProvider;

    /**
     * Arguments are stored in the order given, and the two DateFormat providers come last, the
     * date format before the hour format.
     */
    public MakeReservationFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ReservationErrorHandler> makeReservationErrorScreenProvider, Provider<ReservationDialogFactory> pharmacyClosedAtGivenTimeScreenProvider, Provider<PreorderNavigation> preorderNavigationProvider, Provider<CalendarEventLauncher> createCalendarEventScreenProvider, Provider<DateFormat> dateFormatProvider, Provider<DateFormat> hourFormatProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.makeReservationErrorScreenProvider = makeReservationErrorScreenProvider;
        this.pharmacyClosedAtGivenTimeScreenProvider = pharmacyClosedAtGivenTimeScreenProvider;
        this.preorderNavigationProvider = preorderNavigationProvider;
        this.createCalendarEventScreenProvider = createCalendarEventScreenProvider;
        this.dateFormatProvider = dateFormatProvider;
        this.hourFormatProvider = hourFormatProvider;
    }

    /**
     * Static entry point equal to the constructor, returning the injector through its
     * MembersInjector interface.
     */
    public static MembersInjector<MakeReservationFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ReservationErrorHandler> makeReservationErrorScreenProvider, Provider<ReservationDialogFactory> pharmacyClosedAtGivenTimeScreenProvider, Provider<PreorderNavigation> preorderNavigationProvider, Provider<CalendarEventLauncher> createCalendarEventScreenProvider, Provider<DateFormat> dateFormatProvider, Provider<DateFormat> hourFormatProvider) {
        return new MakeReservationFragmentMembersInjector(viewModelFactoryProvider, makeReservationErrorScreenProvider, pharmacyClosedAtGivenTimeScreenProvider, preorderNavigationProvider, createCalendarEventScreenProvider, dateFormatProvider, hourFormatProvider);
    }

    @Override
    public void injectMembers(MakeReservationFragment instance) {
        // Fields are filled in declaration order, one provider call each; an exception from any
        // provider stops the sequence and leaves the remaining fields unset.
        setViewModelFactory(instance, viewModelFactoryProvider.get());
        setMakeReservationErrorScreen(instance, makeReservationErrorScreenProvider.get());
        setPharmacyClosedAtGivenTimeScreen(instance, pharmacyClosedAtGivenTimeScreenProvider.get());
        setPreorderNavigation(instance, preorderNavigationProvider.get());
        setCreateCalendarEventScreen(instance, createCalendarEventScreenProvider.get());
        // dateFormat and hourFormat come from separate providers, so the two fields may hold
        // different formats even though both are DateFormat.
        setDateFormat(instance, dateFormatProvider.get());
        setHourFormat(instance, hourFormatProvider.get());
    }
}
