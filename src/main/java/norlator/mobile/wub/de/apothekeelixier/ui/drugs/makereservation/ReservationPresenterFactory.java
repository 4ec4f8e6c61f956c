/*
 * Builds a MakeReservationViewModel from fourteen providers: user loading and field updating,
 * order-due and cart-comment loading, branch selection and streaming, reservation submission,
 * tracking and several validators. The factory stores the providers when it is made through the
 * constructor or create. Each get call passes them to the static provide method, which reads every
 * provider once and calls the view model constructor. Each get therefore yields a new view model;
 * whether its dependencies are shared across calls is up to the providers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.AllFieldsValidChecker;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.CartCommentLoader;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.EmailValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.FirstInvalidFieldFinder;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.LoadOrderDueUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.MultipleBranchesSource;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.NoteValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.PhoneNumberValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.PreorderBranchStreamUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.SelectPreorderBranchUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.SubmitReservationCompletable;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserFieldUpdater;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserLoader;

import javax.inject.Provider;

public final class ReservationPresenterFactory implements Factory<MakeReservationViewModel> {

    /**
     * Field names do not follow the type they hold; for example, reservationProvider holds a
     * UserLoader and loggerProvider a UserFieldUpdater. The generic type and the position in the
     * argument list are what link each provider to the view model.
     */
    private final Provider<UserLoader> reservationProvider;

    /**
     * detailsProvider supplies the LoadOrderDueUseCase, the second view model argument.
     */
    private final Provider<LoadOrderDueUseCase> detailsProvider;

    private final Provider<CartCommentLoader> summaryProvider;

    private final Provider<SelectPreorderBranchUseCase> dateProvider;

    private final Provider<MultipleBranchesSource> timeSlotProvider;

    private final Provider<PreorderBranchStreamUseCase> pharmacyProvider;

    private final Provider<SubmitReservationCompletable> confirmationProvider;

    /**
     * calendarProvider carries the TrackingController, the eighth view model argument.
     */
    private final Provider<TrackingController> calendarProvider;

    /**
     * errorProvider, navigationProvider and analyticsProvider hold the note, email and
     * phone-number validators in that order, the ninth to eleventh view model arguments.
     */
    private final Provider<NoteValidator> errorProvider;

    private final Provider<EmailValidator> navigationProvider;

    private final Provider<PhoneNumberValidator> analyticsProvider;

    /**
     * resourceProvider, schedulerProvider and loggerProvider hold the all-fields check, the
     * first-invalid-field finder and the field updater, the last three view model arguments.
     */
    private final Provider<AllFieldsValidChecker> resourceProvider;

    private final Provider<FirstInvalidFieldFinder> schedulerProvider;

    private final Provider<UserFieldUpdater> loggerProvider;

    /**
     * Parameters are stored unchanged, in the same order in which they are later passed to
     * provide. No argument is null-checked here, so a missing provider fails only when get is
     * called.
     */
    public ReservationPresenterFactory(Provider<UserLoader> reservationProvider,
                                       Provider<LoadOrderDueUseCase> detailsProvider, Provider<CartCommentLoader> summaryProvider,
                                       Provider<SelectPreorderBranchUseCase> dateProvider,
                                       Provider<MultipleBranchesSource> timeSlotProvider,
                                       Provider<PreorderBranchStreamUseCase> pharmacyProvider, Provider<SubmitReservationCompletable> confirmationProvider,
                                       Provider<TrackingController> calendarProvider, Provider<NoteValidator> errorProvider,
                                       Provider<EmailValidator> navigationProvider,
                                       Provider<PhoneNumberValidator> analyticsProvider, Provider<AllFieldsValidChecker> resourceProvider,
                                       Provider<FirstInvalidFieldFinder> schedulerProvider, Provider<UserFieldUpdater> loggerProvider) {
        this.reservationProvider = reservationProvider;
        this.detailsProvider = detailsProvider;
        this.summaryProvider = summaryProvider;
        this.dateProvider = dateProvider;
        this.timeSlotProvider = timeSlotProvider;
        this.pharmacyProvider = pharmacyProvider;
        this.confirmationProvider = confirmationProvider;
        this.calendarProvider = calendarProvider;
        this.errorProvider = errorProvider;
        this.navigationProvider = navigationProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourceProvider = resourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Same as the constructor, offered as a static method so callers can make the factory without
     * calling new.
     */
    public static ReservationPresenterFactory create(Provider<UserLoader> reservationProvider,
                                                     Provider<LoadOrderDueUseCase> detailsProvider,
                                                     Provider<CartCommentLoader> summaryProvider,
                                                     Provider<SelectPreorderBranchUseCase> dateProvider,
                                                     Provider<MultipleBranchesSource> timeSlotProvider,
                                                     Provider<PreorderBranchStreamUseCase> pharmacyProvider,
                                                     Provider<SubmitReservationCompletable> confirmationProvider,
                                                     Provider<TrackingController> calendarProvider,
                                                     Provider<NoteValidator> errorProvider,
                                                     Provider<EmailValidator> navigationProvider, Provider<PhoneNumberValidator> analyticsProvider,
                                                     Provider<AllFieldsValidChecker> resourceProvider, Provider<FirstInvalidFieldFinder>
                                                             schedulerProvider, Provider<UserFieldUpdater> loggerProvider) {
        return new ReservationPresenterFactory(reservationProvider, detailsProvider, summaryProvider, dateProvider,
                timeSlotProvider, pharmacyProvider, confirmationProvider, calendarProvider, errorProvider,
                navigationProvider, analyticsProvider, resourceProvider, schedulerProvider, loggerProvider);
    }

    /**
     * Static, so a view model can be built from providers without a factory instance. It calls get
     * on all fourteen providers in argument order before construction, so the first provider that
     * throws stops the build and the later providers are not read.
     */
    public static MakeReservationViewModel provide(Provider<UserLoader> reservationProvider,
                                                   Provider<LoadOrderDueUseCase> detailsProvider,
                                                   Provider<CartCommentLoader> summaryProvider,
                                                   Provider<SelectPreorderBranchUseCase> dateProvider,
                                                   Provider<MultipleBranchesSource> timeSlotProvider,
                                                   Provider<PreorderBranchStreamUseCase> pharmacyProvider,
                                                   Provider<SubmitReservationCompletable> confirmationProvider,
                                                   Provider<TrackingController> calendarProvider,
                                                   Provider<NoteValidator> errorProvider,
                                                   Provider<EmailValidator> navigationProvider,
                                                   Provider<PhoneNumberValidator> analyticsProvider,
                                                   Provider<AllFieldsValidChecker> resourceProvider,
                                                   Provider<FirstInvalidFieldFinder> schedulerProvider, Provider<UserFieldUpdater> loggerProvider) {
        // Argument order follows the fields' declaration order and must line up with the
        // MakeReservationViewModel constructor. Adding or reordering a dependency means changing
        // the fields, both static methods and get together.
        return new MakeReservationViewModel(reservationProvider.get(), detailsProvider.get(),
                summaryProvider.get(), dateProvider.get(), timeSlotProvider.get(), pharmacyProvider
                .get(), confirmationProvider.get(), calendarProvider.get(), errorProvider.get(), navigationProvider.get(), analyticsProvider.get(), resourceProvider.get(), schedulerProvider.get(), loggerProvider.get());
    }

    @Override
    public MakeReservationViewModel get() {
        // Delegates to provide with the stored providers, so each call builds a new view model
        // instead of caching one.
        return provide(reservationProvider, detailsProvider,
                summaryProvider, dateProvider, timeSlotProvider, pharmacyProvider,
                confirmationProvider, calendarProvider, errorProvider,
                navigationProvider, analyticsProvider, resourceProvider, schedulerProvider, loggerProvider);
    }


}
