/*
 * Implements RemindersMenu with the add action always shown, passing inflation and menu
 * preparation straight to the interface's default implementations.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.Menu
import android.view.MenuInflater

class DefaultRemindersMenu() : RemindersMenu {
    override val shouldDisplayAdd: Boolean
        get() = true

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        super.inflate(menu, inflater)
    }

    override fun onPrepareMenu(menu: Menu, viewModel: RemindersRootViewModel) {
        super.onPrepareMenu(menu, viewModel)
    }
}
