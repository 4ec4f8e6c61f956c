/*
 * Shows one saved item (a drug or a free-text note) with its details, note editor and actions
 * inside a fragment. onViewCreated creates ItemDetailsViewModel2 and registers observers on its
 * live data. onResume then calls setupContent, which asks the view model to load the item held in
 * the arguments. When itemChanged fires, bindNote fills the note fields and, for a drug, showDrug
 * and showSalesLimitation fill the header, metadata, leaflets or distribution state. Clicks and
 * menu actions go to the view model, and its events come back through the observers, which pass
 * results on to a Callback found on a parent fragment, target fragment or activity.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.TintableBackgroundView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ProductLeaflet
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DosageFormImageInfo
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.getImageUrl
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AfterTextChangedWatcher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.customview.WubCollapsingToolbar
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.BlockedPreorderDialog
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import norlator.mobile.wub.de.apothekeelixier.utils.dialPhone
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmailToPharmacy
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_drug_details.*
import kotlinx.android.synthetic.main.fragment_drug_details.view.*
import kotlinx.android.synthetic.main.li_leaflet_item.view.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.optionalArgument
import ui.extras.withArguments

/**
 * The layout id is passed to BaseDetailsFragment, and setupContent is the override this class
 * calls from onResume.
 */
class DrugDetailsFragment : BaseDetailsFragment(R.layout.fragment_drug_details) {

    /**
     * The host implements this interface and getCallback finds it. Each method receives the item
     * currently stored in this fragment's arguments.
     */
    interface Callback {
        fun onAddedToFavorites(item: Item)
        fun itemAlreadyInFavorites(item: Item)
        fun onNoteUpdated(item: Item)
        fun onRemovedFromFavorites(item: Item)
    }

    companion object {
        /**
         * Starts with no item and free-text editing off, so setupContent has nothing to pass to
         * loadItem.
         */
        fun newInstance() = newInstance(null, false)

        /**
         * These keys must match the ones read by the item and allowFreetextEdit delegates below.
         */
        fun newInstance(item: Item?, allowFreetextEdit: Boolean) =
            DrugDetailsFragment().withArguments(
                "KEY_ITEM" to item,
                "KEY_ALLOW_FREETEXT_EDIT" to allowFreetextEdit
            )
    }

    /**
     * Used in onViewCreated to create the view model scoped to this fragment.
     */
    @Inject
    lateinit var modelFactory: ViewModelProvider.Factory
    /**
     * Shown whenever the view model reports an error message. Its show() returns the Disposable
     * kept in disposable.
     */
    @Inject
    lateinit var cannotAddNarcoticDrugScreen: BlockedPreorderDialog
    @Inject
    lateinit var navigation: DrawerNavigator2

    /**
     * Assigned in onViewCreated. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ItemDetailsViewModel2
    /**
     * Delegated to the argument under the same key newInstance writes. bindNote replaces it with
     * the item the view model emits, so later click handlers use the loaded item.
     */
    private var item by optionalArgument<Item>("KEY_ITEM")
    private var allowFreetextEdit by argument<Boolean>("KEY_ALLOW_FREETEXT_EDIT")
    /**
     * Lazy, so it is evaluated on first use and then cached. A null context at that moment fixes
     * the value at false.
     */
    private val isInActivity by lazy { context?.let { it is DrugDetailsActivity } ?: false }
    /**
     * Starts out already disposed, so disposing it before any dialog has been shown does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    /**
     * Portrait and landscape reservation buttons. A given layout may lack one of them, so nulls
     * are dropped, and the list is rebuilt on every read.
     */
    private val actionViews
        get() = listOf<View?>(
            drug_action_reservation,
            drug_action_reservation_land
        ).filterNotNull()

    /**
     * Each part is null when the note container or that input is missing from the current layout.
     */
    private fun createNoteFromInputs() =
        NoteContent(getInput1Text(), getInput2Text(), getInput3Text())

    /**
     * Disposes the previous dialog subscription before showing the dialog again, so only one
     * subscription is held at a time.
     */
    private fun resetSubscription() {
        disposable.dispose()
        disposable = cannotAddNarcoticDrugScreen.show()
    }

    /**
     * The note is saved in serialized form. The freeTextSaved observer then disables confirm and
     * notifies the callback.
     */
    private fun saveNote() = viewModel.saveFreeText(createNoteFromInputs().serialize())

    /**
     * Inflated against the leaflet container so layout params apply, but not attached (false);
     * showProductLeaflets adds it.
     */
    private fun createLeafletView(leaflet: ProductLeaflet): View = layoutInflater.inflate(
        R.layout.li_leaflet_item,
        leaflet_and_packagings_container.drug_details_leaflet_container,
        false
    ).apply {
        heading_title.text = leaflet.heading ?: ""
        // Example: sections (A, x) and (null, y) fold to
        // "<br><b>A</b><br><br>x<br><b></b><br><br>y". An empty section list yields "".
        val sectionContent = leaflet.sections.fold("") { acc, section ->
            acc + "<br><b>${section.heading ?: ""}</b><br><br>${section.content ?: ""}"
        }
        if (sectionContent.isNotEmpty()) {
            section_content.setHtml(sectionContent)
        } else {
            // With no section text, the expand icon is hidden and the row is disabled, so the
            // heading cannot be expanded.
            expand_icon.setVisibleOrGone(false)
            isEnabled = false
        }
    }

    /**
     * The check reads the fragment's current item property, not the parameter, so it compares
     * against whatever bindNote stored most recently at the time of typing.
     */
    private fun createTextWatcher(item: Item?) = AfterTextChangedWatcher {
        button_confirm?.isEnabled = hasNoteChanged(this@DrugDetailsFragment.item)
    }

    /**
     * Adds one image view per entry, in list order.
     */
    private fun ViewGroup.addDosageImages(dosageFormImages: List<DosageFormImageInfo>) {
        dosageFormImages.forEach { addView(DosageFromImagesView(context).apply { setDosageFormImageInfo(it) }) }
    }

    /**
     * The drug name goes into both the collapsing toolbar title and the app bar's name text.
     * Picasso shows the placeholder while the image loads.
     */
    private fun showDrug(drug: Drug) {
        coordinator.visibility = View.VISIBLE

        //set title
        view?.findViewById<WubCollapsingToolbar>(R.id.collapsing_toolbar)?.customToolbar?.title = drug.name
        view?.findViewById<AppBarLayout>(R.id.appbar)?.drug_name?.text = drug.name

        //load image
        val imageUrl = drug.getImageUrl()
        Picasso
            .with(context)
            .load(imageUrl)
            .placeholder(R.drawable.group_3)
            .into(toolbar_image)
    }

    /**
     * A product leaflet takes priority over distribution state. Reservation is toggled only in the
     * distribution branch. With neither, both the leaflet container and the empty view are hidden.
     */
    private fun showLeafletOrDistribution(details: DrugDetails) {
        when {
            details.hasProductLeaflet -> showProductLeaflets(details)
            details.hasDistributionState -> {
                showDistributionState(details)
                setReservationEnabled(details.isInDistribution)
            }
            else -> {
                leaflet_and_packagings_container
                    .drug_details_leaflet_container.setVisibleOrGone(false)
                leaflet_and_packagings_container
                    .empty_view.setVisibleOrGone(false)
            }
        }
    }

    /**
     * Any contact method other than PHONE falls through to email. If the dial or email attempt
     * fails, its message is shown as a short toast.
     */
    private fun showPharmacyContact(contactData: Pair<PharmacyDetails, ItemDetailsViewModel2.ContactMethod>) =
        when (contactData.second) {
            ItemDetailsViewModel2.ContactMethod.PHONE -> {
                dialPhone(requireContext(), contactData.first.phone) {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
            else -> sendEmailToPharmacy(
                requireContext(),
                contactData.first
            ) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

    private fun showActiveIngredients(details: DrugDetails) {
        val activeIngredientsTitle = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsActiveIngredientsTitle)
        val activeIngredientsValue = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsActiveIngredientsValue)

        val activeIngredientsAvailable = details.hasActiveIngredients
        activeIngredientsTitle.setVisibleOrGone(activeIngredientsAvailable)
        activeIngredientsValue.setVisibleOrGone(activeIngredientsAvailable)

        if (activeIngredientsAvailable) {
            // Only entries with hasInfo are listed, and markup is stripped from the name and
            // amount. Example: A with 5 mg shows "\t•\tA (5 mg)", with one line per entry.
            activeIngredientsValue.text = details.activeIngredients.filter { it.hasInfo }
                .map { Html.fromHtml("${it.name} (${it.amount})").toString() }
                .joinToString(
                    separator = "\n",
                    transform = { "\t\u2022\t$it" })
        }
    }

    /**
     * With a null item the stored side is "". A note whose inputs are all null then compares by
     * its own serialized form against "".
     */
    private fun hasNoteChanged(item: Item?) =
        createNoteFromInputs().serialize() != (item?.toNoteContent()?.serialize() ?: "")

    /**
     * Stores the emitted item so that later clicks and callbacks act on it. The edit row opens
     * DrugDetailsActivity with free-text editing allowed. Blank forWho or comments fall back to
     * hint strings.
     */
    private fun bindNote(item: Item) {
        coordinator.visibility = View.VISIBLE
        setItem(item)

        drug_edit_note?.setOnClickListener {
            DrugDetailsActivity.start(this, item, true)
        }

        val noteContent = item.toNoteContent()

        drug_edit_note_container?.apply {
            input_1?.text = noteContent.title
            input_2?.text = noteContent.forWho
            input_3?.text = noteContent.comments
        }
        drug_edit_note?.apply {
            title?.text =
                if (noteContent.forWho.isNullOrBlank()) getString(R.string.item_details_for_who_hint)
                else noteContent.forWho
            subtitle?.text =
                if (noteContent.comments.isNullOrBlank()) getString(R.string.item_details_hint_note)
                else noteContent.comments
        }
    }

    private fun showDosageForm(details: DrugDetails) {
        val dosageFormTitle = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsDosageFormTitle)
        val dosageFormValue = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsDosageFormValue)

        // The title and value are shown or hidden together, and the text is only set when
        // available.
        val dosageAvailable = details.hasDosage
        dosageFormTitle.setVisibleOrGone(dosageAvailable)
        dosageFormValue.setVisibleOrGone(dosageAvailable)

        if (dosageAvailable) {
            dosageFormValue.text = details.dosageForm?.name ?: ""
        }
    }

    /**
     * Each section decides its own visibility when metadata exists. Without metadata, the whole
     * metadata parent is hidden.
     */
    private fun showMetadata(details: DrugDetails) {
        val hasMetaData = details.hasMetaData
        if (hasMetaData) {
            showVendor(details)
            showSellingState(details)
            showActiveIngredients(details)
            showOtherIngredients(details)
            showDosageForm(details)
        } else {
            uiDrugDetailsMetadataParent.setVisibleOrGone(hasMetaData)
        }
    }

    @JvmName("storeItem") // the delegated property's own setter takes setItem
    private fun setItem(item: Item?) {
        this.item = item
    }

    private fun showOtherIngredients(details: DrugDetails) {
        val otherIngredientsTitle = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsOtherIngredientsTitle)
        val otherIngredientsValue = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsOtherIngredientsValue)

        // Same filtering and bullet format as the active ingredients.
        val otherIngredientsAvailable = details.hasOtherIngredients
        otherIngredientsTitle.setVisibleOrGone(otherIngredientsAvailable)
        otherIngredientsValue.setVisibleOrGone(otherIngredientsAvailable)

        if (otherIngredientsAvailable) {
            otherIngredientsValue.text = details.otherIngredients
                .filter { it.hasInfo }
                .map { Html.fromHtml("${it.name} (${it.amount})").toString() }
                .joinToString(
                    separator = "\n",
                    transform = { "\t\u2022\t$it" })
        }
    }

    /**
     * Only input_2 and input_3 get watchers, matching the two inputs made visible in
     * onViewCreated. Each call adds new watchers.
     */
    private fun attachTextWatchers(item: Item?) = listOf<ExtendedInputLayout?>(
        input_2,
        input_3
    )
        .filterNotNull()
        .forEach { it.addTextWatcher(createTextWatcher(item)) }

    /**
     * Returns true when the menu item is handled. delete_favourite sets the favorite to false,
     * which leaves edit mode through favoriteChanged.
     */
    private fun handleMenuItem(item: MenuItem?) = when(item?.itemId) {
        R.id.call_pharmacy -> true.also { viewModel.onPhoneClick() }
        R.id.email_pharmacy -> true.also { viewModel.onEmailClick() }
        R.id.delete_favourite -> true.also { viewModel.updateFavorite(false) }
        else -> false
    }

    private fun showSellingState(details: DrugDetails) {
        val sellingStateTitle = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsSellingStateTitle)
        val sellingStateValue = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsSellingStateValue)

        // The text falls back to "" if the state is null despite the availability flag.
        val sellingStateAvailable = details.hasSellingState
        sellingStateTitle.setVisibleOrGone(sellingStateAvailable)
        sellingStateValue.setVisibleOrGone(sellingStateAvailable)

        if (sellingStateAvailable) {
            sellingStateValue.text = details.sellingState?.title ?: ""
        }
    }

    private fun showVendor(details: DrugDetails) {
        val vendorTitle = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsVendorTitle)
        val vendorValue = requireView().findViewById<AppCompatTextView>(R.id.uiDrugDetailsVendorValue)

        val vendorInfoAvailable = details.hasVendorInfo
        vendorTitle.setVisibleOrGone(vendorInfoAvailable)
        vendorValue.setVisibleOrGone(vendorInfoAvailable)

        if (vendorInfoAvailable) {
            // Each vendor entry is converted from HTML to plain text and placed on its own line.
            vendorValue.text = details.vendor.map { Html.fromHtml(it).toString() }
                .joinToString(separator = "\n")
        }
    }

    private fun showSalesLimitation(details: DrugDetails) {
        // The work is posted to the container so it runs later on the main thread. By then the
        // fragment may have lost its context or view, so nothing is shown unless both are still
        // present.
        leaflet_and_packagings_container.post {
            if (context != null && view != null) {
                showMetadata(details)
                showLeafletOrDistribution(details)
                // A selling-state id of 3 shows the limitation label with the prescription text.
                // Any other id, or null, hides the label.
                when (details.sellingState?.id) {
                    3 -> {
                        drug_limitation.visibility = View.VISIBLE
                        drug_limitation.setText(R.string.drug_details_salestate_prescription)
                    }
                    else -> drug_limitation.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the empty view and the warning text. A distribution id of 2 or 3 picks its own text,
     * and any other id, including null, picks the in-distribution text.
     */
    private fun showDistributionState(details: DrugDetails) {
        val container = leaflet_and_packagings_container
        container.empty_view.setVisibleOrGone(true)
        val warningText = container.drug_details_no_leaflet
        warningText.setVisibleOrGone(true)
        warningText.text = getString(when (details.distributionState?.id) {
            2 -> R.string.drug_discontinued_description
            3 -> R.string.drug_withdrawn_description
            else -> R.string.drug_in_distribution_no_leaflet
        })
    }

    /**
     * removeAllViews runs first so that repeated itemChanged events don't stack duplicate rows.
     * Dosage images come before leaflets, a null leaflet list counts as empty, and leaflets whose
     * heading equals that exact literal are skipped.
     */
    private fun showProductLeaflets(details: DrugDetails) {
        leaflet_and_packagings_container.drug_details_leaflet_container.apply {
            removeAllViews()

            if (details.hasDosageInfo) {
                addDosageImages(details.dosageFormImages ?: emptyList())
            }
            details.productLeaflet
                .orEmpty()
                .filter { it.heading != "Bearbeitungsstand" }
                .forEach { addView(createLeafletView(it)) }
        }
    }

    /**
     * The portrait button stays visible but is disabled, while the landscape button is hidden
     * entirely.
     */
    private fun setReservationEnabled(enabled: Boolean) {
        drug_action_reservation?.isEnabled = enabled
        drug_action_reservation_land?.setVisibleOrGone(enabled) ?: Unit
    }

    /**
     * edit comes from favoriteChanged. The note editor shows only when free-text editing is
     * allowed and edit is true. beginDelayedTransition animates the visibility changes that follow
     * inside the app bar.
     */
    private fun setEditMode(edit: Boolean) {
        TransitionManager.beginDelayedTransition(appbar)
        drug_edit_note?.setVisibleOrGone(allowFreetextEdit && edit)
        when (edit) {
            true -> {
                // setExpanded(!wasCollapsed) keeps the app bar in the state it was in before the
                // action bar was hidden.
                val wasCollapsed = appbar.isCollapsed
                drug_action_bar?.setVisibleOrGone(false)
                add_button_smartphone?.setVisibleOrGone(false)
                appbar.setExpanded(!wasCollapsed)
            }
            false -> {
                drug_action_bar?.setVisibleOrGone(true)
                add_button_smartphone?.setVisibleOrGone(true)
            }
        }
        drug_edit_note_container?.setVisibleOrGone(allowFreetextEdit && edit)

        // request another layout pass of the coordinator after the changes above
        Handler().post { coordinator?.requestLayout() }
        // The delete-favourite menu entry is visible only in edit mode.
        toolbar?.menu?.findItem(R.id.delete_favourite)?.setVisible(edit)
    }

    /**
     * Closes the hosting activity only when this fragment is shown inside [DrugDetailsActivity].
     */
    private fun finishIfInActivity() {
        if (isInActivity) activity?.finish()
    }

    /**
     * Lookup order is the parent fragment, then the target fragment, then the activity. With none
     * found, every callback call is skipped.
     */
    private fun getCallback(): Callback? =
            parentFragment as? Callback
            ?: targetFragment as? Callback
            ?: (activity as? Callback)

    /**
     * Drops the dialog subscription together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable.dispose()
        disposable.dispose()
    }

    /**
     * Reloading on every resume refreshes the screen after returning from the note-editing
     * activity.
     */
    override fun onResume() {
        super.onResume()
        setupContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 111 with result 9 asks the view model for the rating style. This fragment sets
        // the same result code 9 on its activity when ratingStyleUpdated reports Completed.
        if (requestCode == 111) {
            if (resultCode == 9) {
                viewModel.showRatingStyle()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again with a new view.
        ViewModelProviders.of(this, modelFactory)[ItemDetailsViewModel2::class.java].apply {
            pendingReminderItem.observe(viewLifecycleOwner,
                Observer {
                    getCallback()?.itemAlreadyInFavorites(it)
                })

            itemChanged.observe(viewLifecycleOwner,
                Observer {
                    // bindNote runs first so item is updated before the drug parts use it. The
                    // drug!! calls rely on isDrug.
                    bindNote(it)
                    if (it.isDrug) {
                        showDrug(it.drug!!)
                        showSalesLimitation(it.drug!!.details)
                    }
                })

            freeTextSaved.observe(viewLifecycleOwner, Observer {
                button_confirm?.isEnabled = false
                // Confirm is disabled because the inputs now match the saved note.
                getCallback()?.onNoteUpdated(item!!)
            })

            ratingStyleUpdated.observe(viewLifecycleOwner, Observer {
                // Pending shows the rating dialog, Completed sets result 9, and any other status
                // does nothing.
                if (it == VersionMigration.MigrationStatus.Pending) {
                    RatingDialogFragment.show(fragmentManager!!)
                } else if (it == VersionMigration.MigrationStatus.Completed) {
                    activity?.setResult(9)
                }
            })

            ratingStyleEvent.observe(viewLifecycleOwner, Observer {
                // This event only reacts to Completed.
                if (it == VersionMigration.MigrationStatus.Completed) {
                    RatingDialogFragment.show(fragmentManager!!)
                }
            })

            favoriteChanged.observe(viewLifecycleOwner, Observer {
                // Switches edit mode and rechecks whether the reminder icon should show.
                setEditMode(it)
                checkReminderIconVisible(item!!)
            })

            showReminderPrompt.observe(viewLifecycleOwner, Observer {
                getCallback()?.onAddedToFavorites(item!!)
            })
            removeReminder.observe(viewLifecycleOwner, Observer {
                getCallback()?.onRemovedFromFavorites(item!!)
            })
            getAddedToCartEvent().observe(viewLifecycleOwner, Observer {
                // After an item is added to the cart, MainActivity opens on the preorder
                // navigation entry.
                MainActivity.start(context!!, getString(NavigationItem.PREORDER.titleRes))
            })
            contactAction.observe(viewLifecycleOwner, Observer {
                showPharmacyContact(it)
            })
            getReminderIconVisible().observe(viewLifecycleOwner, Observer { isVisible ->
                drug_action_add_reminder.setVisibleOrGone(isVisible)
            })
            getReminderSavedEvent().observe(viewLifecycleOwner, Observer {
                navigation.openReminders()
            })
            // Any error message shows the blocked-preorder dialog, replacing the previous one.
            getErrorMessage().observe(viewLifecycleOwner, Observer { resetSubscription() })
            progressVisible.observe(viewLifecycleOwner, Observer {
                uiDrugDetailsLoadingLayout.setLoadingVisible(it)
            })

        }.also { viewModel = it }
        // Keep this after the observer registrations so the observers are attached before any
        // event is sent; the item itself is loaded in onResume through setupContent.
        viewModel.trackDetails()

        // Both warnings stay hidden until showDistributionState reveals them.
        with(leaflet_and_packagings_container) {
            drug_details_no_leaflet.setVisibleOrGone(false)
            empty_view.setVisibleOrGone(false)
        }

        // Both reservation buttons add the current item to the cart.
        actionViews.forEach {
            it.setOnClickListener { viewModel.addItemToCart(item!!) }
        }
        // When embedded outside DrugDetailsActivity the navigation icon is removed, matching
        // finishIfInActivity, which does nothing in that case.
        if (!isInActivity) {
            view
                .findViewById<WubCollapsingToolbar>(R.id.collapsing_toolbar)
                .customToolbar
                .setNavigationIcon(null)
        }
        drug_action_add_reminder.setOnClickListener {
            viewModel.saveItemAsPendingReminder(item!!)
        }
        themer.setTextColors(*listOfNotNull(drug_action_add, drug_action_add_land).toTypedArray())
        // The toast appears right away, without waiting for the view model to confirm the
        // favorite.
        listOfNotNull(drug_action_add, drug_action_add_land).forEach {
            it.setOnClickListener {
                viewModel.updateFavorite(true)
                ToastHelper.makeToast(context!!, R.string.drug_details_added_to_favorites).show()
            }
        }
        button_confirm?.setOnClickListener { saveNote() }
        // input_1 is hidden but still read by createNoteFromInputs, so the title that bindNote
        // loads into it is kept when the note is saved.
        input_1?.setVisibleOrGone(false)
        input_2?.setVisibleOrGone(true)
        input_3?.setVisibleOrGone(true)
        attachTextWatchers(item)

        // The toolbar's back arrow only closes the activity when hosted in DrugDetailsActivity.
        toolbar?.setNavigationOnClickListener { finishIfInActivity() }
        toolbar?.inflateMenu(R.menu.drug_details)
        toolbar?.setOnMenuItemClickListener { handleMenuItem(it) }

        themer
            .tintBackgrounds(*arrayOf<TintableBackgroundView>(
                drug_action_reservation,
                button_confirm))
        themer
            .applyCollapsingToolbarTheme(*arrayOf<WubCollapsingToolbar>(
                collapsing_toolbar))
    }

    /**
     * Each getter returns null when the container or the input is absent from the layout.
     */
    private fun getInput1Text() = drug_edit_note_container?.input_1?.text?.toString()
    private fun getInput2Text() = drug_edit_note_container?.input_2?.text?.toString()
    private fun getInput3Text() = drug_edit_note_container?.input_3?.text?.toString()

    /**
     * With no item argument, nothing is loaded and no itemChanged binding starts from here.
     */
    override fun setupContent() {
        item?.run {
            viewModel.loadItem(this)
        }
    }
}
