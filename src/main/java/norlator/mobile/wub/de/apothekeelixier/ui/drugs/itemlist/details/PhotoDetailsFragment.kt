/*
 * Shows one saved photo item and lets the user edit its note fields and photo type, then save them
 * through ItemDetailsViewModel3. onViewCreated obtains the view model, subscribes to its LiveData
 * outputs, wires the click and text listeners, and only then binds the item passed in the
 * arguments. Each text edit or type change sends the current fields to the view model for
 * validation; its answers enable the confirm button or show the overlay in front of it. The fields
 * photo and photoType hold the image and type being edited, and saveChanges merges them into the
 * update.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.PhotoDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.vibrate
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.customview.WubCollapsingToolbar
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments
import java.io.File
import java.util.Date
import javax.inject.Inject

/**
 * Hosts either run this inside DrugDetailsActivity or embed it; several steps change with that,
 * via isInActivity.
 */
class PhotoDetailsFragment : BaseDetailsFragment(R.layout.fragment_photo_details), PhotoOptionDialog.Callback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val item: Item by argument(KEY_ITEM)
    /**
     * Evaluated on first access, which is in onViewCreated when the fragment is attached, so
     * context is not null there.
     */
    private val isInActivity by lazy { context is DrugDetailsActivity }
    private lateinit var viewModel: ItemDetailsViewModel3
    /**
     * Starts as the shared companion default until bindItem replaces it with the item's own photo.
     */
    private var photo = defaultPhoto
    private var photoType = defaultPhotoType

    /**
     * Called from onStart, which comes after onViewCreated, so the lateinit viewModel is already
     * assigned.
     */
    override fun setupContent() {
        viewModel.checkReminderIconVisible(item)
    }

    /**
     * showPhoto must run first: it sets the photo field that the next line reads, so the type
     * shown is that of the item's photo, or PACKAGE when the item has no photo.
     */
    private fun bindItem(item: Item) {
        showPhoto(item.photo ?: defaultPhoto)
        showPhotoType(photo.photoType)
        showFreetext(NoteContent.parse(item.freetext))
    }

    /**
     * The when has no else branch, so each new PhotoType value must get a string here or this
     * stops compiling.
     */
    private fun showPhotoType(type: Photo.PhotoType) {
        val text = when (type) {
            Photo.PhotoType.PACKAGE -> R.string.photo_type_package
            Photo.PhotoType.PRESCRIPTION -> R.string.photo_type_prescription
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.uiPhotoTypeIndicator).text = getString(text)
        // Kept so saveChanges and the validation calls use the type the user last saw.
        this.photoType = type
    }

    private fun showPhoto(photo: Photo) {
        this.photo = photo
        Picasso.with(context)
            .load(Uri.fromFile(File(photo.fullPath))).fit().centerCrop()
            .placeholder(R.drawable.group_3)
            .into(requireView().findViewById<ImageView>(ViewIds.toolbar_image))
    }

    /**
     * Name and recipient appear twice, once in the editable inputs and once in the plain text
     * views.
     */
    private fun showFreetext(note: NoteContent) {
        requireView().findViewById<ExtendedInputLayout>(ViewIds.input_1).text = note.title
        requireView().findViewById<ExtendedInputLayout>(ViewIds.input_2).text = note.forWho
        requireView().findViewById<ExtendedInputLayout>(ViewIds.input_3).text = note.comments
        requireView().findViewById<TextView>(ViewIds.uiFreetextForWhom).text = note.forWho
        requireView().findViewById<TextView>(ViewIds.uiFreetextName).text = note.title
    }

    private fun finishIfInActivity() {
        if (isInActivity) {
            activity?.finish()
        }
    }

    /**
     * Looks first at the parent fragment, then the target fragment, then the activity, and returns
     * the first one that implements Callback, or null if none does.
     */
    private fun findCallback(): Callback? {
        return (parentFragment as? Callback) ?: (targetFragment as? Callback) ?: (activity as? Callback)
    }

    /**
     * A field with no text becomes an empty string, so the NoteContent built here never holds null
     * parts.
     */
    private fun readFreetext(): NoteContent {
        val title = requireView().findViewById<ExtendedInputLayout>(ViewIds.input_1).text?.toString() ?: ""
        val forWho = requireView().findViewById<ExtendedInputLayout>(ViewIds.input_2).text?.toString() ?: ""
        val comments = requireView().findViewById<ExtendedInputLayout>(ViewIds.input_3).text?.toString() ?: ""
        return NoteContent(title, forWho, comments)
    }

    /**
     * Returns a copy of the current photo with the chosen type, so the companion-level
     * defaultPhoto shared by every instance of this fragment is never changed.
     */
    private fun applyPhotoType() = photo.copy(photoType = photoType)

    /**
     * The note is stored in its serialized form, and the photo is a fresh copy that carries the
     * chosen type.
     */
    private fun saveChanges() {
        val note = readFreetext().serialize()
        val photo = applyPhotoType()
        viewModel.updatePhotoItem(item, photo, note)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        setupContent()
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held in a local until all observers are registered, then assigned to the field below.
        val viewModel = ViewModelProviders.of(this, viewModelFactory)[ItemDetailsViewModel3::class.java]

        // After a save: disables confirm, informs the callback, shows the text again from the
        // argument item, and closes the host activity when there is one.
        viewModel.savedEvent.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(ViewIds.confirm_note_changes)?.isEnabled = false
            findCallback()?.onPhotoItemUpdated(item)
            showFreetext(NoteContent.parse(item.freetext))
            finishIfInActivity()
        })

        // A null error clears any message shown earlier on the name input.
        viewModel.titleValid.observe(viewLifecycleOwner, Observer {
            val errorMsg = if (it) {
                null
            } else {
                getString(R.string.save_photo_empty_name_msg)
            }
            requireView().findViewById<ExtendedInputLayout>(ViewIds.input_1).error = errorMsg
        })

        // The overlay is visible exactly when confirm is disabled, so a tap on the disabled button
        // reaches the overlay listener below instead.
        viewModel.photoNoteValid.observe(viewLifecycleOwner, Observer { valid ->
            requireView().findViewById<AppCompatTextView>(ViewIds.confirm_note_changes)?.isEnabled = valid
            requireView().findViewById<FrameLayout>(ViewIds.uiConfirmNoteOverlay)?.setVisibleOrGone(visible = !valid)
        })

        // Pending opens the rating dialog and Completed only sets the activity result; any other
        // status does nothing.
        viewModel.ratingEvent.observe(viewLifecycleOwner, Observer { migrationStatus ->
            when (migrationStatus) {
                is VersionMigration.MigrationStatus.Pending -> RatingDialogFragment.show(fragmentManager!!)
                is VersionMigration.MigrationStatus.Completed -> activity?.setResult(9)
                else -> {}
            }
        })

        viewModel.getAddedToCartEvent().observe(viewLifecycleOwner, Observer {
            MainActivity.start(context!!, getString(NavigationItem.PREORDER.titleRes))
        })

        viewModel.getReminderIconVisible().observe(viewLifecycleOwner, Observer { visible ->
            requireView().findViewById<AppCompatImageView>(ViewIds.photo_action_add_reminder).setVisibleOrGone(visible)
        })

        viewModel.getReminderSavedEvent().observe(viewLifecycleOwner, Observer {
            MainActivity.start(context!!, getString(NavigationItem.REMINDERS.titleRes))
        })

        // Reply to checkNoteContentWithWarning when the note is still invalid.
        viewModel.photoNoteError.observe(viewLifecycleOwner, Observer {
            view.vibrate()
        })

        this.viewModel = viewModel

        // An embedded fragment has no back arrow; in its own activity the arrow closes that
        // activity.
        if (!isInActivity) {
            requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon = null
        } else {
            requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
                activity?.finish()
            }
        }

        // Opens the full image from the same file path that Picasso loads.
        requireView().findViewById<AppCompatImageView>(ViewIds.photo_action_view_image).setOnClickListener {
            val uri = Uri.fromFile(File(photo.fullPath))
            PhotoDialogFragment.newInstance(uri).show(fragmentManager!!, null)
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.photo_action_add_reminder).setOnClickListener {
            viewModel.saveItemAsPendingReminder(item)
        }

        // Either view can be missing from the inflated layout, and listOfNotNull drops a missing
        // one so a click listener goes only on the views that exist.
        listOfNotNull(
            requireView().findViewById<AppCompatTextView>(ViewIds.photo_action_reservation),
            requireView().findViewById<AppCompatImageView>(ViewIds.photo_action_reservation_land)
        ).forEach {
            it.setOnClickListener {
                viewModel.addItemToCart(item)
            }
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.confirm_note_changes)?.setOnClickListener {
            saveChanges()
        }

        bindItem(item)
        val themeColorizer = themer
        themeColorizer.tintBackgrounds(
            requireView().findViewById<AppCompatTextView>(ViewIds.confirm_note_changes),
            requireView().findViewById<AppCompatTextView>(ViewIds.photo_action_reservation)
        )

        themeColorizer.applyCollapsingToolbarTheme(
            requireView().findViewById<WubCollapsingToolbar>(ViewIds.collapsing_toolbar)
        )
        // The chosen type comes back through onPhotoOptionSelected.
        requireView().findViewById<LinearLayout>(ViewIds.uiPhotoTypePicker)?.setOnClickListener {
            PhotoOptionDialog.newInstance(photoType, childFragmentManager)
        }

        // Tapping the overlay asks the view model to validate with a warning, and an invalid note
        // then gives a vibration through photoNoteError.
        requireView().findViewById<FrameLayout>(ViewIds.uiConfirmNoteOverlay)?.setOnClickListener {
            viewModel.checkNoteContentWithWarning(item, readFreetext(), photoType)
        }

        listOf(
            requireView().findViewById<ExtendedInputLayout>(ViewIds.input_1),
            requireView().findViewById<ExtendedInputLayout>(ViewIds.input_2),
            requireView().findViewById<ExtendedInputLayout>(ViewIds.input_3)
        ).forEach {
            // Every edit checks the whole note again, so the confirm state follows the latest
            // text.
            it.addAfterTextChangedListener {
                viewModel.checkNoteContent(item, readFreetext(), photoType)
            }
        }
    }

    override fun onCanceled() {
        // empty
    }

    /**
     * showPhotoType runs first so that this.photoType already holds the new value when the check
     * reads it.
     */
    override fun onPhotoOptionSelected(photoType: Photo.PhotoType) {
        showPhotoType(photoType)
        viewModel.checkNoteContent(item, readFreetext(), this.photoType)
    }

    interface Callback {
        fun onPhotoItemUpdated(item: Item)
    }

    companion object {

        private const val KEY_ITEM = "KEY_ITEM"
        /**
         * Date() is evaluated once when the companion is initialized, so every fragment without
         * its own photo shares this instance, which applyPhotoType copies rather than changes.
         */
        private val defaultPhoto = Photo(Date())
        private val defaultPhotoType = Photo.PhotoType.PACKAGE

        /**
         * The item goes into the arguments bundle under KEY_ITEM, where the item delegate reads it
         * back after the fragment is recreated.
         */
        fun create(item: Item) = PhotoDetailsFragment().withArguments(KEY_ITEM to item)
    }
}
