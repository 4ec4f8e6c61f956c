/*
 * Presents a drug search screen, embedded or as a dialog, that turns a typed or spoken query, a
 * scanned barcode, a picked or captured photo, a free-text note or a pick from a list into Items
 * handed to a Callback. Arguments written by the companion object decide which action rows
 * SearchViewModel offers. The fragment observes the view model's LiveData to render actions and
 * results, to show a progress dialog while drug details load, and to show error dialogs. Child
 * dialogs report back through the callback interfaces implemented here, and camera, gallery and
 * barcode flows return through onActivityResult by request code. Focusing the search field swaps
 * between two ConstraintSets, moving from the action list to the results list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.balysv.materialmenu.MaterialMenuDrawable
import com.karumi.dexter.listener.PermissionGrantedResponse
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.ErrorDialog
import norlator.mobile.wub.de.apothekeelixier.commons.OkDialog
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment3
import androidx.recyclerview.widget.DividerItemDecoration
import norlator.mobile.wub.de.apothekeelixier.ui.commons.getDrawableCompat
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGoneWithConstraints
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.PictureSelectDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.NoteCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.NoteCreateFragment.VisibleInputFields
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.PhotoCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.DrugSelectFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchViewModel.SearchAction
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import norlator.mobile.wub.de.apothekeelixier.utils.PermissionGrantedListener
import norlator.mobile.wub.de.apothekeelixier.utils.PermissionRequester
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.ApiNetworkException
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.HttpErrors
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments
import java.io.File
import javax.inject.Inject

/**
 * Implements the callback of each child dialog it shows with itself as target fragment, so those
 * dialogs can report their result straight back here.
 */
class DrugSearchFragment : BaseFragment3(R.layout.drug_search), DrugPackagesDialog.Callback,
        NoteCreateFragment.Callback, VoiceInputDialog.Callback, PhotoCreateFragment.Callback,
        DrugSelectFragment.Callback {

    /**
     * Receives every item the user produced, whether from search, barcode, photo, note or list
     * selection.
     */
    interface Callback {
        fun onItemsReturned(items: List<Item>)
    }

    @Inject
    lateinit var photoManager: PhotoManager

    @Inject
    lateinit var barcodeManager: BarcodeManager

    @Inject
    lateinit var subtitleExtractor: DrugLabelFormatter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Each option below is read from the argument bundle that createFragment fills under the same
     * key, so a key renamed on one side only breaks the lookup.
     */
    private val photoOptionEnabled by argument<Boolean>("KEY_PHOTO_OPTION")
    private val freeTextOption by argument<FreeTextOption>("KEY_FREETEXT_OPTION")
    private val fromListOptionEnabled by argument<Boolean>("KEY_FROMLIST_OPTION")
    /**
     * Maps an action to a string resource that replaces the action's own titleRes in
     * createActionView; actions missing from the map keep their default title.
     */
    private val customOptionTitles by argument<Map<SearchAction, Int>>("KEY_CUSTOM_OPTION_TITLES")
    private val listMultiSelect by argument<Boolean>("KEY_LIST_MULTI_SELECT")
    private val listReturnItemsImmediately by argument<Boolean>("KEY_LIST_RETURN_IMMEDIATELY")
    private val listBottomButtonVisible by argument<Boolean>("KEY_LIST_BUTTON_VISIBLE")
    private val listBottomButtonText by argument<Int>("KEY_LIST_BUTTON_TEXT")
    private val allowRating by argument<Boolean>("KEY_ALLOW_RATING")
    private val searchScreen by argument<SearchScreen>("KEY_SEARCH_SCREEN")
    private val canSelectBlockedDrugs by argument<Boolean>("KEY_CAN_SELECT_BLOCKED")

    private lateinit var viewModel: SearchViewModel

    /**
     * Looked up again on each access, in this order: parent fragment, then target fragment, then
     * activity. It is null when none of them implements Callback; returnItems then delivers
     * nothing but still dismisses the dialog.
     */
    private val callback: Callback?
        get() {
            var callback = parentFragment as? Callback
            if (callback == null) {
                callback = targetFragment as? Callback
            }
            if (callback == null) {
                callback = activity as? Callback
            }
            return callback
        }

    /**
     * Built on first use in setupViews, before viewModel is assigned; rows only touch viewModel
     * when clicked, which happens after onViewCreated has set it.
     */
    private val searchAdapter: TypedViewHolderAdapter<Drug> by lazy {
        TypedViewHolderAdapter.Builder<Drug>()
                .add(object : ViewHolderFactory<Drug>(Drug::class.java) {

                    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Drug> {
                        return object : ItemViewHolder<Drug>(R.layout.li_drug_search, parent) {

                            override fun bind(dataItem: Drug) {
                                // The listener is set again on every bind because recycled rows
                                // show a different Drug each time.
                                itemView.setOnClickListener { viewModel.onDrugSelected(dataItem) }
                                itemView.find<TextView>(ViewIds.title).text = dataItem.name
                                itemView.find<TextView>(ViewIds.subtitle).text =
                                        subtitleExtractor.formatDrug(dataItem)

                                // The note, its separator and its icon always share one
                                // visibility: shown only for drugs that are not orderable.
                                val showSpecialNote = !dataItem.isOrderable()
                                itemView.find<TextView>(ViewIds.special_note)
                                        .setVisibleOrGone(showSpecialNote)
                                itemView.find<View>(ViewIds.special_note_separator)
                                        .setVisibleOrGone(showSpecialNote)
                                itemView.find<ImageView>(ViewIds.special_note_icon)
                                        .setVisibleOrGone(showSpecialNote)

                                // A drug without a pzn never shows the note, overriding the check
                                // above: isOrderable() false with pzn null still hides all three
                                // views.
                                if (dataItem.pzn == null) {
                                    itemView.find<TextView>(ViewIds.special_note).setVisibleOrGone(false)
                                    itemView.find<View>(ViewIds.special_note_separator).setVisibleOrGone(false)
                                    itemView.find<ImageView>(ViewIds.special_note_icon).setVisibleOrGone(false)
                                }
                            }
                        }
                    }

                }).build()
    }

    /**
     * Non-null only between showProgressDialog and dismissProgressDialog.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Mirrors whether the search field has focus; it stops setSearchActive from replaying
     * transitions and decides what the navigation icon and the back key do.
     */
    private var searchActive: Boolean = false
    /**
     * Path of the file the camera writes to. onActivityResult needs it for request 1337, so it is
     * saved in onSaveInstanceState and restored in onCreate.
     */
    private var tempPhotoFile: String? = null

    /**
     * constraintSet keeps the inactive layout with the action list showing, and
     * actionsConstraintSet keeps the search-active layout. setupViews fills both, and
     * setSearchActive applies whichever matches the focus state.
     */
    private val constraintSet = ConstraintSet()
    private val actionsConstraintSet = ActionsConstraintSet()

    /**
     * Wraps a single item so every result path ends in returnItems.
     */
    private fun returnItem(item: Item) = returnItems(listOf(item))

    /**
     * Hands the items to the callback first, then dismisses the fragment if it is showing as a
     * dialog.
     */
    private fun returnItems(items: List<Item>) {
        callback?.onItemsReturned(items)
        hideSearchIfCustom()
    }

    /**
     * Clearing the field makes repeated calls harmless; the error observer, the item observer and
     * onDestroyView all call this.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun showProgressDialog() {
        // Indeterminate and cancelable; cancelling it asks the view model to stop the pending
        // details load.
        progressDialog = ProgressDialog.show(requireContext(),
                getString(R.string.download_drug_info_progress_dialog_title),
                getString(R.string.download_drug_info_progress_dialog_message), true, true,
                { viewModel.cancelDrugDetails() })
    }

    private fun getPrimaryColor(): Int {
        // Throws if the fragment is no longer attached to a context.
        return ContextCompat.getColor(context!!, R.color.widget_primary)
    }

    override fun onNoteCreated(note: Item) = returnItem(note)

    /**
     * Does nothing when the fragment is embedded rather than shown as a dialog.
     */
    private fun hideSearchIfCustom() {
        if (showsDialog) dismiss()
    }

    /**
     * The camera branch requests permission through the chooser dialog's own activity and view,
     * then starts a capture with request code 1337. The gallery branch starts a pick with request
     * code 666. Both results arrive in onActivityResult.
     */
    private fun showPhotoChooser() {
        val dialog = PictureSelectDialog()
        dialog.setPhotoClickListener(View.OnClickListener {
            PermissionRequester.requestPermission(dialog.activity, dialog.view as ViewGroup,
                    Manifest.permission.CAMERA, dialog.getString(R.string.permission_camera),
                    object : PermissionGrantedListener() {
                        override fun onGranted(response: PermissionGrantedResponse) {
                            val photoFile = photoManager.dispatchTakePictureIntent(1337)
                            // Stored so the 1337 branch of onActivityResult can open the file the
                            // camera wrote.
                            tempPhotoFile = photoFile.absolutePath
                        }
                    })
            dialog.dismiss()
        })
        dialog.setGalleryClickListener(View.OnClickListener {
            photoManager.dispatchPickImageIntent(666)
            dialog.dismiss()
        })
        dialog.show(fragmentManager!!, PictureSelectDialog::class.java.name)
    }

    override fun onPhotoItemCreated(photoItem: Item) {
        viewModel.trackScreenResumed(searchScreen)
        returnItem(photoItem)
    }

    /**
     * The voice dialog answers through onVoiceResult or onCanceled; without the permission nothing
     * is shown.
     */
    private fun startVoiceInputWithPermission() {
        PermissionRequester.requestPermission(activity, view as ViewGroup,
                Manifest.permission.RECORD_AUDIO, getString(R.string.permission_recording),
                object : PermissionGrantedListener() {
                    override fun onGranted(response: PermissionGrantedResponse) {
                        viewModel.trackScreenDeactivated(searchScreen)
                        VoiceInputLauncher(fragmentManager!!, this@DrugSearchFragment).show()
                    }
                })
    }

    private fun openNoteCreation() {
        // Any value other than AllFields, Disabled included, gives a note form with only the title
        // field.
        val visibleFields = if (freeTextOption == FreeTextOption.AllFields)
            VisibleInputFields.All
        else
            VisibleInputFields.TitleOnly

        val fragment = NoteCreateFragment.create(visibleFields, allowRating)

        viewModel.trackScreenStarted(searchScreen)

        // The target fragment lets NoteCreateFragment call onNoteCreated here.
        fragment.setTargetFragment(this, 0)
        fragment.show(fragmentManager!!, NoteCreateFragment::class.java.name)
    }

    private fun scanBarcodeWithPermission() {
        PermissionRequester.requestPermission(activity, view as ViewGroup,
                Manifest.permission.CAMERA, getString(R.string.permission_camera),
                object : PermissionGrantedListener() {
                    override fun onGranted(response: PermissionGrantedResponse) {
                        viewModel.trackScreenEntered(searchScreen)
                        // Request code 69 is the one that onActivityResult matches for barcode
                        // results.
                        barcodeManager.startScan(69)
                    }
                })
    }

    private fun openDrugSelection() {
        viewModel.trackScreenStopped(searchScreen)

        // DrugSelectFragment receives free text as a flag: enabled for every option except
        // Disabled.
        val fragment = DrugSelectFragment.newInstance(listMultiSelect,
                listReturnItemsImmediately, photoOptionEnabled,
                freeTextOption != FreeTextOption.Disabled, listBottomButtonVisible,
                listBottomButtonText, canSelectBlockedDrugs)

        fragment.setTargetFragment(this, 0)
        fragment.show(fragmentManager!!, DrugSelectFragment::class.java.name)
    }

    /**
     * Starts a details load. The observers in onViewCreated show the progress dialog on
     * selectedPzn and close it on itemEvent or errorEvent.
     */
    override fun onDrugSelected(pzn: String) = viewModel.loadDrugDetails(pzn)

    override fun onItemsSelected(list: List<Item>) = returnItems(list)

    /**
     * While search is active the icon is an arrow, and clearing focus leaves search mode through
     * the focus listener. Otherwise the icon is an X that closes the dialog.
     */
    private fun handleNavigationClick() {
        if (searchActive) {
            find<EditText>(ViewIds.drug_search_phrase_edit).clearFocus()
        } else {
            hideSearchIfCustom()
        }
    }

    private fun setupViews() {
        // The title is shown only on tablets.
        find<TextView>(ViewIds.drug_search_title).setVisibleOrGoneWithConstraints(deviceInfo().isTablet)

        // SearchEditText
        find<EditText>(ViewIds.drug_search_phrase_edit).setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action runs a search and consumes the event; other actions
                // return false so the default handling still runs.
                viewModel.searchDrugs(find<EditText>(ViewIds.drug_search_phrase_edit).text.toString())
                true
            } else false
        }
        find<ImageView>(ViewIds.action_voice_search)?.setOnClickListener { startVoiceInputWithPermission() }
        find<EditText>(ViewIds.drug_search_phrase_edit)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each text change goes to the view model, separately from the explicit search on
                // the IME action.
                if (s != null) viewModel.onQueryChanged(s.toString())
            }
        })

        // Transitions data
        constraintSet.clone(find<ConstraintLayout>(ViewIds.search_contents))
        // constraintSet is cloned first so it captures the untouched layout; applyLayout then
        // clones the same layout and edits it into the active state.
        actionsConstraintSet.applyLayout(find(ViewIds.search_contents))

        // Focus alone drives search mode, so requestFocus or clearFocus anywhere switches the
        // layout.
        find<EditText>(ViewIds.drug_search_phrase_edit).setOnFocusChangeListener { _, hasFocus ->
            setSearchActive(hasFocus)
            if (hasFocus) viewModel.trackScreenActivated(searchScreen)
        }
        find<ImageView>(ViewIds.clear).setOnClickListener { clearSearchText() }

        // RecyclerView
        find<RecyclerView>(ViewIds.search_results).adapter = searchAdapter
        find<RecyclerView>(ViewIds.search_results).addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL)
                .apply {
                    // If the separator drawable can't be loaded, DividerItemDecoration keeps its
                    // default divider.
                    val drawable = find<RecyclerView>(ViewIds.search_results).getDrawableCompat(R.drawable.search_results_separator)
                    drawable?.let { setDrawable(it) }
                })

        // MaterialMenu
        val materialMenu = MaterialMenuDrawable(activity, getPrimaryColor(),
                MaterialMenuDrawable.Stroke.THIN)
        // Starts as X for the inactive state; setSearchActive animates it between X and ARROW.
        materialMenu.iconState = MaterialMenuDrawable.IconState.X
        find<Toolbar>(ViewIds.toolbar).navigationIcon = materialMenu
        find<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { handleNavigationClick() }
        // The toolbar is shown only in dialog mode.
        find<Toolbar>(ViewIds.toolbar).setVisibleOrGone(showsDialog)
        find<Toolbar>(ViewIds.toolbar).setTitleTextColor(ContextCompat.getColor(context!!, R.color.text_primary))
    }

    /**
     * Clears in two steps: a non-empty field is emptied first, and an empty field loses focus,
     * which ends search mode. For example, "ibu" becomes "" on the first press, and the second
     * press drops focus.
     */
    private fun clearSearchText() {
        val searchEditText = find<EditText>(ViewIds.drug_search_phrase_edit)
        if (searchEditText.length() == 0) {
            searchEditText.clearFocus()
        } else {
            searchEditText.setText("")
        }
    }

    /**
     * Uses the title from customOptionTitles when the action has one, otherwise action.titleRes.
     * The subtitle is hidden when descRes is null and filled from resources otherwise.
     */
    private fun createActionView(parent: ViewGroup, action: SearchAction,
                                 onSelected: (action: SearchAction) -> Unit): View {
        val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.li_search_action, parent, false)

        view.find<TextView>(ViewIds.title).text = getString(customOptionTitles[action] ?: action.titleRes)
        view.find<TextView>(ViewIds.subtitle).text = action.descRes?.let { view.resources.getString(it) }
                ?: ""
        view.find<TextView>(ViewIds.subtitle).setVisibleOrGone(action.descRes != null)
        view.find<ImageView>(ViewIds.icon).setImageResource(action.iconRes)
        view.setOnClickListener { onSelected(action) }

        return view
    }

    /**
     * Removing old rows first keeps repeated searchActions emissions from duplicating rows.
     */
    private fun renderActions(actions: List<SearchAction>) {
        find<LinearLayout>(ViewIds.items_layout).removeAllViews()

        actions.forEach {
            find<LinearLayout>(ViewIds.items_layout).addView(createActionView(
                    find(ViewIds.items_layout), it) { action ->
                when (action) {
                    SearchAction.FROM_LIST -> openDrugSelection()
                    SearchAction.FREETEXT -> openNoteCreation()
                    SearchAction.PHOTO -> showPhotoChooser()
                    SearchAction.BARCODE -> scanBarcodeWithPermission()
                }
            })
        }
    }

    /**
     * Repeated focus events with the same value return early so transitions don't replay. The
     * tablet title is hidden while active, and the keyboard is hidden when search mode ends.
     */
    private fun setSearchActive(active: Boolean) {
        if (searchActive == active) return
        find<TextView>(ViewIds.drug_search_title).setVisibleOrGoneWithConstraints(
                !active && deviceInfo().isTablet)
        searchActive = active
        if (!active) hideKeyboard()

        // Runs the background transition forwards or backwards
        val play: TransitionDrawable.(Boolean) -> Unit = { playForward ->
            if (playForward) startTransition(300)
            else reverseTransition(300)
        }

        // After 200 ms this animates three things: the constraint change, the background
        // TransitionDrawable over 300 ms (forward when active, reversed when not), and the menu
        // icon between X and ARROW. Nothing is scheduled once the view is gone.
        view?.postDelayed({
            val searchContents = find<ConstraintLayout>(ViewIds.search_contents)
            searchContents?.let { layout: ConstraintLayout ->
                TransitionManager.beginDelayedTransition(layout)
                (if (active) actionsConstraintSet else constraintSet).applyTo(layout)

                // Animate transitions drawable
                val transitionDrawable = (find<ImageView>(ViewIds.search_background)
                        ?.drawable) as? TransitionDrawable
                transitionDrawable?.play(active)

                // Animate state
                (find<Toolbar>(ViewIds.toolbar).navigationIcon as MaterialMenuDrawable).animateIconState(
                        if (active) MaterialMenuDrawable.IconState.ARROW else MaterialMenuDrawable.IconState.X)
            }
        }, 200)
    }

    /**
     * Dismissed before the view goes away so the progress dialog does not outlive it.
     */
    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera file path after recreation; a missing key leaves it null.
        savedInstanceState?.getString("KEY_TEMP_PHOTO_FILE")?.let { tempPhotoFile = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("KEY_TEMP_PHOTO_FILE", tempPhotoFile)
    }

    /**
     * Puts the spoken text in the field with the cursor at its end. The text watcher forwards it
     * as a query, and requestFocus switches to search mode through the focus listener.
     */
    override fun onVoiceResult(text: String) {
        find<EditText>(ViewIds.drug_search_phrase_edit).setText(text)
        find<EditText>(ViewIds.drug_search_phrase_edit).setSelection(text.length)
        find<EditText>(ViewIds.drug_search_phrase_edit).requestFocus()
    }

    override fun onCanceled() {
        // do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            69 -> {
                // A RESULT_OK without data throws here.
                val barcode = barcodeManager.handleResult(data!!)
                if (barcode != null) {
                    // A recognised barcode is loaded like a pzn; an unreadable one only shows an
                    // alert.
                    viewModel.trackScreenOpened(searchScreen)
                    viewModel.loadDrugDetails(barcode)
                } else {
                    requireActivity().styledAlertDialogBuilder().setMessage(R.string.barcode_error).show()
                }
            }

            666 -> {
                // The picked image becomes a PhotoCreateFragment that reports through
                // onPhotoItemCreated; an unusable file gives a toast instead.
                val photoFile = photoManager.handleGalleryResult(data)
                if (photoFile != null) {
                    val photoCreateFragment = PhotoCreateFragment.newInstance(photoFile.name, allowRating)
                    photoCreateFragment.setTargetFragment(this, 0)
                    photoCreateFragment.show(fragmentManager!!, PhotoCreateFragment::class.java.name)
                } else {
                    Toast.makeText(requireContext(), R.string.toast_invalid_file_choosen, Toast.LENGTH_LONG).show()
                }
            }

            1337 -> {
                // Reads the capture back from the path saved in showPhotoChooser or restored in
                // onCreate.
                val photoFile = photoManager.handlePhotoResult(data, File(tempPhotoFile))
                if (photoFile != null) {
                    val photoCreateFragment = PhotoCreateFragment.newInstance(photoFile.name, allowRating)
                    photoCreateFragment.setTargetFragment(this, 0)
                    photoCreateFragment.show(fragmentManager!!, PhotoCreateFragment::class.java.name)
                } else {
                    Toast.makeText(requireContext(), R.string.toast_invalid_file_choosen, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before viewModel is assigned; their listeners use viewModel only at
        // event time.
        setupViews()

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel::class.java)

        // Each pharmacy config event recomputes the offered actions from this fragment's
        // arguments.
        viewModel.pharmacyConfigEvent.observe(viewLifecycleOwner, Observer {
            viewModel.updateSearchActions(photoOptionEnabled, freeTextOption != FreeTextOption.Disabled,
                    fromListOptionEnabled)
        })

        viewModel.searchActions.observe(viewLifecycleOwner, Observer {
            // A null or empty list leaves the current rows in place.
            if (it != null && it.isNotEmpty()) renderActions(it)
        })

        // Several packages for one drug: the user picks one in DrugPackagesDialog, which reports
        // back through this fragment.
        viewModel.drugSelection.observe(viewLifecycleOwner, Observer {
            DrugPackagesDialog.newInstance(it).apply {
                setTargetFragment(this@DrugSearchFragment, 0)
            }.show(fragmentManager!!, DrugPackagesDialog::class.java.name)
        })

        viewModel.selectedPzn.observe(viewLifecycleOwner, Observer {
            showProgressDialog()
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            dismissProgressDialog()

            // The pair holds the requested code and the failure. A network failure offers a retry
            // with the same code, an HTTP client error shows an OK dialog, and anything else shows
            // a generic error.
            val code = it.first
            val throwable = it.second
            if (throwable is ApiNetworkException) TwoButtonDialog(requireContext(),
                    onPositive = { viewModel.loadDrugDetails(code) }).show()
            else if (HttpErrors.isClientError(throwable)) OkDialog(requireContext()).show()
            else ErrorDialog(requireContext()).show()
        })

        // The second element of the pair is the finished item, returned like every other result.
        viewModel.itemEvent.observe(viewLifecycleOwner, Observer {
            dismissProgressDialog()
            viewModel.trackScreenLeft(searchScreen)
            returnItem(it.second)
        })

        // Subscribe to search data
        viewModel.searchResults.observe(viewLifecycleOwner, Observer {
            // Null is ignored, but an empty list still clears the adapter.
            if (it != null) {
                searchAdapter.setItems(it)
                if (!it.isEmpty()) viewModel.trackScreenPaused(searchScreen)
            }
        })
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            // Null counts as not loading.
            find<ProgressBar>(ViewIds.pb_loading_indicator).setVisibleOrGone(it == true)
        })
        // All observers are registered before loadPharmacy starts the first load.
        viewModel.trackScreenClosed(searchScreen)
        viewModel.loadPharmacy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back on key-up while search is active clears the text and drops focus, consuming the
        // event, so the first back leaves search mode instead of closing the dialog. Other keys
        // return false so normal handling continues.
        dialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP && searchActive) {
                    clearSearchText()
                    find<EditText>(ViewIds.drug_search_phrase_edit).clearFocus()
                    true
                } else false
            } else false
        }
        return dialog
    }

    /**
     * Shows VoiceInputDialog with the given fragment as target through a plain transaction. show
     * returns the commit identifier.
     */
    private class VoiceInputLauncher(private val fragmentManager: FragmentManager,
                                     private val targetFragment: Fragment) {

        private var dialog: VoiceInputDialog? = null

        fun show(): Int {

            // Dismisses only a dialog this same launcher showed before.
            dialog?.dismissAllowingStateLoss()

            return VoiceInputDialog().apply {
                this@VoiceInputLauncher.dialog = this
                setTargetFragment(this@VoiceInputLauncher.targetFragment, 0)
            }.run {
                this@VoiceInputLauncher.fragmentManager.beginTransaction().apply {
                    add(this@run, VoiceInputDialog::class.java.name)
                }.commit()
            }
        }
    }

    /**
     * Turns the inflated layout into the search-active state: the clear button is shown, voice
     * search and the separator are hidden, the edit field's end is anchored to the clear button,
     * and the action list gives way to the results list.
     */
    private class ActionsConstraintSet : ConstraintSet() {

        fun applyLayout(layout: ConstraintLayout) {
            clone(layout)

            setVisibility(R.id.clear, View.VISIBLE)
            setVisibility(R.id.action_voice_search, View.GONE)
            setVisibility(R.id.search_separator, View.GONE)
            connect(R.id.drug_search_phrase_edit, ConstraintSet.END, R.id.clear,
                    ConstraintSet.START)

            setVisibility(R.id.items_layout, View.GONE)
            setVisibility(R.id.items_layout_container, View.GONE)
            setVisibility(R.id.search_results, View.VISIBLE)
        }
    }

    companion object {

        /**
         * Each key here must match one of the argument delegates above.
         */
        private fun createFragment(photoOption: Boolean, freeTextOption: FreeTextOption,
                                   fromListOption: Boolean,
                                   customOptionTitles: Map<SearchAction, Int>,
                                   listMultiSelect: Boolean,
                                   listReturnItemsImmediately: Boolean,
                                   listBottomButtonVisible: Boolean,
                                   listBottomButtonText: Int,
                                   allowRating: Boolean,
                                   searchScreen: SearchScreen,
                                   canSelectBlockedDrugs: Boolean): DrugSearchFragment {

            return DrugSearchFragment().apply {
                withArguments(
                        "KEY_PHOTO_OPTION" to photoOption,
                        "KEY_FREETEXT_OPTION" to freeTextOption,
                        "KEY_FROMLIST_OPTION" to fromListOption,
                        "KEY_CUSTOM_OPTION_TITLES" to customOptionTitles,
                        "KEY_LIST_MULTI_SELECT" to listMultiSelect,
                        "KEY_LIST_RETURN_IMMEDIATELY" to listReturnItemsImmediately,
                        "KEY_LIST_BUTTON_VISIBLE" to listBottomButtonVisible,
                        "KEY_LIST_BUTTON_TEXT" to listBottomButtonText,
                        "KEY_ALLOW_RATING" to allowRating,
                        "KEY_SEARCH_SCREEN" to searchScreen,
                        "KEY_CAN_SELECT_BLOCKED" to canSelectBlockedDrugs)
            }
        }

        /**
         * Every option comes from the SearchScreen, which is also stored itself for the tracking
         * calls.
         */
        fun newInstance(searchScreen: SearchScreen): DrugSearchFragment {
            return createFragment(
                    searchScreen.photoOptionEnabled,
                    searchScreen.freeTextOption,
                    searchScreen.fromListOptionEnabled,
                    searchScreen.customOptionTitles,
                    searchScreen.listMultiSelect,
                    searchScreen.listReturnItemsImmediately,
                    searchScreen.listBottomButtonVisible,
                    searchScreen.listBottomButtonText,
                    searchScreen.allowRating,
                    searchScreen,
                    searchScreen.canSelectBlockedDrugs)
        }
    }

    /**
     * Parcelled by constant name, so renaming a constant breaks reading arguments saved under the
     * old name.
     */
    enum class FreeTextOption : Parcelable {
        Disabled, TitleOnly, AllFields;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        class Creator : Parcelable.Creator<FreeTextOption> {

            // valueOf throws on an unknown name, and the !! throws on a missing string.
            override fun createFromParcel(source: Parcel): FreeTextOption = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<FreeTextOption?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FreeTextOption> = Creator()
        }
    }
}
