/*
 * Shows and edits a note stored in an Item's freetext, split into title, recipient and comments
 * across three input fields and rebuilt through NoteContent parse and serialize. User edits, saves
 * and toolbar actions go to NoteDetailsViewModel, and its LiveData streams drive the confirm
 * button, title errors, save callbacks and jumps into MainActivity. The viewModel property is
 * assigned in onViewCreated, so onStart and setupContent rely on it already existing, and loadItem
 * runs only after every observer is attached. When hosted by DrugDetailsActivity the toolbar shows
 * a close icon and a successful save finishes that activity.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.balysv.materialmenu.MaterialMenuDrawable
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.isVisible
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.vibrate
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class NoteDetailsFragment : BaseDetailsFragment(R.layout.fragment_note_details) {

    companion object Factory {
        /**
         * Lets callers write NoteDetailsFragment(item); the item is stored under "KEY_ITEM", the
         * same key the item delegate reads, so both strings must stay identical.
         */
        operator fun invoke(item: Item): NoteDetailsFragment {
            return NoteDetailsFragment().withArguments("KEY_ITEM" to item)
        }
    }

    /**
     * Told after a successful save; findCallback checks the parent fragment, then the target
     * fragment, then the activity.
     */
    interface Callback {
        fun onNoteUpdated(item: Item)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: NoteDetailsViewModel

    private val item by argument<Item>("KEY_ITEM")

    /**
     * Lazy because context exists only once attached; read once, it decides the toolbar layout and
     * whether a save closes the activity.
     */
    private val isInActivity by lazy { context is DrugDetailsActivity }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders
            .of(this, viewModelFactory)[NoteDetailsViewModel::class.java].apply {
                // After a save the confirm button is disabled until the next edit, the host is
                // notified, the fields are rebound from item.freetext and the activity closes if
                // it hosts this fragment.
                noteUpdated.observe(viewLifecycleOwner, Observer {
                    uiConfirmNoteChanges?.isEnabled = false
                    findCallback()?.onNoteUpdated(item)
                    bindNote(NoteContent.parse(item.freetext))
                    finishIfInActivity()
                })

                // True enables confirm and hides the overlay; false disables confirm and shows the
                // overlay, so taps reach the overlay, which asks for validation instead of saving.
                noteChanged.observe(viewLifecycleOwner, Observer {
                    uiConfirmNoteChanges?.isEnabled = it
                    uiConfirmNoteOverlay.setVisibleOrGone(!it)
                })

                titleErrorShown.observe(viewLifecycleOwner, Observer {
                    view.vibrate()
                })

                ratingStyleEvent.observe(viewLifecycleOwner, Observer {
                    // Pending opens the rating dialog, Completed sets result code 9 on the hosting
                    // activity, and any other status is ignored.
                    if (it is VersionMigration.MigrationStatus.Pending) {
                        RatingDialogFragment.show(fragmentManager!!)
                    } else if (it is VersionMigration.MigrationStatus.Completed) {
                        activity?.setResult(9)
                    }
                })

                getAddedToCartEvent().observe(viewLifecycleOwner, Observer {
                    MainActivity.start(context!!, getString(NavigationItem.PREORDER.titleRes))
                })

                getReminderIconVisible().observe(viewLifecycleOwner, Observer {
                    uiToolbar.menu.findItem(R.id.add_to_reminder).isVisible = it
                })

                getReminderSavedEvent().observe(viewLifecycleOwner, Observer {
                    MainActivity.start(context!!, getString(NavigationItem.REMINDERS.titleRes))
                })

                titleValid.observe(viewLifecycleOwner, Observer {
                    // A null error clears any previous message on the title field.
                    input1.error = if (it) null else getString(R.string.save_photo_empty_name_msg)
                })

                loadItem(item)
            }

        uiToolbar.inflateMenu(R.menu.note_details)

        // Outside DrugDetailsActivity there is no navigation icon; inside it the reservation menu
        // entry is hidden and an X icon finishes the activity.
        if (!isInActivity) {
            uiToolbar.navigationIcon = null
        } else {
            uiToolbar.menu.findItem(R.id.add_to_reservation).isVisible = false
            val color = ContextCompat.getColor(context!!, R.color.widget_primary)
            val materialMenu =
                MaterialMenuDrawable(activity, color, MaterialMenuDrawable.Stroke.THIN)
            materialMenu.setIconState(MaterialMenuDrawable.IconState.X)
            uiToolbar.navigationIcon = materialMenu
            uiToolbar.setNavigationOnClickListener { activity?.finish() }
        }

        uiToolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener when (it.itemId) {
                R.id.add_to_reminder -> {
                    viewModel.saveItemAsPendingReminder(item)
                    true
                }
                R.id.add_to_reservation -> {
                    viewModel.addItemToCart(item)
                    true
                }
                else -> false
            }
        }

        uiNoteActionReservation?.setOnClickListener {
            viewModel.addItemToCart(item)
        }

        uiConfirmNoteChanges?.setOnClickListener {
            saveNote()
        }

        uiConfirmNoteOverlay?.setOnClickListener {
            viewModel.validateNoteContent(readInputs())
        }

        // The title field is hidden for drug items, and saveNote uses this visibility to decide
        // whether a blank note may be saved.
        input1.setVisibleOrGone(item.itemType != Item.ItemType.DRUG)
        bindNote(NoteContent.parse(item.freetext))

        // Every edit in any field re-checks the whole note so noteChanged can toggle the confirm
        // button.
        listOf(input1, input2, input3).forEach {
            it.addAfterTextChangedListener {
                viewModel.checkNoteContent(readInputs())
            }
        }

        // Theming runs after inflateMenu so the menu items it tints already exist.
        themer.applyToolbarTheme(uiToolbar)
        themer.tintMenuItems(uiToolbar.menu)
        themer.tintBackgrounds(uiConfirmNoteChanges, uiNoteActionReservation)
    }

    override fun onStart() {
        super.onStart()
        setupContent()
    }

    /**
     * Runs on every start, so reminder icon visibility is refreshed each time the fragment becomes
     * visible again.
     */
    override fun setupContent() {
        viewModel.checkReminderIconVisible(item)
    }

    private fun saveNote() {
        // A blank serialized note is rejected only while the title field shows; for a drug item,
        // where it is hidden, clearing all fields still saves the empty text.
        if (readInputs().serialize().isBlank() && input1.isVisible()) {
            return
        }

        viewModel.updateFreeText(item, readInputs().serialize())
    }

    private fun bindNote(note: NoteContent) {
        input1.text = note.title
        input2.text = note.forWho
        input3.text = note.comments

        uiFreetextForWhom.text = note.forWho
        uiFreetextName.text = note.title
    }

    private fun readInputs(): NoteContent {
        // Null text becomes an empty string, so NoteContent always gets three non-null values.
        val title = input1.text?.toString() ?: ""
        val forWho = input2.text?.toString() ?: ""
        val comments = input3.text?.toString() ?: ""

        return NoteContent(title, forWho, comments)
    }

    private fun finishIfInActivity() {
        if (isInActivity) {
            activity?.finish()
        }
    }

    /**
     * Each of these getters calls findViewById through requireView on every access, so they are
     * usable only while the view exists; the nullable ones are always accessed with ?.
     */
    private inline val uiNoteActionReservation: AppCompatTextView?
        get() = requireView().findViewById(ViewIds.note_action_reservation)

    private inline val uiConfirmNoteChanges: AppCompatTextView?
        get() = requireView().findViewById(ViewIds.confirm_note_changes)

    private inline val uiConfirmNoteOverlay: FrameLayout
        get() = requireView().findViewById(ViewIds.uiConfirmNoteOverlay)

    private inline val uiFreetextForWhom: TextView
        get() = requireView().findViewById(ViewIds.uiFreetextForWhom)

    private inline val uiFreetextName: TextView
        get() = requireView().findViewById(ViewIds.uiFreetextName)

    private inline val uiToolbar: Toolbar
        get() = requireView().findViewById(ViewIds.toolbar)

    private inline val input1: ExtendedInputLayout
        get() = requireView().findViewById(ViewIds.input_1)

    private inline val input2: ExtendedInputLayout
        get() = requireView().findViewById(ViewIds.input_2)

    private inline val input3: ExtendedInputLayout
        get() = requireView().findViewById(ViewIds.input_3)

    private fun findCallback(): Callback? {
        // The first match wins, so a parent fragment implementing Callback takes precedence over a
        // target fragment or the activity.
        return (parentFragment as? Callback) ?: (targetFragment as? Callback) ?: (activity as? Callback)
    }
}
