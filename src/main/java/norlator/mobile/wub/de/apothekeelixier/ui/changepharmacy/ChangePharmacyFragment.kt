/*
 * Shows the pharmacy search results as a list inside a parent screen, driven by a view model
 * shared with that parent. Once the view exists, it attaches a typed adapter and observes three
 * live values: the result list, a search error and a loading flag. A non-empty result becomes a
 * header row followed by one row per pharmacy, and the animator switches to the list. An empty
 * result or any error switches the animator to the empty state instead. Each result row binds a
 * name, formatted text and a cooperation icon, and a tap hands that pharmacy to the injected
 * screen navigation.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.displayedChildIfNeeded
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.formatting.EmergencyFormatter
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class ChangePharmacyFragment : BaseFragment(R.layout.fragment_change_pharmacy_list) {

  companion object

  // Header row shown above the search results
  private class PharmacySearchHeader {
    override fun toString() = "PharmacySearchHeader(id=$headerId)"
    /**
     * Two headers are equal when their ids match, and the id also serves as the hash, so equal
     * headers always hash alike.
     */
    override fun equals(other: Any?): Boolean {
      return this === other ||
        other is PharmacySearchHeader &&
        headerId == other.headerId
    }

    override fun hashCode() = headerId
    private val headerId: Int

    constructor(headerId: Int) {
      this.headerId = headerId
    }

    companion object PharmacySearchHeaderCompanion {
      /**
       * This is the header that setPharmacyList puts in front of every list it shows, so all
       * header rows share this one instance.
       */
      val defaultHeader: PharmacySearchHeader =
        PharmacySearchHeader(1)
    }
  }
  private class PharmacySearchHeaderDelegate(
    private val layoutId: Int,
    clazz: Class<PharmacySearchHeader>
  ) : ViewHolderFactory<PharmacySearchHeader>(clazz) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PharmacySearchHeader> {
      return object : ItemViewHolder<PharmacySearchHeader>(layoutId, parent) {
        override fun bind(dataItem: PharmacySearchHeader) {
          // The header layout is static, nothing to bind
        }
      }
    }
  }
  /**
   * Holds the fragment so each view holder can read the fragment's injected formatter and
   * navigation at bind time, which means injection must be finished before the first row is bound.
   */
  private class PharmacySearchDelegate(
    private val layoutId: Int,
    clazz: Class<PharmacySearch>,
    private val fragment: ChangePharmacyFragment
  ) : ViewHolderFactory<PharmacySearch>(clazz) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PharmacySearch> {
      return PharmacyResultViewHolder(fragment, layoutId, parent)
    }
  }
  private class PharmacyResultViewHolder(
    private val fragment: ChangePharmacyFragment,
    layoutId: Int,
    parent: ViewGroup
  ) : ItemViewHolder<PharmacySearch>(layoutId, parent) {
    override fun bind(dataItem: PharmacySearch) {
      val pharmacySearch = dataItem
      itemView.findViewById<TextView>(ViewIds.uiPharmacyResultTitle).run {
        text = pharmacySearch.name
        // Pharmacies without the AGP subscription have their name drawn disabled, but their row
        // still reacts to taps.
        isEnabled = pharmacySearch.hasSubscriptionAgp()
      }
      itemView.findViewById<TextView>(ViewIds.uiPharmacyResultSubtext).run {
        text = fragment.pharmacySearchFormatter.format(pharmacySearch)
        isEnabled = pharmacySearch.hasSubscriptionAgp()
      }

      Picasso.with(itemView.context)
        .run {
          // The asset path is built from the cooperation's reference key; with no key, null is
          // passed, and the logo drawable below is shown in place of an icon.
          load(
            if (pharmacySearch.cooperation?.cooperationReferenceKey!= null) {
              "file:///android_asset/cooperations/${pharmacySearch.cooperation?.cooperationReferenceKey ?: ""}/icon_auswahl.png"
            } else null
          )
        }
        .run {
          // Scales the image to the ImageView's size with no fade-in, and uses the app logo both
          // while loading and when loading fails.
          noFade()
          fit()
          placeholder(R.drawable.ic_logo_normal_svg)
          error(R.drawable.ic_logo_normal_svg)
        }
        .into(itemView.findViewById<ImageView>(ViewIds.uiPharmacyResultIcon))

      fragment.apply {
        // The listener is set again on every bind and replaces the old one, so a recycled row
        // opens the pharmacy it currently shows.
        itemView.setOnClickListener {
          changePharmacyScreenNavigation.displayPharmacy(pharmacySearch)
        }
      }
    }
  }

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject lateinit var pharmacySearchFormatter: EmergencyFormatter

  @Inject lateinit var changePharmacyScreenNavigation: ChangePharmacyScreenNavigation

  @Inject lateinit var eventManager: EventPublisher

  override fun getNavigationItem() = NavigationItem.SETTINGS_RESELECT_APO

  /**
   * Built when the fragment is constructed, before injection. Each delegate is registered with the
   * class of the items it renders, so the Any-typed list can mix the header with search results.
   */
  private val pharmacyAdapter = TypedViewHolderAdapter.Builder<Any>()
    .add(PharmacySearchHeaderDelegate(R.layout.li_pharmacy_search_header, PharmacySearchHeader::class.java))
    .add(PharmacySearchDelegate(R.layout.li_pharmacy_search, PharmacySearch::class.java, this))
    .build()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view
      .findViewById<RecyclerView>(ViewIds.uiChangePharmacyRecycler)
      .run { adapter = pharmacyAdapter }

    // Scoped to the parent fragment, so this list and anything else fetching the model from the
    // same parent get one shared instance.
    val viewModel =
      ViewModelProviders.of(requireParentFragment(), viewModelFactory).get(ChangePharmacyViewModel::class.java)

    // showEmptyState returns Unit, which is not null, so the elvis branch runs only when takeIf
    // yields null, that is, for a non-empty list. For example, [] shows the empty state, while [a,
    // b] shows header, a, b.
    viewModel
      .also { model ->
        model
          .pharmacies
          .observe(
            viewLifecycleOwner!!,
            Observer
            { result ->
              result
                .takeIf { it.isEmpty() }
                ?.let { showEmptyState() }
                ?: setPharmacyList(result)
            })
        // Any non-null error shows the empty state; a null value changes nothing, so the current
        // list stays on screen.
        model
          .nearBySearchError
          .observe(
            viewLifecycleOwner!!,
            Observer
            { error -> error?.let { showEmptyState() } })
        // Looks up the loading layout on each change through requireView, which works while the
        // view lifecycle owner is delivering updates.
        model
          .loading
          .observe(
            viewLifecycleOwner!!,
            Observer<Boolean> { displayLoading ->
              requireView()
                .findViewById<LoadingLayout>(ViewIds.uiChangePharmacyLoading)
                .setLoadingVisible(displayLoading)
            })
      }
  }

  private fun setPharmacyList(list: List<PharmacySearch>) {
    showPharmacyList()
    // The header always comes first, so each pharmacy sits one position after its index in the
    // list.
    pharmacyAdapter.setItems(listOf<Any>(PharmacySearchHeader.defaultHeader) + list)
  }

  /**
   * Child 0 of the animator is the empty state and child 1 is the list.
   */
  private fun showEmptyState() {
    requireView()
      .findViewById<ViewAnimator>(ViewIds.uiChangePharmacyListAnimator)
      .run { displayedChildIfNeeded(0) }

  }

  private fun showPharmacyList() {
    requireView().findViewById<ViewAnimator>(ViewIds.uiChangePharmacyListAnimator).run { displayedChildIfNeeded(1) }
  }
}
