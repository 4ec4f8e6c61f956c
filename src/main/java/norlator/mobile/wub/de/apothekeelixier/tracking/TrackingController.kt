/*
 * Wraps the AT Internet tracker for the app. It decides whether tracking may run, creates or drops
 * the single Tracker instance, and turns named app screens into Screen objects that it sends.
 * Tracking runs only when the pharmacy's appConfig enables the feature and the user's stored
 * opt-in in TrackingPreferences is true. startTrackingIfEnabled, setTrackingEnabled and
 * setTrackingEnabledAsync all resolve the pharmacy first and then call applyTracker, the one place
 * that sets or clears the tracker field. Every track* method goes through createScreen, which
 * returns null while no tracker exists, so those calls send nothing until tracking has been
 * applied.
 */
package norlator.mobile.wub.de.apothekeelixier.tracking

import android.app.Activity
import android.content.Context
import android.os.Build

import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Gesture
import com.atinternet.tracker.Screen
import com.atinternet.tracker.Tracker

import org.threeten.bp.LocalDate

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.events.simple.business.SimpleContentRepository
import norlator.mobile.wub.de.apothekeelixier.di.context.TrackingPreferences
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints.SimpleContentService
import norlator.mobile.wub.de.apothekeelixier.modules.tracking.model.PeriodType
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single

import org.threeten.bp.temporal.ChronoUnit.DAYS
import org.threeten.bp.temporal.ChronoUnit.MONTHS
import org.threeten.bp.temporal.ChronoUnit.WEEKS
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance holds the tracker, the cached pharmacy and the pending enable request for the whole
 * app, so every caller sees the same tracking state.
 */
@Singleton
class TrackingController @Inject constructor(
        val trackingRepo: TrackingPreferences,
        private val pharmacyManager: PharmacyManager,
        private val simpleContentApi: SimpleContentService,
        private val appContext: Context) {


    // reference to the tracker, it is non-null only if tracking is enabled.
    private var tracker: Tracker? = null
    /**
     * Cached by setPharmacyDetails and read by trackPharmacyScreen; it stays null until
     * setPharmacyDetails has been called once.
     */
    private var pharmacyDetails: PharmacyDetails? = null

    /**
     * The one pending enable or disable subscription. It starts out already disposed, so the first
     * dispose() before reassignment is a no-op, and each new request disposes the previous one so
     * that at most one is in flight.
     */
    private var trackingDisposable: Disposable = Disposables.disposed()

    init {
        // Hands this controller to the pharmacy manager during construction, so that manager holds
        // a reference back to it from the moment the singleton exists.
        pharmacyManager.setTracker(this)
    }

    /**
     * Emits true only when both the pharmacy's appConfig tracking flag and the user's stored
     * opt-in are true. Any error while loading the pharmacy becomes false, so subscribers get a
     * value instead of an error.
     */
    private fun isTrackingEnabled(): Single<Boolean> {
        return pharmacyManager.getPharmacy()
                .map { it.appConfig.tracking.enabled && trackingRepo.isTrackingEnabled }
                .onErrorReturn { false }
    }


    /**
     * This method is responsible for sending tracking events.
     * Only {@link Screen} and {@link Gesture} objects are sent; any other
     * {@param trackingObject} is logged and ignored.
     */
    fun sendTrackingEvent(trackingObject: Any) {
        // Null when no tracker exists; the launch counts are then not attached, but the when block
        // below still dispatches the event.
        val customObjects = tracker?.CustomObjects()

        // launches per day, week and month
        val isAdded = customObjects?.add(
                mutableMapOf("day_launches" to mutableMapOf("ldc" to launchesPerPeriod(PeriodType.PER_DAY).toString()),
                        "week_launches" to mutableMapOf("lwc" to launchesPerPeriod(PeriodType.PER_WEEK).toString()),
                        "month_launches" to mutableMapOf("lmc" to launchesPerPeriod(PeriodType.PER_MONTH).toString())))

        // isAdded is null only when customObjects was null, that is, when there is no tracker. The
        // three counts are recomputed from the stored launch data for every event, not cached.
        if (isAdded == null) {
            AppLog.debug("Failed to add custom_lifecycle params to tracked event= ${trackingObject.javaClass.simpleName}")
        }

        // Dispatch goes by runtime type: a Screen is sent with sendView, a Gesture with
        // sendNavigation, and any other object only produces a warning.
        when (trackingObject) {
            is Screen -> trackingObject.sendView()
            is Gesture -> trackingObject.sendNavigation()
            else -> AppLog.warn("Can't doSendTrackingEvent -> Unsupported trackingObject= ${trackingObject.javaClass}")
        }
    }

    /**
     * This method calculates how many times the app was launched for a given {@param perPeriod}
     * by dividing count of app launches given to the number of the periodTypes (i.e. DAYS, WEEKS or MONTHS)
     * from the start date which is first persisted app launch until now.
     */
    fun launchesPerPeriod(perPeriod: PeriodType): Long {

        // Both values are read from TrackingPreferences on each call, so the result follows
        // whatever those preferences hold at that moment.
        val firstDate = trackingRepo.firstLaunchDate
        val launchCount = trackingRepo.launchCount

        // Each divisor is the number of whole periods elapsed plus one, so the period that
        // contains the first launch counts as one and the divisor is at least 1 when the first
        // date is today or earlier. Long division truncates. Example: 10 launches with a first
        // launch 20 days ago give 10 / 21 = 0 per day, 10 / (2 + 1) = 3 per week and 10 / (0 + 1)
        // = 10 per month.
        return when (perPeriod) {
            PeriodType.PER_DAY -> launchCount / (DAYS.between(firstDate, LocalDate.now()) + 1)
            PeriodType.PER_WEEK -> launchCount / (WEEKS.between(firstDate, LocalDate.now()) + 1)
            PeriodType.PER_MONTH -> launchCount / (MONTHS.between(firstDate, LocalDate.now()) + 1)
        }
    }


    /**
     * Start the tracking if it is enabled on `appConfig`
     */
    fun startTrackingIfEnabled(activity: Activity) {
        // Once a tracker exists, the appConfig and opt-in check is not repeated, so further calls
        // return at once.
        if (tracker != null) {
            // tracking is already enabled, skipping.
            return
        }

        // Cancels a still-pending request, including one started by setTrackingEnabled, before
        // this check begins, so only the newest request can reach applyTracker.
        trackingDisposable.dispose()
        trackingDisposable = isTrackingEnabled()
                .singleIoMain()
                .subscribe(Consumer<Boolean> { isEnabled ->
                    if (isEnabled) {
                        // A false result leaves the tracker null and changes nothing else, so a
                        // disabled feature or a missing opt-in keeps every track* call silent.
                        applyTracker(true, activity)
                    }
                }, Consumer<Throwable> { AppLog.debug("Failed to initialize tracker due to error= ${it.message}") })
    }


    /**
     * Turns tracking on or off at the user's request, but only when the pharmacy's appConfig has
     * the feature on. On success, applyTracker stores the new choice in TrackingPreferences.
     * Nothing is returned, and a failure is only logged.
     */
    fun setTrackingEnabled(enabled: Boolean, activity: Activity) {

        // Dispose existing request
        trackingDisposable.dispose()

        // Build a new one
        trackingDisposable = pharmacyManager.getPharmacy()
                .map(Function<PharmacyDetails, Boolean> {
                    // Ensure the tracking feature is ON
                    val appConfig = it.appConfig
                    // When the feature is off in appConfig, this throws inside the stream. The
                    // error consumer passed to subscribe below logs the failure.
                    require(appConfig.tracking.enabled) { "Setting tracking ON/OFF is only allowed when the feature is enabled in appConfig!" }

                    // The value here is always true because require has already passed; which way
                    // to switch comes from the enabled parameter, not from this value. An
                    // exception thrown by applyTracker inside doOnSuccess, such as disabling when
                    // no tracker was ever created, travels on as an error and is logged by the
                    // consumer below.
                    return@Function appConfig.tracking.enabled
                })
                .singleIoMain()
                .doOnSuccess(Consumer<Boolean> { applyTracker(enabled, activity) })
                .subscribe(Consumer<Boolean> { }, Consumer<Throwable> { AppLog.debug("Failed to set tracking enabled= $enabled due to error= ${it.message}") })

    }

    /**
     * Reports only the stored user choice and ignores appConfig, so it can be true while
     * isTrackingEnabled emits false.
     */
    fun isTrackingOptedIn(): Boolean {
        return trackingRepo.isTrackingEnabled
    }

    /**
     * Requests the privacy content with the API key, the content name "privacy", the app type, a
     * fixed "8.6" string, the device SDK level and the pharmacy customer number, then strips line
     * separators and keeps only the html. The customer number is read when this method is called,
     * not when the Single is subscribed, and request errors reach the subscriber unhandled.
     */
    fun fetchPrivacyHtml(): Single<String> {
        return simpleContentApi.getSimpleContent(
                SIMPLE_CONTENT_API_KEY,
                "privacy",
                AppStorage.appType.value,
                "8.6",
                Build.VERSION.SDK_INT.toString(),
                pharmacyManager.getPharmacySetup().customerNumber)
                .map(SimpleContentRepository.lineSeparatorStripper)
                .map { it.html }
    }

    /**
     * Stays true until acknowledgeOptIn has stored that the prompt was shown; the user's opt-in
     * choice itself does not affect it.
     */
    fun shouldAskOptIn(): Boolean {
        return !trackingRepo.isPromptShown
    }

    /**
     * Only marks the prompt as shown; the opt-in choice itself is stored by applyTracker.
     */
    fun acknowledgeOptIn() {
        trackingRepo.setPromptShown(true)
    }

    private fun applyTracker(enabled: Boolean, activity: Activity?) {
        if (enabled) {
            AppLog.verbose("Assigning default tracker instance")
            val trackerInstance = ATInternet.getInstance().getDefaultTracker()

            // The site ID is overridden only when AppStorage.isAvo() is false; otherwise the
            // default tracker keeps its existing site configuration.
            if (!AppStorage.isAvo())
                trackerInstance.getConfiguration()["site"] = AT_INTERNET_SITE_ID

            tracker = trackerInstance
            // Lifts the library-level opt-out for this app context; it is the counterpart of
            // optOut(true) in the disable branch.
            ATInternet.optOut(appContext, false)
            trackingRepo.setTrackingEnabled(true)
            // The flag must be stored before this call, because updateTrackerListener returns at
            // once while TrackingPreferences reports tracking as disabled. With the flag stored,
            // the new tracker ends up with its listener set to null.
            updateTrackerListener(false)

        } else {
            AppLog.verbose("Destroying current tracker instance")
            // Disabling requires a tracker that this controller created earlier; otherwise an
            // IllegalArgumentException is thrown, and inside setTrackingEnabled's stream it ends
            // up in that method's error log.
            if (tracker == null) {
                throw IllegalArgumentException("Attempt to destroyTracker while it wasn't ever created!")
            }
            // The library opt-out is set before the field is cleared. Once tracker is null,
            // createScreen returns null, so every track* method stops sending.
            ATInternet.optOut(appContext, true)
            tracker = null
            trackingRepo.setTrackingEnabled(false)
        }
    }

    /**
     * Runs the same appConfig check as setTrackingEnabled, but hands the Single to the caller
     * instead of subscribing here. Nothing happens until the caller subscribes; the caller then
     * receives true or the require error, and applyTracker runs only after that value has been
     * delivered. It does not touch trackingDisposable, so the other enable paths cannot cancel it.
     */
    fun setTrackingEnabledAsync(enabled: Boolean, activity: Activity?): Single<Boolean> = pharmacyManager.getPharmacy()
            .map(Function<PharmacyDetails, Boolean> {
                // Ensure the tracking feature is ON
                val appConfig = it.appConfig
                require(appConfig.tracking.enabled) { "Setting tracking ON/OFF is only allowed when the feature is enabled in appConfig!" }

                return@Function appConfig.tracking.enabled
            }).singleIoMain()
            .doAfterSuccess(Consumer<Boolean> { applyTracker(enabled, activity) })

    /**
     * This method turns ON/OFF a listener on the tracker instance by calling
     * {@link Tracker#setListener(ATListener)} with <code>null</code> value or {@link Tracker#setDefaultListener()}
     */
    fun updateTrackerListener(enabled: Boolean) {
        // Nothing changes while the user's stored opt-in is off, even if a tracker object still
        // exists.
        if (!trackingRepo.isTrackingEnabled) {
            return
        }

        // With a null tracker and enabled false, the second check returns. With enabled true,
        // execution falls through and the let below does nothing, so a missing tracker never
        // throws here.
        if (enabled && tracker?.getListener() != null) {
            // listener was already set.
            return
        } else if (!enabled && tracker?.getListener() == null) {
            // listener was already null'ed.
            return
        }

        tracker?.let {
            if (enabled) {
                it.setDefaultListener()
            } else {
                it.setListener(null)
            }
        }
    }

    /**
     * Use the [Tracker] instance to create a [Screen] with the given chapters and level.
     * Returns null when there is no tracker or more than 3 chapters are given.
     */
    fun createScreen(screenName: String, level: Int, vararg chapters: String): Screen? = tracker?.Screens()?.let { screens ->

        val screen = when (chapters.size) {
            // Single screen name.
            0 -> screens.add(screenName)
            // Chapter 1, Screen name.
            1 -> screens.add(screenName, chapters[0])
            // 2 Chapters, Screen name.
            2 -> screens.add(screenName, chapters[0], chapters[1])
            // 3 Chapters, Screen name.
            3 -> screens.add(screenName, chapters[0], chapters[1], chapters[2])
            else -> null
        }

        // The level is set on whichever screen was built; with four or more chapters, screen is
        // null and nothing is set. Example: createScreen("Name", 12, "Reservierung") takes the
        // one-chapter branch and sets level 12 on the resulting screen.
        screen?.setLevel2(level)
        screen
    }

    /**
     * Every trackX method follows this pattern: build a screen with createScreen, send it only if
     * one was built, and return it, so the caller gets null whenever tracking is off.
     */
    fun trackReservationSuccess(): Screen? {
        // All reservation flow screens use level 12 and the chapter "Reservierung" and differ only
        // by screen name.
        val screen = createScreen("Reservierung_erfolgreich", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackReservationEdit(): Screen? {
        val screen = createScreen("Bearbeite_Reservierung", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackReservationEmail(): Screen? {
        val screen = createScreen("E-Mail", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationPhone(): Screen? {

        // Uses the same screen name as trackMyDataPhone; only the chapter passed to createScreen
        // differs.
        val screen = createScreen("Telefon", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationName(): Screen? {

        val screen = createScreen("Name", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackReservationNote(): Screen? {
        val screen = createScreen("Notiz", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationInsurerNumber(): Screen? {
        val screen = createScreen("Krankenkassennummer", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationInsurerName(): Screen? {
        val screen = createScreen("Krankenkassennamen", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationDate(): Screen? {
        val screen = createScreen("Datum", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationTime(): Screen? {
        val screen = createScreen("Uhrzeit", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationCopayment(): Screen? {
        val screen = createScreen("Zuzahlung", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackNewReservation(): Screen? {
        val screen = createScreen("Neue_Reservierung", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservationDetails(): Screen? {
        val screen = createScreen("Reservierungsdetails", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackReservationComplete(): Screen? {
        val screen = createScreen("Reservierung_abschliessen", 12, "Reservierung")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackOfferReservation(): Screen? {
        // No chapter is passed, so the screen is added by name alone, here at level 16.
        val screen = createScreen("Angebote_reservieren", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackServices(): Screen? {
        val screen = createScreen("Serviceleistungen", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackSettings(): Screen? {
        val screen = createScreen("Einstellungen", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackPinSetup(): Screen? {
        val screen = createScreen("PIN_einrichten", 17)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackPinDisable(): Screen? {
        val screen = createScreen("PIN_deaktivieren", 17)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackPharmacyReselect(): Screen? {
        val screen = createScreen("Neuauswahl_Apotheke", 17)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    /**
     * Sends a screen named after the cached pharmacy at level 1. It returns the cached details
     * whether or not a screen was sent, and both are null until setPharmacyDetails has run.
     */
    fun trackPharmacyScreen(): PharmacyDetails? {

        pharmacyDetails?.let {
            val screen = createScreen(it.name, 1)
            screen?.let {
                sendTrackingEvent(it)
            }
        }

        return pharmacyDetails
    }

    fun setPharmacyDetails(pharmacy: PharmacyDetails) {
        pharmacyDetails = pharmacy

        // The details are cached even without a tracker, but the custom object with customer
        // number and name is attached only if a tracker exists at the time of this call.
        val customObject: MutableMap<String, Any?> = mutableMapOf(Pair("Apotheken-ID", pharmacy.customerNumber), Pair("Apotheken-Kennung", pharmacy.name))

        tracker?.CustomObjects()?.add(customObject)
    }

    fun trackMedicineAdded(): Screen? {
        // The medicine screens use level 12 without a chapter, unlike the reservation screens at
        // the same level.
        val screen = createScreen("Medikament_hinzugefuegt", 12)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackMedicineDetails(): Screen? {
        val screen = createScreen("Medikament_Details", 12)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMedicineReserve(): Screen? {
        val screen = createScreen("Medikament_reservieren", 12)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMedicineReminder(): Screen? {

        val screen = createScreen("Medikament_erinnern", 12)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }


    fun trackRefillReminder(): Screen? {

        val screen = createScreen("Nachkauf", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackPrivacy(): Screen? {
        val screen = createScreen("Datenschutz", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackImprint(): Screen? {
        val screen = createScreen("Impressum", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackEmailFeedback(): Screen? {
        val screen = createScreen("Feedback", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackRating(): Screen? {
        val screen = createScreen("Bewertung", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackRatingPositive(): Screen? {
        // The four rating outcomes share the screen name "Bewertung_abgegeben" and level 15; only
        // the chapter string tells them apart.
        val screen = createScreen("Bewertung_abgegeben", 15, "Gef\u00e4llt mir")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackRatingNeverAsk(): Screen? {
        val screen = createScreen("Bewertung_abgegeben", 15, "Nicht mehr fragen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackRatingLater(): Screen? {
        val screen = createScreen("Bewertung_abgegeben", 15, "Nicht jetzt")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackRatingNegative(): Screen? {
        val screen = createScreen("Bewertung_abgegeben", 15, "Gef\u00e4llt mir nicht")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackEmergencyService(): Screen? {
        val screen = createScreen("Notdienste", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMapAndDirections(): Screen? {
        val screen = createScreen("Karte_und_Anfahrt", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackHomepage(): Screen? {
        val screen = createScreen("Homepage", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackPhoneCall(): Screen? {
        val screen = createScreen("Telefonanruf", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackMyData(): Screen? {
        val screen = createScreen("Meine_Daten", 17)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMyDataName(): Screen? {
        // The Meine_Daten screens reuse the screen names of the reservation screens under a
        // different chapter, so a name such as "Telefon" is sent under both chapters.
        val screen = createScreen("Name", 12, "Meine_Daten")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMyDataPhone(): Screen? {
        val screen = createScreen("Telefon", 12, "Meine_Daten")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMyDataEmail(): Screen? {
        val screen = createScreen("E-Mail", 12, "Meine_Daten")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }


    fun trackMyDataCopayment(): Screen? {
        val screen = createScreen("Zuzahlung", 12, "Meine_Daten")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMyDataInsurerNumber(): Screen? {
        val screen = createScreen("Krankenkassennummer", 12, "Meine_Daten")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMyDataInsurerName(): Screen? {
        val screen = createScreen("Krankenkassennamen", 12, "Meine_Daten")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackMyMedicines(): Screen? {
        val screen = createScreen("Meine_Arzneimittel", 12)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackHealthMagazine(): Screen? {
        val screen = createScreen("Gesundheitsmagazine", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    /**
     * Sends one screen per viewed article at level 1. The article type picks the chapter, and the
     * screen carries its own custom object with the title, ID and language.
     */
    fun trackArticleView(article: Article, articleClass: ArticleTypes, language: ArticleLanguageCodes) {

        // Any type not matched here returns from the method at once, so no screen is built or sent
        // for it.
        val chapterName: String = when (articleClass) {
            ArticleTypes.AHINT -> "Ratgeber"
            ArticleTypes.PLANT -> "Heilpflanzen"
            ArticleTypes.GLOSSARY -> "Glossar"
            ArticleTypes.LAB_VALUES -> "Laborwerte"
            ArticleTypes.P_NEWS -> "News"
            else -> return
        }

        // The custom object is added through the screen's own CustomObjects, and only when
        // createScreen returned a screen. The launch counts are still added to the tracker by
        // sendTrackingEvent.
        val screen = createScreen(article.title, 1, chapterName)?.apply {
            CustomObjects().add(mapOf("Artikel-Titel" to article.title,
                    "Artikel-ID" to article.id,
                    "Language" to language.toString()))
        }


        screen?.let {
            sendTrackingEvent(it)
        }

    }

    fun trackTrackingBackupFeature(): Screen? {
        val screen = createScreen("Sichern_und_Wiederherstellen", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackHerbalOverview(): Screen? {
        // The overview screens share the name "Uebersicht" at level 12 and differ only by chapter,
        // and these chapters match the strings used in trackArticleView.
        val screen = createScreen("Uebersicht", 12, "Heilpflanzen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackGlossaryOverview(): Screen? {
        val screen = createScreen("Uebersicht", 12, "Glossar")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }


    fun trackLabValuesOverview(): Screen? {
        val screen = createScreen("Uebersicht", 12, "Laborwerte")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackPackageInsert(): Screen? {
        // Here the screen name and the chapter are the same string.
        val screen = createScreen("Beipackzettel", 12, "Beipackzettel")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackAdviceOverview(): Screen? {
        val screen = createScreen("Uebersicht", 12, "Ratgeber")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }


    fun trackRenameInteractionCheck(): Screen? {
        // All interaction check screens use the chapter "Wechselwirkungs-Check" at level 12 and
        // differ by screen name.
        val screen = createScreen("Umbenennen_Wechselwirkungs-Check", 12, "Wechselwirkungs-Check")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackInteractionResult(): Screen? {
        val screen = createScreen("Wechselwirkung_Resultat", 12, "Wechselwirkungs-Check")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackInteractionCheck(): Screen? {
        val screen = createScreen("Wechselwirkungs-Check", 12, "Wechselwirkungs-Check")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackInteractionDetails(): Screen? {
        val screen = createScreen("Wechselwirkung_Details", 12, "Wechselwirkungs-Check")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackInteractionCheckEdit(): Screen? {
        val screen = createScreen("Bearbeite_Wechselwirkungs-Check", 12, "Wechselwirkungs-Check")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackNewInteractionCheck(): Screen? {
        val screen = createScreen("Neuer_Wechselwirkungs-Check", 12, "Wechselwirkungs-Check")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackInteractionCheckView(): Screen? {
        val screen = createScreen("Anzeige_Wechselwirkungs-Check", 12, "Wechselwirkungs-Check")

        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackImport(): Screen? {

        val screen = createScreen("Import", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackExport(): Screen? {

        val screen = createScreen("Export", 15)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackReminderSettings(): Screen? {
        // The reminder screens share the chapter "Erinnerungen" at level 12, as
        // trackRefillReminder does above.
        val screen = createScreen("Erinnerung_Einstellung", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackDoseTime(): Screen? {

        val screen = createScreen("Dosis-Zeitpunkt", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackHourlyDose(): Screen? {

        val screen = createScreen("Dosis-Stuendlich", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackStartDate(): Screen? {
        val screen = createScreen("Start-Datum", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReminderSave(): Screen? {
        val screen = createScreen("Erinnerung_speichern", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReminderEnd(): Screen? {
        val screen = createScreen("Ende", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReminders(): Screen? {

        // Here the screen name equals the chapter name.
        val screen = createScreen("Erinnerungen", 12, "Erinnerungen")
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    /**
     * Sent at level 16 without a chapter, so it stays apart from the "E-Mail" screens sent under
     * the Reservierung and Meine_Daten chapters.
     */
    fun trackEmail(): Screen? {
        val screen = createScreen("E-Mail", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen

    }

    fun trackUsageData(): Screen? {
        val screen = createScreen("Nutzungsdaten", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackReservation(): Screen? {
        // The screen has the same name as the reservation chapter but is sent without any chapter.
        val screen = createScreen("Reservierung", 12)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    fun trackOffers(): Screen? {
        val screen = createScreen("Angebote", 16)
        screen?.let {
            sendTrackingEvent(it)
        }

        return screen
    }

    companion object {
        /**
         * Passed as the key argument of every privacy content request made by fetchPrivacyHtml.
         */
        private const val SIMPLE_CONTENT_API_KEY = "YOUR_API_KEY"
        /**
         * Written to the "site" entry of the tracker configuration by applyTracker when isAvo() is
         * false.
         */
        private const val AT_INTERNET_SITE_ID = 0
    }

}
