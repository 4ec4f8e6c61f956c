/*
 * Lists emergency pharmacies from an activity-scoped EmergencyPharmacyViewModel in a RecyclerView.
 * onViewCreated wires the adapter, obtains the view model and observes emergencyState. A SUCCESS
 * state switches the animator to child 0 when the list is empty, or to child 1 when it is not, and
 * only in that second case hands the pharmacies to the adapter. Each row is built by
 * PharmacyItemFactory, whose view holders reach back through the factory to this fragment for the
 * injected formatter and the view model, so a row tap reports its pharmacy through
 * onPharmacySelected.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import norlator.mobile.wub.de.apothekeelixier.commons.displayedChildIfNeeded
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.formatting.EmergencyFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_emergency_pharmacy_list.*
import kotlinx.android.synthetic.main.fragment_emergency_pharmacy_list.view.*
import kotlinx.android.synthetic.main.li_emergency_pharmacy.view.*
import mobile.wub.de.StBartholomaeusApotheke.R

class EmergencyPharmacyListFragment : BaseFragment(R.layout.fragment_emergency_pharmacy_list) {

    @Inject
    lateinit var formatter: EmergencyFormatter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built once per fragment instance. Only EmergencyPharmacy has a registered factory, although
     * the builder is typed Any.
     */
    private val adapter = TypedViewHolderAdapter.Builder<Any>().apply {
        add(PharmacyItemFactory(R.layout.li_emergency_pharmacy, EmergencyPharmacy::class.java, this@EmergencyPharmacyListFragment))
    }.build()

    /**
     * Null until onViewCreated runs, and it stays null if the fragment has no activity then. In
     * that case nothing is observed and row taps do nothing.
     */
    private var viewModel: EmergencyPharmacyViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiEmergencyPharmacyList.layoutManager = LinearLayoutManager(activity)
        uiEmergencyPharmacyList.adapter = adapter

        // The view model comes from the activity, so every fragment of that activity shares one
        // instance, including the selection sent by onPharmacySelected. Observing with the
        // view lifecycle as owner ties updates to this view's lifecycle, not the activity's.
        val owner: LifecycleOwner = viewLifecycleOwner
        viewModel = activity
                ?.let { ViewModelProviders.of(it, viewModelFactory)[EmergencyPharmacyViewModel::class.java] }

        viewModel?.emergencyState?.observe(owner, Observer { state ->
            (state as? EmergencyState.SUCCESS)?.pharmacies?.let {
                if (it.isEmpty()) {
                    // For an empty result, setItems is not called, so the adapter keeps whatever
                    // items it held before.
                    view.uiEmergencyPharmacyAnimator.displayedChildIfNeeded(0)
                } else {
                    view.uiEmergencyPharmacyAnimator.displayedChildIfNeeded(1)
                    adapter.setItems(it)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the fragment so that holders read its formatter and viewModel at bind time and at
     * click time.
     */
    private class PharmacyItemFactory(@LayoutRes private val layoutId: Int,
                                      clazz: Class<EmergencyPharmacy>,
                                      private val fragment: EmergencyPharmacyListFragment)
        : ViewHolderFactory<EmergencyPharmacy>(clazz) {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<EmergencyPharmacy> =
                PharmacyViewHolder(parent, layoutId, this)

        private class PharmacyViewHolder(
                parent: ViewGroup,
                @LayoutRes layoutResId: Int,
                private val factory: PharmacyItemFactory)
            : ItemViewHolder<EmergencyPharmacy>(layoutResId, parent) {

            // Holders are reused, so each bind replaces the click listener to point at the item
            // now shown.
            override fun bind(dataItem: EmergencyPharmacy) {
                itemView.listRowTitle.text = dataItem.name
                itemView.listRowSubtext.text = factory.fragment.formatter.format(dataItem)
                itemView.setOnClickListener(PharmacyRowClickListener(dataItem, this))
            }

            private class PharmacyRowClickListener(
                    private val pharmacy: EmergencyPharmacy,
                    private val holder: PharmacyViewHolder) : View.OnClickListener {

                override fun onClick(view: View) {
                    // viewModel is read at click time; if it was never set, the tap is dropped.
                    holder.factory.fragment.viewModel?.onPharmacySelected(pharmacy)
                }

            }

        }

    }

    companion object
}
