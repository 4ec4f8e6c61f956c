/*
 * Shows special offers loaded by SpecialOffersViewModel, lets the user pick a pack size and add an
 * offer to the cart, and keeps a cart badge in the options menu. onViewCreated connects the
 * RecyclerView to a lazily built typed adapter, gets the view model and registers its LiveData
 * observers, and onResume reloads the data each time. Cart actions go through requireTerms, which
 * runs the action at once if the terms are accepted. Otherwise it stores the action in
 * pendingTermsAction and opens the terms dialog, and onTermsAndConditionsAccepted later runs it.
 * Changes to the cart count or terms state invalidate the menu, so onPrepareOptionsMenu rebinds
 * the badge and its click listener. Add-to-cart and load failures open dialogs whose Disposables
 * are replaced on each new error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.cartoverview

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerController
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.commons.CallbackObserver
import norlator.mobile.wub.de.apothekeelixier.commons.ErrorDialog
import norlator.mobile.wub.de.apothekeelixier.commons.OkDialog
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.commons.NullableIntsKt.isPositive
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.NullableIntsKt.unboxOrZero
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.EnumAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.commons.isVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setTextOrHide
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.PackSize
import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.SpecialOffer
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.SpinnerSelectSame
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.ApiNetworkException
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.HttpErrors
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Shared no-op used as the default and reset value of pendingTermsAction, so invoking it when no
 * action is waiting does nothing.
 */
private val emptyAction = {}

/**
 * Passes itself to showTermsDialog, and onTermsAndConditionsAccepted is the callback that runs the
 * stored pending action.
 */
class SpecialOffersFragment : BaseFragment(R.layout.fragment_special_offers), TermsAndConditionsFragment.Callback {

    companion object {

        @JvmStatic
        fun newInstance(): Fragment = SpecialOffersFragment()
    }

    @Inject lateinit var specialOffersTermsScreen: TermsDialogHelper
    @Inject lateinit var deviceType: DeviceType
    @Inject lateinit var navigationDrawer: DrawerController
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated, and every method that reads it, including menu callbacks and
     * click listeners, relies on that having happened first.
     */
    private lateinit var viewModel: SpecialOffersViewModel

    /**
     * Each disposable holds the dialog currently shown for its purpose. It starts empty so the
     * first dispose() call does nothing, and each new dialog disposes the previous one before
     * replacing it.
     */
    private var addCartDisposable: Disposable = Disposables.empty()
    private var errorDisposable: Disposable = Disposables.empty()
    private var termsDisposable: Disposable = Disposables.empty()
    /**
     * Column count of the grid used only on tablets; other devices get a single-column
     * LinearLayoutManager.
     */
    private val gridSpanCount = 2
    /**
     * Action to run after the user accepts the terms; showTermsScreen sets it, and it is reset to
     * emptyAction after it runs.
     */
    private var pendingTermsAction: () -> Unit = emptyAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called and the cart
        // badge never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = createLayoutManager()
            // The qualified this refers to the fragment's lazy adapter property rather than the
            // RecyclerView's own adapter field.
            adapter = this@SpecialOffersFragment.adapter
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SpecialOffersViewModel::class.java)

        // run hands the view model to viewModelObserver, which registers every observer against
        // viewLifecycleOwner so they stop when this view is destroyed.
        viewModel.run(viewModelObserver)
        viewModel.trackSpecialOffersShown()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.special_offers, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // The badge item uses a custom action view, so its count and click handling are set up by
        // hand each time the menu is prepared.
        menu.findItem(R.id.menu_cart_badge).run {
            updateCartBadge(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_offer_license -> {
                // Opened from the menu as not forced and with the no-op action, so accepting here
                // only records acceptance.
                showTermsScreen(false)
                true
            }
            else                    -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including when returning to this screen, rather than only once
        // when the view is created.
        viewModel.loadAllData()
    }

    override fun onDestroy() {
        super.onDestroy()
        errorDisposable.dispose()
        addCartDisposable.dispose()
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {

        return if (deviceType.isTablet) GridLayoutManager(context!!, gridSpanCount)
        else LinearLayoutManager(context!!)
    }

    private fun updateCartBadge(item: MenuItem) {
        val actionView = item.actionView as FrameLayout
        actionView.findViewById<TextView>(ViewIds.uiCartBadgeText).apply {
            // The badge text shows only when isPositive holds for the current count. When it is
            // hidden, the icon tint and the text update are skipped.
            setVisibleOrGone(isPositive(viewModel.cartCount.value))
            if (isVisibleOrGone()) {
                actionView.findViewById<ImageView>(ViewIds.uiCartBadgeIcon).setColorFilter(themer.toolbarContentColor)
                text = unboxOrZero(viewModel.cartCount.value).toString()
            }
        }

        bindCartClick(actionView)
    }

    private fun bindCartClick(actionView: FrameLayout) {
        // The listener is chosen from the terms state when the menu is prepared. The
        // userAcceptedTerms observer invalidates the menu, so the listener is rebuilt whenever
        // that state changes.
        actionView.setOnClickListener(
            if (viewModel.userAcceptedTerms.value == true) View.OnClickListener { showCartOverview() }
            else View.OnClickListener { requireTerms(::showCartOverview) }
        )
    }

    private fun showCartOverview() {
        CartOverviewFragment().show(fragmentManager!!, "CART_OVERVIEW")
    }

    private fun requireTerms(action: () -> Unit) {
        // The strict == true check treats a null, not-yet-loaded value as not accepted.
        if (viewModel.userAcceptedTerms.value == true) action.invoke()
        else showTermsScreen(true, action)
    }

    private fun showTermsScreen(forced: Boolean, action: () -> Unit = emptyAction) {
        pendingTermsAction = action
        // Disposing the previous dialog's disposable before showing a new one keeps only one terms
        // dialog tracked at a time.
        termsDisposable.dispose()
        termsDisposable = specialOffersTermsScreen.showTermsDialog(this, forced)
    }

    override fun onTermsAndConditionsAccepted() {
        // Runs the stored action before recording acceptance in the view model, then resets it so
        // a later acceptance from the menu does not repeat it.
        pendingTermsAction.invoke()
        viewModel.acceptTerms()
        pendingTermsAction = emptyAction
    }

    private fun addToCart(offer: SpecialOffersService.Offer, amount: Int) {
        viewModel.addToCart(offer, amount)
    }

    private fun handleAddToCartError(e: Throwable, offer: SpecialOffersService.Offer, amount: Int) {
        addCartDisposable.dispose()
        // Client errors, as judged by HttpErrors.isClientError, get a single-button dialog. Other
        // failures get a two-button dialog whose first callback retries addToCart with the same
        // offer and amount.
        addCartDisposable = if (HttpErrors.isClientError(e)) OkDialog(requireContext()).show() else TwoButtonDialog(requireContext(), { addToCart(offer, amount) }).show()
    }

    private val viewModelObserver: (SpecialOffersViewModel) -> Unit = { viewModel ->
        viewModel.run {

            // Invalidating the menu triggers onPrepareOptionsMenu, which redraws the badge with
            // the new count.
            cartCount.observe(viewLifecycleOwner, Observer { requireActivity().invalidateOptionsMenu() })

            isLoading.observe(viewLifecycleOwner, Observer { isLoading -> requireView().findViewById<LoadingLayout>(ViewIds.loadingLayout).run { setLoadingVisible(isLoading) } })

            // The Triple carries the offer and amount that failed, so the retry dialog can resend
            // exactly that request.
            addToCartError.observe(viewLifecycleOwner, Observer<Triple<SpecialOffersService.Offer, Int, Throwable>> { (offer, amount, e) ->
                AppLog.error("addToCartError", e)
                handleAddToCartError(e, offer, amount)
            })

            addToCartSuccess.observe(viewLifecycleOwner, Observer { ToastHelper.makeToast(context!!, R.string.special_offers_add_to_cart_success).show() })

            // The list can mix SpecialOffer and String items, and the adapter below picks a view
            // holder by item class.
            offers.observe(viewLifecycleOwner, Observer { adapter.setItems(it) })

            loadError.observe(viewLifecycleOwner, CallbackObserver(createErrorHandler()))

            userAcceptedTerms.observe(viewLifecycleOwner, Observer { requireActivity().invalidateOptionsMenu() })
        }
    }

    /**
     * Built once per fragment instance on first access in onViewCreated, and reused if the view is
     * recreated.
     */
    private val adapter by lazy {
        TypedViewHolderAdapter.Builder<Any>().apply {
            add(object : ViewHolderFactory<SpecialOffer>(SpecialOffer::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SpecialOffer> {
                    return object : ItemViewHolder<SpecialOffer>(R.layout.li_special_offer, parent) {
                        override fun bind(dataItem: SpecialOffer) {
                            with(dataItem.offer) {

                                // offer image
                                val placeHolderId = R.drawable.ic_offers_placeholder
                                // Glide's RoundedCorners radius is in pixels, so the visible
                                // corner size changes with screen density.
                                val options = RequestOptions().transforms(CenterCrop(), RoundedCorners(8))
                                    .placeholder(placeHolderId)
                                Glide.with(itemView.context).load(imageUrl).apply(options).into(itemView.findViewById<ImageView>(ViewIds.offerImage))

                                itemView.findViewById<TextView>(ViewIds.offerName).text = title

                                itemView.findViewById<TextView>(ViewIds.offerDetails).setTextOrHide(getOfferDetailsText())

                                itemView.findViewById<TextView>(ViewIds.offerText).text = text

                                // A null price gives null text, which is passed to setTextOrHide
                                // unchanged.
                                val priceText = price?.let { itemView.context.getString(R.string.price_text, it) }
                                itemView.findViewById<TextView>(ViewIds.offerPrice).setTextOrHide(priceText)

                                itemView.findViewById<TextView>(ViewIds.offerObligatoryText).setTextOrHide(obligatoryText)

                                itemView.findViewById<TextView>(ViewIds.pricePerUnit).setTextOrHide(pricePerUnit)

                                // Recycled view holders keep their spinner adapter, so the adapter
                                // is created only on a holder's first bind.
                                if (itemView.findViewById<SpinnerSelectSame>(ViewIds.amountSpinner).adapter == null) {

                                    itemView.findViewById<SpinnerSelectSame>(ViewIds.amountSpinner).apply {
                                        adapter = EnumAdapter(
                                            itemView.context,
                                            R.layout.spinner_item_underscore_with_arrows,
                                            android.R.id.text1,
                                            PackSize::class.java
                                        ).apply { setDropDownViewResource(R.layout.spinner_item) }
                                    }
                                }

                                // Clamps the stored amount to 1..5 and turns it into a zero-based
                                // spinner position. For example, 0 becomes 0, 3 becomes 2 and 9
                                // becomes 4.
                                val amountSelected = max(1, min(5, dataItem.amountSelected)) - 1
                                itemView.findViewById<SpinnerSelectSame>(ViewIds.amountSpinner).setSelection(amountSelected)

                                themer.tintBackgrounds(itemView.findViewById<AppCompatTextView>(ViewIds.offerOrderBtn))

                                // Replaced on every bind, so a selection writes into the item
                                // currently bound and not into an item this holder showed earlier.
                                itemView.findViewById<SpinnerSelectSame>(ViewIds.amountSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

                                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                                        // The spinner position indexes PackSize entries
                                        // directly, so the enum order must match the positions
                                        // chosen above.
                                        dataItem.amountSelected = PackSize.values()[position].amount
                                    }
                                }

                                itemView.findViewById<AppCompatTextView>(ViewIds.offerOrderBtn).setOnClickListener {
                                    requireTerms {
                                        // The amount comes from the spinner's selected PackSize at
                                        // click time. Because the call is wrapped in requireTerms,
                                        // without accepted terms the add runs only after
                                        // acceptance.
                                        addToCart(this, (itemView.findViewById<SpinnerSelectSame>(ViewIds.amountSpinner).selectedItem as PackSize).amount)
                                    }
                                }
                            }
                        }
                    }
                }
            })
            // The info text that LoadSpecialOffersUseCase appends after the offers.
            add(object : ViewHolderFactory<String>(String::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> =
                    object : ItemViewHolder<String>(R.layout.li_cart_preview_title, parent) {
                        override fun bind(dataItem: String) {
                            itemView.findViewById<TextView>(ViewIds.text).text = dataItem
                        }
                    }
            })
        }.build()
    }

    private fun createErrorHandler(): (Throwable) -> Unit {
        return { ex: Throwable ->
            logd(throwable = ex)
            errorDisposable.dispose()
            // A network failure offers a retry through loadAllData or leaving through back; any
            // other load error only offers going back.
            errorDisposable = if (ex is ApiNetworkException) {
                TwoButtonDialog(activity!!, { viewModel.loadAllData() }, { activity?.onBackPressed() }).show()
            } else {
                ErrorDialog(activity!!, { activity?.onBackPressed() }).show()
            }
        }
    }

    override fun getNavigationItem(): NavigationItem =
        NavigationItem.SPECIAL_OFFERS

}
