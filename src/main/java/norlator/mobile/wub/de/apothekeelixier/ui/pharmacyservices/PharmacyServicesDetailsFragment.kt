/*
 * Detail pane that fills its headline and body from a PharmacyServiceItem and reveals the divider
 * when the services fragment forwards an item.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices

import android.view.View
import android.widget.TextView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceItem
import mobile.wub.de.StBartholomaeusApotheke.R

class PharmacyServicesDetailsFragment : BaseFragment(R.layout.fragment_pharmacy_service_details) {

    /**
     * Call this only once the view exists, because requireView throws IllegalStateException before
     * onCreateView or after onDestroyView.
     */
    fun showItem(item: PharmacyServiceItem) {
        requireView().findViewById<View>(ViewIds.divider).setVisible(true)
        requireView().findViewById<TextView>(ViewIds.headline).text = item.name
        requireView().findViewById<TextView>(ViewIds.body).text = item.details
    }
}
