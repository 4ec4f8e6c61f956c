/*
 * A dialog that collects a note's title and optional subtitle and text, asks CreateItemViewModel
 * to create an Item from them and hands that Item to a Callback. Typing in the title field
 * triggers a silent title check, and the resulting titleValid LiveData sets the field error, the
 * confirm button and a covering overlay together. Confirming calls submitNote. The createdItem
 * emission then reaches the callback and closes the dialog. Rating and field visibility come from
 * arguments written by Factory.create.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.balysv.materialmenu.MaterialMenuDrawable
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.vibrate
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.fragment_add_note.*
import kotlinx.android.synthetic.main.fragment_add_note.view.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class NoteCreateFragment : BaseDialogFragment(R.layout.fragment_add_note) {
    /**
     * Both values are read from the arguments bundle under the same keys that Factory.create
     * writes, so the key strings must stay identical in both places.
     */
    private val allowRating by argument<Boolean>("KEY_ALLOW_RATING")
    private val visibleInputs by argument<VisibleInputFields>("KEY_SHOW_FIELDS")

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CreateItemViewModel

    interface Callback {
        fun onNoteCreated(note: Item)
    }

    /**
     * Checks the parent fragment first, then the target fragment, then the host activity, and uses
     * the first that implements Callback. If none does, the created note is delivered to no one.
     */
    private fun findCallback() =
        parentFragment as? Callback
            ?: targetFragment as? Callback
            ?: activity as? Callback

    private fun saveNote() {
        viewModel.submitNote(
            noteTitle = input_1.text?.toString(),
            subtitle = input_2.text?.toString(),
            text = input_3.text?.toString()
        )
    }

    /**
     * Dismissal runs only while the fragment is added, so an emission that arrives after it has
     * left its manager does nothing.
     */
    private fun confirmIfValid() {
        if (isAdded) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)[CreateItemViewModel::class.java].apply {
            // While the title is invalid, confirm is disabled and the overlay is shown. A tap on
            // the overlay then runs the non-silent checkTitle instead of saveNote.
            titleValid.observe(viewLifecycleOwner, Observer { titleValid ->
                input_1.error =
                    if (titleValid) null
                    else getString(R.string.save_photo_empty_name_msg)
                button_confirm.isEnabled = titleValid
                uiConfirmNoteOverlay.setVisibleOrGone(!titleValid)
            })

            // The callback receives the item before the dialog is dismissed.
            createdItem.observe(viewLifecycleOwner, Observer { item ->
                findCallback()?.onNoteCreated(item)
                confirmIfValid()
            })

            saveEvent.observe(viewLifecycleOwner, Observer {
                view.vibrate()
            })

            if (allowRating) {
                // Any rating state other than Idle opens the rating dialog.
                ratingState.observe(viewLifecycleOwner, Observer { state ->
                    if (state !is VersionMigration.MigrationStatus.Idle) {
                        RatingDialogFragment.show(fragmentManager!!)
                    }
                })
            }
        }

        // With TitleOnly, the hidden fields are still read by saveNote and passed as subtitle and
        // text.
        if (visibleInputs == VisibleInputFields.TitleOnly) {
            input_2.setVisibleOrGone(false)
            input_3.setVisibleOrGone(false)
        }

        // Rechecking on every edit keeps titleValid, and so the button and overlay, in step with
        // the current title.
        input_1.addAfterTextChangedListener {
            viewModel.checkTitleSilently(input_1.text.toString())
        }

        button_confirm.setOnClickListener {
            saveNote()
        }

        uiConfirmNoteOverlay.setOnClickListener {
            viewModel.checkTitle(input_1.text.toString())
        }

        toolbar.apply {
            val toolbar = this.toolbar

            @ColorInt val primaryColor = ContextCompat.getColor(toolbar.context, R.color.widget_primary)

            val materialMenu = MaterialMenuDrawable(
                activity,
                primaryColor,
                MaterialMenuDrawable.Stroke.THIN
            )
            materialMenu.setIconState(MaterialMenuDrawable.IconState.X)

            toolbar.navigationIcon = materialMenu

            // The X icon closes the dialog through the same guarded path without saving anything.
            toolbar.setNavigationOnClickListener { confirmIfValid() }

            themer.applyToolbarTheme(toolbar)
        }

        themer.tintBackgrounds(button_confirm)
    }

    @Parcelize
    enum class VisibleInputFields : Parcelable {
        TitleOnly,
        All
    }

    /**
     * For example, create(TitleOnly, false) builds a dialog with only the title field that never
     * observes ratingState.
     */
    companion object Factory {
        fun create(visibleInputs: VisibleInputFields, allowRating: Boolean) =
            NoteCreateFragment().withArguments(
                "KEY_ALLOW_RATING" to allowRating,
                "KEY_SHOW_FIELDS" to visibleInputs
            )
    }
}
