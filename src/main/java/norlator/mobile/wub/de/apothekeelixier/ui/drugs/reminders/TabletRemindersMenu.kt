/*
 * Implements RemindersMenu by passing the add flag, menu inflation and menu preparation straight
 * to the interface's own default implementations, with no changes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.Menu
import android.view.MenuInflater

class TabletRemindersMenu : RemindersMenu {
    override val shouldDisplayAdd get() = super.shouldDisplayAdd

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        super.inflate(menu, inflater)
    }

    override fun onPrepareMenu(menu: Menu, viewModel: RemindersRootViewModel) {
        super.onPrepareMenu(menu, viewModel)
    }
}
