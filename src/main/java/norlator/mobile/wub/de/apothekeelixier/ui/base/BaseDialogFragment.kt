/*
 * Base for injected dialog fragments. It inflates the layout id passed to the constructor, applies
 * windowAnimations to the dialog window whenever one is created, and clears a child view cache
 * when the view is destroyed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.DaggerAppCompatDialogFragment
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

abstract class BaseDialogFragment(private val layoutResId: Int = -1) : DaggerAppCompatDialogFragment() {

    @Inject
    lateinit var trackingManager: TrackingController

    @Inject
    lateinit var themer: ThemeColorizer

    /**
     * Read only in onCreateDialog, so a new value affects only dialogs created after it is set.
     */
    var windowAnimations: Int = R.style.BaseDialogWindowAnimations

    private var childViewCache: HashMap<Int, View>? = null

    /**
     * A screen's own toolbar shows only while it stands as a dialog; placed into another screen's
     * container, that screen's toolbar is used.
     */
    val isToolbarVisible: Boolean
        get() = showsDialog

    /**
     * Clears the cached child views.
     */
    open fun clearViewCache() {
        childViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * With the default id of -1 nothing is inflated and null is returned, leaving the content to
     * whatever the dialog itself supplies.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        if (layoutResId != -1) inflater.inflate(layoutResId, container, false) else null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this.window?.attributes?.windowAnimations = windowAnimations
        }
    }
}
