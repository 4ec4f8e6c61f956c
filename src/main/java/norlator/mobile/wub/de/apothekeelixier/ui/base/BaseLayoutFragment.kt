package norlator.mobile.wub.de.apothekeelixier.ui.base

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import javax.inject.Inject

/**
 * A dialog built from a layout that closes through its own navigation button.
 */
abstract class BaseLayoutFragment(layoutResId: Int) : BaseDialogFragment(layoutResId) {

    @Inject
    lateinit var deviceInfo: DeviceType

    fun navigateBack() {
        dismiss()
    }
}
