package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.SearchToolbarView
import javax.inject.Inject

/**
 * Puts a [SearchToolbarView] into the toolbar of the hosting activity and shows or hides it. The
 * view is added on first use and stays until removeToolbarView.
 */
class KnowledgeSearchMenu @Inject constructor(private val activity: AppCompatActivity) {

    private var toolbarView: SearchToolbarView? = null

    var isSearchVisible: Boolean = false
        private set

    /**
     * The search view in the toolbar, or null when the activity has no drawer toolbar.
     */
    fun findToolbarView(): SearchToolbarView? {
        val toolbarActivity = activity as? ToolbarBaseActivity ?: return null
        return toolbarView ?: SearchToolbarView(activity).also {
            it.layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END)
            it.setVisibleOrGone(isSearchVisible)
            toolbarActivity.addToolbarView(it)
            toolbarView = it
        }
    }

    fun setSearchVisible(visible: Boolean) {
        isSearchVisible = visible
        findToolbarView()?.setVisibleOrGone(visible)
    }

    fun removeToolbarView() {
        toolbarView?.let { (activity as? ToolbarBaseActivity)?.removeToolbarView(it) }
        toolbarView = null
    }
}
