/*
 * Shows one saved interaction check as a list of drug rows, section headers, messages and
 * interaction rows, and lets the user add, remove, mark and delete drugs and rename the entry.
 * InteractionCheckViewModel pushes DetailsEvent, InteractionWarning and entry values through
 * LiveData into handleDetailsEvent, handleWarning and showNameDialog, which feed the typed adapter
 * built from the inner binder classes. Taps in the binders and buttons call back into the view
 * model with interactionEntryDatabaseId. The State value (edit-mode flag plus items marked for
 * deletion) is shared by binders, buttons and lifecycle methods, saved in the instance bundle and
 * replayed in onStart. isSmartphone decides whether details and exits are handled locally or
 * handed to a Callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import ui.extras.argument
import ui.extras.optionalArgument
import ui.extras.withArguments
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ViewIds.blocked_from_preorder_warning
import norlator.mobile.app.de.apothekeelixier.ViewIds.delete_edit_mode
import norlator.mobile.app.de.apothekeelixier.ViewIds.delete_layout
import norlator.mobile.app.de.apothekeelixier.ViewIds.interaction_drug_name
import norlator.mobile.app.de.apothekeelixier.ViewIds.interaction_substance_name
import norlator.mobile.app.de.apothekeelixier.ViewIds.uiDetailsLoadingLayout
import norlator.mobile.app.de.apothekeelixier.ViewIds.uiInteractionDetailsAddNewMed
import norlator.mobile.app.de.apothekeelixier.ViewIds.uiInteractionDetailsRecyler
import norlator.mobile.app.de.apothekeelixier.ViewIds.uiInteractionDrugsEditCancel
import norlator.mobile.app.de.apothekeelixier.ViewIds.uiInteractionDrugsEditDelete
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.setGone
import norlator.mobile.wub.de.apothekeelixier.commons.setGoneOrVisible
import norlator.mobile.wub.de.apothekeelixier.commons.setInvisibleOrVisible
import norlator.mobile.wub.de.apothekeelixier.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.DuplicateTreatment
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.Interaction
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.DrawableClickListener
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExpandableTextLayout
import norlator.mobile.wub.de.apothekeelixier.ui.customview.RecyclerViewTransitionFix
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.DetailsEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.ExpandingFreeTextModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.FreeTextModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionDrugModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionListItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionWarning
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.SectionItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel.InteractionCheckViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchScreen
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.FunctionStableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.li_header_title2.view.*
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Bundle key under which State is written in onSaveInstanceState and read back in onViewCreated.
 */
private const val STATE_SAVE_KEY = "INTERACTION DETAILS STATE"
/**
 * Tag for the warning details dialog; handleWarning looks it up so a second dialog is not stacked
 * on a shown one.
 */
private const val INTERACTION_DETAILS_DIALOG = "INTERACTION DETAILS DIALOG"
/**
 * Argument keys written by newInstance and read by the argument delegates below.
 */
private const val INTERACTION_ENTRY = "INTERACTION_ENTRY"
private const val INTERACTION_NAME = "INTERACTION_NAME"

class InteractionDetailsFragment : BaseFragment(R.layout.interactions_details_fragment),
  DrugSearchFragment.Callback {

  /**
   * Required entry id; every view model call in this fragment passes it so the view model knows
   * which check to load or change.
   */
  private val interactionEntryDatabaseId: Long by argument(INTERACTION_ENTRY)
  /**
   * When given, onViewCreated puts it on the activity toolbar straight away, before any entry data
   * has loaded.
   */
  private val interactionInitialNameArg: String? by optionalArgument(INTERACTION_NAME)

  @Inject
  lateinit var modelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var itemAnimator: SimpleItemAnimator

  /**
   * Lazy, so it is first read once the fragment is attached; true when the host activity is an
   * InteractionDetailsActivity, and it then selects local dialogs and finishing the activity
   * instead of Callback calls.
   */
  private val isSmartphone: Boolean by lazy { activity is InteractionDetailsActivity }

  private lateinit var viewModel: InteractionCheckViewModel
  /**
   * Replaced as a whole through copy or cleared, never changed in place; drug rows, the edit
   * buttons, onStart and onSaveInstanceState all read the latest value.
   */
  var state: State = State()
  /**
   * Each holds the dismiss action of the last dialog of its kind; disposing runs it once. Empty at
   * first, so the first dispose does nothing.
   */
  private var maxItemsDismissal: Disposable = Disposables.empty()
  private var twoButtonDismissal: Disposable = Disposables.empty()

  companion object {
    fun newInstance(
      entryId: Long,
      initialName: String? = null
    ): InteractionDetailsFragment {
      // withArguments stores both values so the argument delegates can read them after the
      // fragment is recreated.
      val fragment = InteractionDetailsFragment()
      fragment.withArguments(INTERACTION_ENTRY to entryId, INTERACTION_NAME to initialName)
      return fragment
    }
  }

  /**
   * One generic bind function shared by all four header factories. Title choice: HTML text if
   * present, else initialTitle shown for two seconds then sectionTitle, else sectionTitle straight
   * away.
   */
  private fun <T : SectionItem> headerBinder(): ((ItemViewHolder<T>, T) -> Unit) {
    return { holder, model ->
      holder.itemView.apply {
        // The model is kept as the tag so the delayed title change below can tell whether the view
        // has been rebound since.
        header_title_tv.tag = model
        if (model.text != null) {
          header_title_tv.text = Html.fromHtml(model.text)
        }
        else if (model.initialTitle != -1) {
          header_title_tv.setText(model.initialTitle)
          // Example: a recycled header bound to model A, then to B within two seconds; the tag is
          // now B, A's runnable sees tag !== A and leaves B's title alone.
          header_title_tv.postDelayed({
            if (header_title_tv.tag === model) header_title_tv.setText(model.sectionTitle)
          }, 2000L)
        }
        else {
          header_title_tv.setText(model.sectionTitle)
        }
        // Only add-medicine and editable-text headers get the end drawable and the touch listener;
        // every other header has its compound drawables cleared.
        if (model is SectionItem.AddMedicineItem || model is SectionItem.EditableTextItem) {
          header_title_tv.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat
              .getDrawable(requireActivity(), model.drawableEnd), null
          )
          header_title_tv.setOnTouchListener(rightClickListener(model))
        }
        else {
          header_title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        header_title_tv.setTypeface(null, if (model.bold) Typeface.BOLD else Typeface.NORMAL)
        this.divider.setInvisibleOrVisible(!model.displayDivider)
      }
    }
  }

  /**
   * On a tap handled by DrawableClickListener, the editable-text header opens the rename dialog
   * prefilled with its text; any other header opens drug search.
   */
  private fun rightClickListener(model: SectionItem) = DrawableClickListener {
    if (model is SectionItem.EditableTextItem) showNameDialog(model.text)
    else openDrugSearch()
  }

  /**
   * Each event type maps to one UI reaction; after whichever branch ran, the also block hides the
   * loading layout, so every event ends the spinner shown in onViewCreated or onItemsReturned.
   */
  private fun handleDetailsEvent(event: DetailsEvent) = when (event) {
    is DetailsEvent.DetailsUpdated -> {
      // A normal list update also leaves edit mode, so the cancel and delete buttons go and
      // state.isEditMode becomes false.
      adapter.setItems(event.models)
      updateEditMode(false)
    }

    is DetailsEvent.EditModeEntered -> {
      adapter.setItems(event.models)
      updateEditMode(true)
    }

    is DetailsEvent.AddRemoveDrugError -> showAddRemoveErrorDialog(event.items)

    is DetailsEvent.Dismissed -> showLoadErrorDialog()

    is DetailsEvent.MaxFamsReachedError -> showMaxItemsDialog(event.errorString)

    is DetailsEvent.Opened -> {
      // Phone: the screen closes. Otherwise the host is told the check was deleted and gets
      // Long.MIN_VALUE in place of an entry id.
      if (isSmartphone) activity?.finish()
      else findCallback()?.run {
        onInteractionCheckDeletedFromDetails()
        onEntryUpdated(Long.MIN_VALUE)
      }
    }

    is DetailsEvent.NameUpdated -> {
      // Phone: the new name goes straight to the toolbar; otherwise the host gets the entry id, or
      // Long.MIN_VALUE when dbId is null.
      if (isSmartphone) {
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = event.entry.name
      }
      else findCallback()?.onEntryUpdated(event.entry.dbId ?: Long.MIN_VALUE)
    }
  }.also {
    // requireView assumes the view exists; the LiveData observers are tied to viewLifecycleOwner,
    // so events only arrive while it does.
    requireView().findViewById<LoadingLayout>(uiDetailsLoadingLayout).setLoadingVisible(false)
  }

  private fun handleWarning(warning: InteractionWarning) {
    // When a dialog is already up on a phone, the warning is not dropped but falls through to the
    // Callback branches below.
    val dialogIsUp = fragmentManager?.findFragmentByTag(INTERACTION_DETAILS_DIALOG) != null
    if (!dialogIsUp && isSmartphone) {
      (when (warning) {
        is InteractionWarning.DuplicateTherapyWarning ->
          DoubleTherapyDetailsDialog.create(warning.duplicateTreatment)

        is InteractionWarning.Severity1Warning ->
          SeverityDetailsFragment.Factory.newInstance(warning.interaction)

        is InteractionWarning.Severity2Warning ->
          Severity2DetailsFragment.Factory.newInstance(warning.interaction)
      }).show(fragmentManager!!, INTERACTION_DETAILS_DIALOG)
    }
    else if (warning is InteractionWarning.DuplicateTherapyWarning) {
      findCallback()?.onDoubleTreatmentDetails(warning.duplicateTreatment)
    }
    else if (warning is InteractionWarning.Severity1Warning) {
      findCallback()?.onSeverity1Details(warning.interaction)
    }
    else if (warning is InteractionWarning.Severity2Warning) {
      findCallback()?.onSeverity2Details(warning.interaction)
    }
  }

  private fun showMaxItemsDialog(message: String?) {
    val dialog = requireActivity()
      .styledAlertDialogBuilder()
      .setMessage(message ?: getString(R.string.wwc_max_items_dialog_msg))
      .setPositiveButton(R.string.ok_label, null)
      .create()

    themer.setDialogButtonColorListeners(dialog)
    dialog.show()

    // Disposing the old handle dismisses any earlier max-items dialog before the new one's dismiss
    // action replaces it.
    maxItemsDismissal.dispose()
    maxItemsDismissal = Disposables.fromAction { dialog.dismiss() }
  }

  private fun showNameDialog(name: String?) {
    val tag = NameCheckDialogFragment::class.java.name
    // The tag lookup keeps at most one rename dialog; request code 9211 ties its result to
    // onActivityResult.
    if (fragmentManager!!.findFragmentByTag(tag) == null) NameCheckDialogFragment
      .Factory
      .newInstance(name)
      .apply { setTargetFragment(this@InteractionDetailsFragment, 9211) }
      .show(fragmentManager!!, tag)
  }

  private fun showAddRemoveErrorDialog(items: List<Item>) {
    // Dismisses any earlier two-button dialog first; show returns the handle kept for
    // onDestroyView.
    twoButtonDismissal.dispose()
    twoButtonDismissal =
      TwoButtonDialog(
        requireContext(),
        { onItemsReturned(items) },
        {
          if (isSmartphone) activity?.finish()
          else viewModel.navigateBack()
        }
      ).show()
  }

  private fun showLoadErrorDialog() {
    twoButtonDismissal.dispose()
    twoButtonDismissal =
      TwoButtonDialog(
        requireContext(),
        { viewModel.reloadInteraction(interactionEntryDatabaseId) },
        {
          if (isSmartphone) activity?.finish()
          else viewModel.navigateBack()
        }
      ).show()
  }

  private fun updateEditMode(isInEditMode: Boolean) {
    if (isInEditMode) {
      // Edit mode shows cancel and delete and hides add; leaving it hides both and sets add by
      // isSmartphone as onViewCreated does.
      requireView().findViewById<AppCompatTextView>(uiInteractionDrugsEditCancel).setVisible()
      requireView().findViewById<AppCompatTextView>(uiInteractionDrugsEditDelete).setVisible()
      requireView().findViewById<AppCompatTextView>(uiInteractionDetailsAddNewMed).setGone()
    }
    else {
      requireView().findViewById<AppCompatTextView>(uiInteractionDrugsEditCancel).setGone()
      requireView().findViewById<AppCompatTextView>(uiInteractionDrugsEditDelete).setGone()
      requireView()
        .findViewById<AppCompatTextView>(uiInteractionDetailsAddNewMed)
        .setGoneOrVisible(!isSmartphone)
    }
    // Recorded so onStart and a saved instance state know whether marked drugs are still pending.
    state = state.copy(isEditMode = isInEditMode)
  }

  /**
   * Looks in order at parent fragment, target fragment and activity; if none implements Callback
   * the result is null and callers skip the call.
   */
  private fun findCallback(): Callback? = (parentFragment as? Callback)
    ?: (targetFragment as? Callback)
    ?: (activity as? Callback)

  private fun openDrugSearch() {
    // Shown on the child fragment manager; this fragment implements DrugSearchFragment.Callback
    // and handles picked drugs in onItemsReturned.
    DrugSearchFragment
      .newInstance(SearchScreen.Interaction)
      .show(childFragmentManager, DrugSearchFragment::class.java.name)
  }

  /**
   * Dismisses a max-items or two-button dialog still tied to this view.
   */
  override fun onDestroyView() {
    maxItemsDismissal.dispose()
    twoButtonDismissal.dispose()
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start. In restored edit mode the marked drugs are deleted via the view model;
    // otherwise the entry is reloaded, which refreshes the list after returning to the screen.
    if (state.isEditMode) viewModel.deleteMarkedDrugs(interactionEntryDatabaseId, state.markedForDeletion)
    else viewModel.reloadInteraction(interactionEntryDatabaseId)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 9211 matches the request code set on the rename dialog; a missing or blank name leaves the
    // entry unchanged.
    if (requestCode == 9211) {
      val receivedName = data?.getStringExtra("ENTERED_NAME_EXTRA")
      if (!receivedName.isNullOrBlank()) viewModel.changeName(interactionEntryDatabaseId, receivedName)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.interaction_details, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Only the phone layout adds the rename menu; on other layouts the host owns the toolbar.
    setHasOptionsMenu(isSmartphone)
    logd("Starting InteractionDetailsFragment2 with db id $interactionEntryDatabaseId")

    // Restores edit mode and marked items after recreation; without a bundle it starts empty and
    // out of edit mode.
    state = savedInstanceState?.getParcelable(STATE_SAVE_KEY) ?: State()

    view.findViewById<AppCompatTextView>(uiInteractionDetailsAddNewMed)
      .setGoneOrVisible(!isSmartphone)

    // The adapter is a property built at construction, so it already exists when attached here.
    view.findViewById<RecyclerViewTransitionFix>(uiInteractionDetailsRecyler).run {
      adapter = this@InteractionDetailsFragment.adapter
      itemAnimator = this@InteractionDetailsFragment.itemAnimator
    }

    // Scoped to this fragment, so the view model outlives view recreation but not the fragment.
    viewModel = ViewModelProviders.of(this, modelFactory)
      .get(InteractionCheckViewModel::class.java)

    // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
    // handlers can safely call requireView.
    viewModel.drugListState.observe(viewLifecycleOwner, Observer { handleDetailsEvent(it) })
    viewModel.warningEvents.observe(viewLifecycleOwner, Observer { handleWarning(it) })
    viewModel.entryState.observe(viewLifecycleOwner, Observer { showNameDialog(it.name) })

    // Stays visible until the first DetailsEvent reaches handleDetailsEvent.
    view.findViewById<LoadingLayout>(uiDetailsLoadingLayout).setLoadingVisible(true)

    themer.tintBackgrounds(
      view.findViewById<AppCompatTextView>(uiInteractionDetailsAddNewMed),
      view.findViewById<AppCompatTextView>(uiInteractionDrugsEditCancel),
      view.findViewById<AppCompatTextView>(uiInteractionDrugsEditDelete)
    )

    view.findViewById<AppCompatTextView>(uiInteractionDetailsAddNewMed)
      .setOnClickListener { openDrugSearch() }

    view.findViewById<AppCompatTextView>(uiInteractionDrugsEditCancel).setOnClickListener {
      // Cancel reloads without reordering checks and drops all marks; the update event then leaves
      // edit mode.
      viewModel.reloadInteraction(interactionEntryDatabaseId, reorderChecks = false)
      state = state.cleared()
    }

    view.findViewById<AppCompatTextView>(uiInteractionDrugsEditDelete).setOnClickListener {
      // The marked set is sent as a list, then state is cleared so the marks are not reused by
      // onStart.
      viewModel.removeMultipleDrugs(interactionEntryDatabaseId, state.markedForDeletion.toList())
      state = state.cleared()
    }

    interactionInitialNameArg?.let {
      activity?.findViewById<Toolbar>(R.id.toolbar)?.title = it
    }
  }

  override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
    // Loads the entry; the entryState observer then opens the rename dialog with its current name.
    // Returns true to consume the tap.
    R.id.uiChangeName -> viewModel.loadInteraction(interactionEntryDatabaseId).let { true }
    else -> super.onOptionsItemSelected(item)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Saves edit mode and marked drugs through State's Parcelable code.
    outState.putParcelable(STATE_SAVE_KEY, state)
    super.onSaveInstanceState(outState)
  }

  override fun onItemsReturned(items: List<Item>) {
    // Shows the spinner until the view model answers with the next DetailsEvent.
    requireView().findViewById<LoadingLayout>(uiDetailsLoadingLayout).setLoadingVisible(true)
    logd("New items added  $items")
    viewModel.addDrugs(interactionEntryDatabaseId, items)
  }
  
  private val adapter = with(TypedViewHolderAdapter.Builder<Any>()) {
    // The formatter is only created when the first drug row binds; setOpenOnlyOne keeps at most
    // one swiped row open.
    val subtitleExtractor = lazy { DrugLabelFormatter() }
    val swipeBinder = ViewBinderHelper().apply { setOpenOnlyOne(true) }

    // Each factory handles one model class; items of any other class have no view holder here.
    add(DrugItemBinder(R.layout.li_interaction_drug2, InteractionDrugModel::class.java, swipeBinder, subtitleExtractor))
    add(HeaderTitleBinder(headerBinder(), R.layout.li_header_title2, SectionItem.SectionTitleItem::class.java))
    add(HeaderSubtitleBinder(headerBinder(), R.layout.li_header_title2, SectionItem.AddMedicineItem::class.java))
    add(HeaderWarningBinder(headerBinder(), R.layout.li_header_title2, SectionItem.EditableTextItem::class.java))
    add(HeaderInfoBinder(headerBinder(), R.layout.li_header_title2, SectionItem.ResultsHeaderItem::class.java))
    add(MessageItemBinder(R.layout.li_message2, FreeTextModel::class.java))
    add(ExpandableMessageBinder(R.layout.li_message_expanding, ExpandingFreeTextModel::class.java))
    add(InteractionItemBinder(R.layout.li_interaction2, InteractionListItem::class.java))

    // Stable ids depend on the item type. Drugs use their database _id or else hashCode, free text
    // uses its string resource id or else its text's hashCode, and sections use titleRes. Since an Int's hashCode is the value
    // itself, titleRes 42 yields id 42. Interaction rows without text get 0.
    withStableIds(FunctionStableIdsGenerator { item, _ -> when (item) {
      is InteractionDrugModel ->  item.item._id ?: item.hashCode().toLong()
      is InteractionListItem ->  item.text?.hashCode()?.toLong() ?: 0L
      is FreeTextModel -> if (item.stringId != -1) item.stringId.toLong() else item.text.hashCode().toLong()
      is ExpandingFreeTextModel -> item.text.hashCode().toLong()
      is SectionItem -> item.sectionTitle.hashCode().toLong()
      else -> item.hashCode().toLong()
    }})
    build()
  }

  /**
   * Binds drug rows with swipe-to-delete and an edit-mode checkbox; swipe state is keyed by
   * drugName, so two rows with the same name share it.
   */
  inner class DrugItemBinder(
    @LayoutRes private val layoutRes: Int,
    itemClass: Class<InteractionDrugModel>,
    private val swipeBinder: ViewBinderHelper,
    private val labelFormatter: Lazy<DrugLabelFormatter>
  ) : ViewHolderFactory<InteractionDrugModel>(itemClass) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<InteractionDrugModel> {
      return object : ItemViewHolder<InteractionDrugModel>(layoutRes, parent) {
        override fun bind(model: InteractionDrugModel) {
          val swipeView = itemView as SwipeRevealLayout
          
          // In edit mode the row is closed and its swipe locked, leaving the checkbox as the only
          // way to delete.
          if (model.isInEditMode) {
            swipeView.close(true)
            swipeBinder.lockSwipe(model.drugName)
          }
          else swipeBinder.unlockSwipe(model.drugName)
          
          swipeBinder.bind(swipeView, model.drugName)

          with(swipeView) {
            findViewById<TextView>(interaction_drug_name).text = model.drugName
            findViewById<TextView>(interaction_substance_name).text =
              labelFormatter.value.formatDrug(model.item.drug!!)
            findViewById<TextView>(blocked_from_preorder_warning).setGoneOrVisible(!model.isBlocked)
            findViewById<FrameLayout>(delete_layout).setOnClickListener {
              // A tap on the swiped-open delete area removes just this drug.
              viewModel.removeDrug(interactionEntryDatabaseId, model.item)
            }
            // The old listener is removed first, so setting isChecked for a recycled row does not
            // add or remove another item in state.
            findViewById<CheckBox>(delete_edit_mode).setOnCheckedChangeListener(null)
            findViewById<CheckBox>(delete_edit_mode).isChecked = model.markedForDeletion
            findViewById<CheckBox>(delete_edit_mode).setGoneOrVisible(!model.isInEditMode)
            // Toggling adds or removes the item in the marked set; being a Set, marking the same
            // item twice keeps one entry.
            findViewById<CheckBox>(delete_edit_mode).setOnCheckedChangeListener { _, isChecked ->
              state = state.copy(markedForDeletion = if (isChecked) state.markedForDeletion + model.item
                                                     else state.markedForDeletion  - model.item)
            }
          }
        }

      }
    }
  }

  /**
   * Free-text rows: a stringId of -1 means the HTML text is shown; otherwise the string resource
   * is.
   */
  inner class MessageItemBinder(
    private val layoutRes: Int,
    itemClass: Class<FreeTextModel>
  ) : ViewHolderFactory<FreeTextModel>(itemClass) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<FreeTextModel> {
      return object : ItemViewHolder<FreeTextModel>(layoutRes, parent) {
        override fun bind(model: FreeTextModel) {
          itemView.findViewById<TextView>(ViewIds.message_label).text =
            if (model.stringId != -1) getString(model.stringId)
            else Html.fromHtml(model.text)
          itemView.findViewById<TextView>(ViewIds.message_label).setTypeface(null, Typeface.NORMAL)
        }
      }
    }
  }

  inner class InteractionItemBinder(
    private val layoutRes: Int,
    itemClass: Class<InteractionListItem>
  ) : ViewHolderFactory<InteractionListItem>(itemClass) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<InteractionListItem> {
      return object : ItemViewHolder<InteractionListItem>(layoutRes, parent) {
        override fun bind(model: InteractionListItem) {
          // The label is always hidden in this row type; the icon is cleared when getIconResource
          // returns -1.
          itemView.findViewById<TextView>(ViewIds.interaction_label).setGone()

          if (model.getIconResource() != -1) {
            itemView.findViewById<ImageView>(ViewIds.interaction_icon)
              .setImageResource(model.getIconResource())
          }
          else {
            itemView.findViewById<ImageView>(ViewIds.interaction_icon).setImageDrawable(null)
          }

          // The title is shown only for the selected row, and uses the same text as the drugs
          // line.
          if (model.isSelected) {
            itemView.findViewById<TextView>(ViewIds.interaction_title).text = model.text
            itemView.findViewById<TextView>(ViewIds.interaction_title).setVisible()
          }
          else {
            itemView.findViewById<TextView>(ViewIds.interaction_title).setGone()
          }

          if (model.text != null) {
            itemView.findViewById<TextView>(ViewIds.interaction_drugs).setVisible()
            itemView.findViewById<TextView>(ViewIds.interaction_drugs).text = model.text
          }
          else {
            itemView.findViewById<TextView>(ViewIds.interaction_drugs).setGone()
          }

          // A tap asks the view model for this warning; originalType must be non-null for any
          // clickable row.
          itemView.setOnClickListener {
            viewModel.showWarning(
              interactionEntryDatabaseId,
              model.count,
              model.originalType!!
            )
          }
        }
      }
    }
  }

  inner class ExpandableMessageBinder(
    private val layoutRes: Int,
    itemClass: Class<ExpandingFreeTextModel>
  ) : ViewHolderFactory<ExpandingFreeTextModel>(itemClass) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ExpandingFreeTextModel> {
      return object : ItemViewHolder<ExpandingFreeTextModel>(layoutRes, parent) {
        override fun bind(model: ExpandingFreeTextModel) {
          // The same formatted text goes to both views, and the layout is reset to collapsed on
          // every bind so a recycled row does not stay open.
          val formatted = Html.fromHtml(model.text)
          itemView.findViewById<ExpandableTextLayout>(ViewIds.expandable_container).apply {
            displayedText?.text = formatted
            findViewById<AppCompatTextView>(ViewIds.actual_text).text = formatted
            expaded = false
            updateExpandState(false)
            itemView.requestLayout()
          }
        }
      }
    }
  }

  /**
   * Not inner, because all it needs is the bind function passed in; this and the three header
   * classes below only forward to headerBinder.
   */
  class HeaderTitleBinder(
    private val binder: ((ItemViewHolder<SectionItem.SectionTitleItem>, SectionItem.SectionTitleItem) -> Unit),
    private val layoutRes: Int,
    itemClass: Class<SectionItem.SectionTitleItem>
  ) : ViewHolderFactory<SectionItem.SectionTitleItem>(itemClass) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SectionItem.SectionTitleItem> {
      return object : ItemViewHolder<SectionItem.SectionTitleItem>(layoutRes, parent) {
        override fun bind(model: SectionItem.SectionTitleItem) = binder(this, model)
      }
    }
  }

  class HeaderWarningBinder(
    private val binder: ((ItemViewHolder<SectionItem.EditableTextItem>, SectionItem.EditableTextItem) -> Unit),
    private val layoutRes: Int,
    itemClass: Class<SectionItem.EditableTextItem>
  ) : ViewHolderFactory<SectionItem.EditableTextItem>(itemClass) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SectionItem.EditableTextItem> {
      return object : ItemViewHolder<SectionItem.EditableTextItem>(layoutRes, parent) {
        override fun bind(model: SectionItem.EditableTextItem) = binder(this, model)
      }
    }
  }

  class HeaderSubtitleBinder(
    private val binder: ((ItemViewHolder<SectionItem.AddMedicineItem>, SectionItem.AddMedicineItem) -> Unit),
    private val layoutRes: Int,
    itemClass: Class<SectionItem.AddMedicineItem>
  ) : ViewHolderFactory<SectionItem.AddMedicineItem>(itemClass) {
    override fun createViewHolder(
      parent: ViewGroup
    ): ItemViewHolder<SectionItem.AddMedicineItem> {
      return object : ItemViewHolder<SectionItem.AddMedicineItem>(layoutRes, parent) {
        override fun bind(model: SectionItem.AddMedicineItem) = binder(this, model)
      }
    }
  }

  class HeaderInfoBinder(
    private val binder: ((ItemViewHolder<SectionItem.ResultsHeaderItem>, SectionItem.ResultsHeaderItem) -> Unit),
    private val layoutRes: Int,
    itemClass: Class<SectionItem.ResultsHeaderItem>
  ) : ViewHolderFactory<SectionItem.ResultsHeaderItem>(itemClass) {
    override fun createViewHolder(
      parent: ViewGroup
    ): ItemViewHolder<SectionItem.ResultsHeaderItem> {
      return object : ItemViewHolder<SectionItem.ResultsHeaderItem>(layoutRes, parent) {
        override fun bind(model: SectionItem.ResultsHeaderItem) = binder(this, model)
      }
    }
  }

  /**
   * Implemented by the host when not on a phone, to receive warning details and entry changes
   * found by findCallback.
   */
  interface Callback {
    fun onDoubleTreatmentDetails(interaction: DuplicateTreatment)

    fun onSeverity1Details(interaction: Interaction)

    fun onSeverity2Details(interaction: Interaction)

    fun onInteractionCheckDeletedFromDetails()

    fun onEntryUpdated(selectedInteractionDbId: Long)
  }

  /**
   * Edit-mode flag and marked drugs, kept across recreation by hand-written Parcelable code.
   */
  data class State(
    val isEditMode: Boolean = false,
    val markedForDeletion: Set<Item> = emptySet()
  ) : Parcelable {
    /**
     * Used after cancel and delete: leaves edit mode and empties the marks.
     */
    fun cleared() = copy(isEditMode = false, markedForDeletion = emptySet())

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Written order is flag, count, then each item; createFromParcel must read in exactly this
      // order. Example: edit mode with two marked items writes 1, 2, item, item.
      parcel.writeInt(if (isEditMode) 1 else 0)
      with(markedForDeletion) {
        parcel.writeInt(size)
        forEach { it.writeToParcel(parcel, 0) }
      }
    }

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel) = State(
          isEditMode = parcel.readInt() != 0,
          markedForDeletion = (0 until parcel.readInt())
            .map { Item.CREATOR.createFromParcel(parcel) }
            .toSet()
        )

        override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
      }
    }
  }
}
