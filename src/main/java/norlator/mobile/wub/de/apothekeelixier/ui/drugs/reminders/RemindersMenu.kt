package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.Menu
import android.view.MenuInflater
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * An interface that provides methods and properties used to inflate and update items of a menu with actions
 *
 * @property shouldDisplayAdd True if the Add action must be displayed
 */
interface RemindersMenu {

    /**
     * Defaults to false, so an implementer must override it for the Add action to appear.
     */
    val shouldDisplayAdd: Boolean
        get() = false

    fun inflate(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.reminders_menu, menu)
    }

    /**
     * Updates the items of a menu with actions, based on the state of the ViewModel
     *
     * @param menu An instance of Menu
     * @param viewModel An instance of RemindersRootViewModel
     */
    fun onPrepareMenu(menu: Menu, viewModel: RemindersRootViewModel) {
        // Each item is looked up by id and skipped when the menu lacks it.
        menu.findItem(R.id.new_reminder)?.let {
            it.isVisible = shouldDisplayAdd
        }
        menu.findItem(R.id.day_planner)?.let {
            // Hidden while the tablet flag holds no value.
            it.isVisible = viewModel.tabletHasReminders.value ?: false
        }
    }
}
