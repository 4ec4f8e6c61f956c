package norlator.mobile.wub.de.apothekeelixier.ui.base

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import javax.inject.Inject

/**
 * A screen that is shown either as a dialog or embedded in a layout.
 */
abstract class BaseFragment3(layoutResId: Int = -1) : BaseDialogFragment(layoutResId) {

    @Inject
    lateinit var deviceType: DeviceType

    fun deviceInfo(): DeviceType = deviceType

    override fun onStart() {
        super.onStart()
        // The dialog window exists only after super.onStart has shown it.
        if (showsDialog) adjustDialogSize()
    }

    /**
     * Called on every start while shown as a dialog; by default the window keeps its size.
     */
    open fun adjustDialogSize() {
    }

    /**
     * Dismisses the dialog, or pops the back stack entry when embedded.
     */
    fun dismissSelf() {
        if (showsDialog) dismiss() else fragmentManager?.popBackStack()
    }
}
