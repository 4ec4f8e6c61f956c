package norlator.mobile.wub.de.apothekeelixier.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor

/** Jobs reached from the main screen, run against the back-end stand-in (pharmacy 253886 subscribed). */
abstract class MainScreenJobTest : BackendTest("253886") {

    fun idle(seconds: Int = 2) = UiDriver.idle(seconds * 10)

    /** This view and every view under it. */
    fun View.all() = generateSequence(listOf(this)) { level ->
        level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.takeIf { it.isNotEmpty() }
    }.flatten()

    /** The toolbar whose menu holds [item]. */
    fun Activity.toolbarWith(item: Int) = window.decorView.all().filterIsInstance<Toolbar>().first { it.menu.findItem(item) != null }

    /** The row at [position], scrolled into view. */
    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        return waitFor { findViewHolderForAdapterPosition(position)?.itemView }
    }

    fun <F : Fragment> FragmentManager.find(type: Class<F>): F? = fragments.asSequence()
        .mapNotNull { if (type.isInstance(it) && it.isAdded) type.cast(it) else it.childFragmentManager.find(type) }.firstOrNull()
}
