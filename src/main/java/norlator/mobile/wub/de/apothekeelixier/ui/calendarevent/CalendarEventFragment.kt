/*
 * Shows a dialog that has a view model build a calendar event for one cart, then shows a dated
 * description and a button that launches the event's intent. The cart id travels in the fragment
 * arguments set by newInstance. onViewCreated gets the view model, registers its two LiveData
 * observers through onViewModelReady, and only then calls createEvent, so results reach observers
 * that are already in place. A non-Idle status on messages opens a rating dialog, and closing this
 * dialog restarts the preorder navigation.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.calendarevent

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration

import ui.extras.argument
import ui.extras.withArguments

import java.util.Date

import javax.inject.Inject

import mobile.wub.de.StBartholomaeusApotheke.R

import org.sufficientlysecure.htmltextview.HtmlTextView
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class CalendarEventFragment : BaseDialogFragment(R.layout.fragment_create_calendar_event) {

    companion object {

        /**
         * Shared by newInstance and the argument delegate, so both must use this same key.
         */
        private val cartIdKey = "CreateCalendarEventFragment::cartId"

        /**
         * cartId is read back from the arguments under cartIdKey, so instances should be made here
         * rather than with the bare constructor.
         */
        fun newInstance(cartId: Long): CalendarEventFragment =
            CalendarEventFragment()
                .withArguments(cartIdKey to cartId)

        /**
         * Two-digit day, two-digit month and four-digit year, separated by dashes.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    }

    @Inject
    lateinit var preorderNavigation: PreorderNavigation

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Delegated to the fragment arguments, so it can be read only after newInstance has set them.
     */
    private val cartId: Long by argument(cartIdKey)

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even if
     * the fragment lives on.
     */
    private val onViewModelReady: (CalendarEventViewModel) -> Unit = { viewModel ->
        viewModel.calendarEventData.observe(viewLifecycleOwner!!, Observer { (intent, pharmacyName, date) ->
            showCalendarEvent(intent, pharmacyName, date)
        })

        viewModel.messages.observe(viewLifecycleOwner!!, Observer { status ->
            // Every status except Idle asks the user for a rating
            if (status !is VersionMigration.MigrationStatus.Idle) {
                RatingDialogFragment.show(fragmentManager!!)
            }
        })
    }

    /**
     * lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CalendarEventViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(ViewIds.uiCreateCalendarToolbar)
            .setNavigationOnClickListener { dismiss() }

        // onViewModelReady runs before the assignment and before createEvent, so no result can be
        // published before an observer exists.
        ViewModelProviders.of(this, viewModelFactory)
            .get(CalendarEventViewModel::class.java)
            .also(onViewModelReady)
            .also { viewModel = it }

        // Runs on every view creation; the view model disposes any earlier request before it
        // starts this one.
        viewModel.createEvent(cartId)

        // The spread turns the single button into the vararg the themer expects.
        themer.applyButtonBackground(
            *arrayOf(
                requireView().findViewById<AppCompatTextView>(ViewIds.uiCreateCalendarButton)
            )
        )
    }

    /**
     * Resetting the listener on each result makes the button launch the most recent intent; it
     * starts that intent and then dismisses, which leads to onDismiss.
     */
    private fun showCalendarEvent(intent: Intent, pharmacyName: String, date: Date) {
        requireView()
            .findViewById<HtmlTextView>(ViewIds.uiCreateCalendarEventDescription)
            .setText(buildDoneMessage(date, pharmacyName))

        requireView().findViewById<AppCompatTextView>(ViewIds.uiCreateCalendarButton)
            .setOnClickListener {
                startActivity(intent)
                dismiss()
            }
    }

    /**
     * The Date is moved into the device's default zone and cut to a local date, so the time of day
     * is dropped; the formatted date fills the first argument of the string and the pharmacy name
     * the second.
     */
    private fun buildDoneMessage(date: Date, pharmacyName: String): String {
        val formattedDate = Instant.ofEpochMilli(date.time)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .format(dateFormatter)
        return resources.getString(
            R.string.delivery_progress_done,
            formattedDate,
            pharmacyName
        )
    }

    /**
     * Runs on every dismissal, whether from the toolbar, the button or elsewhere.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logi(preorderNavigation.javaClass.name)
        preorderNavigation.restart()
    }
}
