package norlator.mobile.wub.de.apothekeelixier.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor

/** Jobs reached from the main screen, run against the back-end stand-in (pharmacy 253886 subscribed). */
abstract class MainScreenJobTest : BackendTest("253886") {

    fun idle(seconds: Int = 2) = UiDriver.idle(seconds * 10)

    /** The toolbar whose menu holds [item]. */
    fun Activity.toolbarWith(item: Int) = window.decorView.findAll(Toolbar::class.java).first { it.menu.findItem(item) != null }

    /** The row at [position], scrolled into view. */
    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        return waitFor { findViewHolderForAdapterPosition(position)?.itemView }
    }
}
