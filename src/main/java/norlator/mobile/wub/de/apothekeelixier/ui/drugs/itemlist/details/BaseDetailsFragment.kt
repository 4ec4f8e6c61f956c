/*
 * Base for detail fragments that, once the activity exists, tint the status bar with the themer's
 * toolbar color on phones only. Subclasses supply setupContent, and deviceType must be injected
 * before onActivityCreated runs, or reading the lateinit field throws.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.os.Bundle
import norlator.mobile.wub.de.apothekeelixier.commons.applyToolbarColorToStatusBar
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import javax.inject.Inject

abstract class BaseDetailsFragment @JvmOverloads constructor(layoutId: Int = -1) : BaseFragment(layoutId) {

    abstract fun setupContent()

    @Inject lateinit var deviceType: DeviceType

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            if (deviceType == DeviceType.PHONE) { it.applyToolbarColorToStatusBar(themer.toolbarColor) } } }
}
