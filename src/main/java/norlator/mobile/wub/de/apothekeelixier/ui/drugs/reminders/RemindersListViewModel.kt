/*
 * Plugs reminder use cases into DrugListViewModel: the load call returns all reminder list items,
 * and the delete call removes reminders from the given items. The swap use case goes straight to
 * the base class. The view model also exposes whether the device is a tablet and records a
 * reminders tracking event on phones.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import androidx.lifecycle.LifecycleOwner
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPairUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DeleteItemRemindersUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetReminderListItemsUseCase
import javax.inject.Inject

class RemindersListViewModel @Inject constructor(
    private val getAllRemindersListItemsUseCase: GetReminderListItemsUseCase,
    private val deleteRemindersFromItemsUseCase: DeleteItemRemindersUseCase,
    swapItemsUseCase: UpdateItemPairUseCase,
    private val deviceType: DeviceType,
    private val trackingManager: TrackingController
) : DrugListViewModel(swapItemsUseCase) {

    /**
     * Set once from the injected device type at construction, so the value is in place before any
     * observer attaches.
     */
    val isTablet: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>().apply { value = deviceType == DeviceType.TABLET }

    override fun initialize(lifecycleOwner: LifecycleOwner, observeLoad: Boolean, observeDelete: Boolean,
                            observeSwap: Boolean, observeMode: Boolean) {
        super.initialize(lifecycleOwner, observeLoad, observeDelete, observeSwap, observeMode)
        // Tracking runs after the base setup and only for PHONE, so any other device type sends no
        // event from here.
        if (deviceType == DeviceType.PHONE) {
            trackingManager.trackReminders()
        }
    }

    override fun getLoadDataCall() = getAllRemindersListItemsUseCase.getReminderListItems()

    override fun getDeleteDataCall(items: List<Item>) = deleteRemindersFromItemsUseCase.deleteReminders(items)
}
