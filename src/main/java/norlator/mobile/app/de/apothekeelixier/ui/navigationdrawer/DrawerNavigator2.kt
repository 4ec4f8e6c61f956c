/*
 * Turns a chosen drawer item into the matching action for one pharmacy's config. The action can be
 * a fragment swap, an activity start, a map, dial, browser or email intent, or a call to one of
 * the injected helper navigators. `navigate` picks one branch per item, and each branch yields a
 * "disabled" flag. A disabled branch ends in a toast and a false result. In-app screens need
 * `MainActivity`, so from any other activity most of them finish the current one, and some restart
 * `MainActivity` with the item's title. Callback requests on tablets first look up the user
 * asynchronously. The two disposables keep at most one pending user lookup and one callback dialog
 * alive.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens.DrugScreenNavigator
import norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.emergency.EmergencyNavigator
import norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.settings.SettingsNavigator
import norlator.mobile.wub.de.apothekeelixier.commons.clearBackstack
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.Callback
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.Email
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.Shop
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.KioskActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.HomeScreenFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class DrawerNavigator2 @Inject constructor(
        private val activity: AppCompatActivity,
        private val intentActions: MapIntents,
        private val deviceType: DeviceType,
        private val trackingManager: TrackingController,
        private val userManager: UserManager,
        private val themer: ThemeColorizer,
        private val knowledgeScreensNavigation: DrawerNavigator,
        private val settingsNavigation: SettingsNavigator,
        private val specialOffersNavigation: SpecialOffersLauncher,
        private val emergencyPharmacyNavigation: EmergencyNavigator,
        private val drugScreensNavigation: DrugScreenNavigator,
        private val pharmacyServicesNavigation: PharmacyServicesNavigation) {

    /**
     * Subscription of the latest user lookup. It is disposed before each new request, so an older
     * lookup cannot still open a dialog or send an email.
     */
    private var userDisposable: Disposable = Disposables.empty()

    /**
     * Disposing this dismisses the last callback dialog. It is replaced each time a new dialog is
     * shown.
     */
    private var dialogDisposable: Disposable = Disposables.empty()

    /**
     * Inside `MainActivity` the home fragment is swapped in place. From any other activity,
     * `MainActivity` is started with a cleared back stack.
     */
    fun showMainScreen() {
        if (activity is MainActivity) {
            showDisplayableFragment(activity)
        } else {
            MainActivity.start(activity, null, clearBackStack = true)
        }
    }

    /**
     * The back stack is cleared and the replacement is not added to it, so Back from the home
     * screen cannot return to screens opened earlier.
     */
    private fun showDisplayableFragment(activity: AppCompatActivity) {
        activity.supportFragmentManager.clearBackstack()
        ReplaceFragmentDisplay(activity.supportFragmentManager, HomeScreenFragment(), addToBackstack = false).show()
    }

    /**
     * A callback needs the user's phone number. `TextUtils.isEmpty` treats both null and "" as
     * missing, and in that case the user is offered a jump to the user data screen instead.
     */
    private fun requestEmailCallback(details: PharmacyDetails) {
        userDisposable.dispose()

        userDisposable = userManager.getUser().subscribe { user ->
            if (TextUtils.isEmpty(user.phone)) {
                showMissingCallbackInfoDialog()
            } else {
                sendCallbackEmail(details, user)
            }
        }
    }

    /**
     * The body is filled with the pharmacy name, the user's phone and the user's name, or "" if
     * there is no name. It throws when the pharmacy has no email. The lambda only runs when no
     * email app can handle the intent.
     */
    private fun sendCallbackEmail(details: PharmacyDetails, user: User) {
        val email = details.email ?: throw NullPointerException()
        val subject = activity.getString(R.string.email_callback_subject)
        val text = activity.getString(R.string.email_callback_text, details.name, user.phone, user.name ?: "")

        sendEmail(activity, email, subject, text) {
            Toast.makeText(activity, R.string.message_no_email_clients_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true when the item was handled. It returns false in two cases: silently, when user
     * interaction is blocked, or with a toast, when the chosen branch reports the feature as
     * disabled. Example: MAIL with `email.enabled` false gives `disabled` = true, which shows the
     * toast and returns false.
     */
    fun navigate(navigateTo: NavigationItem, pharmacy: PharmacyDetails): Boolean {
        val callback: Callback = pharmacy.appConfig.callback
        val email: Email = pharmacy.appConfig.email
        val shop: Shop = pharmacy.appConfig.shop

        // This check comes before logging and hiding the keyboard, so a blocked config leaves the
        // UI untouched.
        if (pharmacy.appConfig.userInteractionBlockage.enabled) return false

        AppLog.verbose("Navigate to $navigateTo")

        activity.hideKeyboard()

        // Helper navigators return true when they showed something, so their results are negated
        // to mean "unavailable".
        val disabled = when (navigateTo) {
            NavigationItem.HOMESCREEN -> {
                if (activity is MainActivity) {
                    showDisplayableFragment(activity)
                } else {
                    MainActivity.start(activity, null, clearBackStack = true)
                }
                false
            }
            // Outside `MainActivity`, finishing the current activity is how the user gets back to
            // the main screens. This counts as handled.
            NavigationItem.PHARMACY -> {
                if (activity !is MainActivity) {
                    activity.finish()
                    false
                } else {
                    !pharmacyServicesNavigation.showServiceCatalog(pharmacy.appConfig)
                }
            }
            NavigationItem.EMERGENCY, NavigationItem.EMERGENCY_WIDGET ->
                !emergencyPharmacyNavigation.navigate(navigateTo, pharmacy.appConfig)
            // A missing map app is only logged. The item still counts as handled.
            NavigationItem.PHARMACY_MAP -> {
                intentActions.openMap(
                        pharmacy.location.latitude,
                        pharmacy.location.longitude,
                        pharmacy.name,
                        onError = { loge("No map app installed") }
                )
                false
            }
            NavigationItem.SPECIAL_OFFERS ->
                if (activity !is MainActivity) {
                    activity.finish()
                    false
                } else {
                    !specialOffersNavigation.showSpecialOffersIfEnabled(pharmacy.appConfig)
                }
            in SettingsNavigator.settingsItems ->
                if (activity !is MainActivity) {
                    activity.finish()
                    false
                } else {
                    !settingsNavigation.navigate(navigateTo)
                }
            in DrawerNavigator.navigationTargets -> {
                if (activity !is MainActivity) {
                    activity.finish()
                    // The chosen item's own title is passed, so MainActivity opens that screen.
                    MainActivity.start(activity, activity.getString(navigateTo.titleRes))
                    false
                } else {
                    !knowledgeScreensNavigation.navigate(navigateTo, pharmacy)
                }
            }
            in DrugScreenNavigator.navigationItems -> {
                if (activity !is MainActivity) {
                    activity.finish()
                    MainActivity.start(activity, activity.getString(navigateTo.titleRes))
                    false
                } else {
                    !drugScreensNavigation.openNavigationItem(navigateTo, pharmacy)
                }
            }
            // KIOSK is reported as unavailable whenever `AppStorage.isAvo()` is true.
            NavigationItem.KIOSK -> if (AppStorage.isAvo()) {
                true
            } else {
                KioskActivity.start(activity)
                false
            }
            NavigationItem.AR_SCANNER -> {
                ArActivity.startActivity(activity)
                false
            }
            // On tablets the email is sent only after the async user lookup. The phone-call
            // tracking runs right away, whether or not that email is ever sent.
            NavigationItem.CALLBACK, NavigationItem.CALLBACK_DRAWER -> {
                when {
                    !callback.enabled -> true
                    else -> {
                        if (deviceType.isTablet) {
                            requestEmailCallback(pharmacy)
                        } else {
                            intentActions.dial(pharmacy.phone)
                        }
                        trackingManager.trackPhoneCall()
                        false
                    }
                }
            }
            NavigationItem.HOMEPAGE -> {
                when {
                    // The homepage URL comes from the pharmacy, while the enabled switch comes
                    // from its app config.
                    !pharmacy.appConfig.homepage.enabled -> true
                    else -> {
                        trackingManager.trackHomepage()
                        BrowserLauncher(activity, pharmacy.homepage).open()
                        false
                    }
                }
            }
            NavigationItem.MAIL -> {
                when {
                    !email.enabled -> true
                    else -> {
                        // Throws if email is enabled in the config but the pharmacy itself has no
                        // address.
                        val recipient = pharmacy.email ?: throw NullPointerException()
                        sendEmail(activity, recipient, activity.getString(R.string.contact_email), errorHandler = {
                            Toast.makeText(activity, R.string.message_no_email_clients_found, Toast.LENGTH_SHORT).show()
                        })
                        trackingManager.trackEmail()
                        false
                    }
                }
            }
            NavigationItem.SHOP -> {
                when {
                    !shop.enabled -> true
                    else -> {
                        // Same pattern as MAIL: an enabled shop with a null URL throws instead of
                        // showing the toast.
                        val url = pharmacy.appConfig.shop.url ?: throw NullPointerException()
                        BrowserLauncher(activity, url).open()
                        false
                    }
                }
            }
            // NO_NAVIGATION always triggers the "not available" toast. Any item not matched above
            // is treated as handled without doing anything.
            NavigationItem.NO_NAVIGATION -> true
            else -> false
        }

        // Only this path shows the unavailable toast. Blocked interaction returned earlier without
        // one.
        return if (disabled) {
            Toast.makeText(activity, R.string.feature_not_available, Toast.LENGTH_LONG).show()
            AppLog.verbose("UNSUPPORTED navigation to= $navigateTo")
            false
        } else {
            true
        }
    }

    /**
     * Always launches `MainActivity` with the reminders title and leaves the current activity
     * running.
     */
    fun openReminders() = MainActivity.start(activity, activity.getString(NavigationItem.REMINDERS.titleRes))

    fun navigateToSettingsPin(): Boolean = canNavigateInSettings(NavigationItem.SETTINGS_PIN)

    /**
     * Returns the negation of `settingsNavigation.navigate`, the same convention `navigate` uses
     * for its helpers.
     */
    private fun canNavigateInSettings(navigateTo: NavigationItem) = !settingsNavigation.navigate(navigateTo)

    /**
     * Also used as the "yes" action of the missing-callback-info dialog.
     */
    fun lockSettings() = settingsNavigation.showUserData(true)

    /**
     * The previous dialog is dismissed through the old disposable before the new one is shown, so
     * repeated callback taps never stack dialogs.
     */
    private fun showMissingCallbackInfoDialog() {
        val dialog = activity.styledAlertDialogBuilder()
                .setMessage(R.string.missing_callback_info_dialog)
                .setNegativeButton(R.string.button_no, null)
                .setPositiveButton(R.string.button_yes) { _, _ -> lockSettings() }
                .create().apply {
                    themer.setDialogButtonColorListeners(this)
                }

        dialogDisposable.dispose()
        dialogDisposable = Disposables.fromAction { dialog.dismiss() }
        dialog.show()
    }
}
