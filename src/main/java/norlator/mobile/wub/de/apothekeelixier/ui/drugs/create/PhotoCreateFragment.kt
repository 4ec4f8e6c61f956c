/*
 * Lets the user name and classify a freshly captured photo, then turns it into an item through
 * DrugPhotoViewModel. The fragment reads the photo file name and a rating flag from its arguments,
 * and wires its inputs to view-model calls. It reacts to the view model's LiveData: a created item
 * goes to the callback and closes the dialog, and the success state toggles between the confirm
 * button and an overlay. Errors show a toast, and title validity sets the field error. The chosen
 * photo type lives in this fragment and is passed along with every save, confirm and create call.
 * Cancelling or navigating back deletes the photo file.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.squareup.picasso.Picasso
import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ViewModelFactory
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.events.photo.storage.PhotoStorage
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo.PhotoType
import norlator.mobile.wub.de.apothekeelixier.ui.PhotoDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment3
import norlator.mobile.wub.de.apothekeelixier.ui.commons.vibrate
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.PhotoOptionDialog
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_photo_ready.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class PhotoCreateFragment : BaseFragment3(R.layout.dialog_photo_ready), PhotoOptionDialog.Callback {
	companion object {

		/**
		 * @param photoFile name of the photo file, resolved to an image path by PhotoStorage
		 */
		fun newInstance(photoFile: String, allowRating: Boolean) = PhotoCreateFragment().withArguments(KEY_PHOTO_FILE to photoFile, KEY_ALLOW_RATING to allowRating)
	}

	interface Callback {
		fun onPhotoItemCreated(photoItem: Item)
	}

	@Inject
	lateinit var viewModelFactory: ViewModelFactory
	private lateinit var viewModel: DrugPhotoViewModel

	private val photoFile: String by argument(KEY_PHOTO_FILE)
	private val allowRating: Boolean by argument(KEY_ALLOW_RATING)

	private var photoType: Photo.PhotoType = DEFAULT_TYPE

	/**
	 * Checks the parent fragment, then the target fragment, then the activity, and the first that
	 * implements Callback wins. If none does, the created item is not delivered, but the dialog
	 * still dismisses.
	 */
	inline private val callback: Callback?
		get() = parentFragment as? Callback ?: targetFragment as? Callback ?: activity as? Callback



	override fun onPhotoOptionSelected(photoType: PhotoType) {
		this.photoType = photoType
		updateTypeIndicator(photoType)
	}

	override fun onCanceled() {
		// NOP
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel = ViewModelProviders.of(this, viewModelFactory).get(DrugPhotoViewModel::class.java)
		// Delivers the item before dismissing, so the receiver gets it while this fragment is
		// still attached.
		viewModel.itemLiveData.observe(viewLifecycleOwner, Observer{item ->
			callback?.onPhotoItemCreated(item)
			dismissSelf()
		})
		// The rating dialog appears only if the arguments allow it and the status is anything
		// other than Idle.
		viewModel.ratingLiveData.observe(viewLifecycleOwner, Observer{status ->
			if(allowRating && status !is VersionMigration.MigrationStatus.Idle) {
				RatingDialogFragment.show(fragmentManager!!)
			}
		})
		// If enabled is true, confirm is active and the overlay is hidden. If it is false, confirm
		// is disabled and the overlay shows, so a tap there runs confirmPhoto instead.
		viewModel.successLiveData.observe(viewLifecycleOwner, Observer{enabled ->
			button_confirm.isEnabled = enabled
			uiConfirmPhotoOverlay.setVisibleOrGone(!enabled)
		})
		viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { showSaveError() })
		viewModel.titleValidLiveData.observe(viewLifecycleOwner, Observer{valid ->
			input_1.error = if (valid) null else getString(R.string.save_photo_empty_name_msg)
		})
		viewModel.completedLiveData.observe(viewLifecycleOwner, Observer{ view.vibrate() })

		// The stored file name is resolved to a full path. The placeholder shows until the image
		// loads.
		val image = Picasso.with(activity).load(File(PhotoStorage.getImagePath(photoFile)))
		image.placeholder(R.drawable.ic_close_white_48dp)
		image.into(toolbar_image)

		isCancelable = true
		// Each change to the title re-saves the photo with the current title and photo type.
		input_1.addAfterTextChangedListener {
			viewModel.savePhoto(photoFile, input_1.text.toString(), photoType)
		}
		for(editText in arrayOf(input_1, input_2, input_3)) {
			// Scrolls the focused field into view using its position inside its parent.
			editText.setOnFocusChangeListener { v, hasFocus ->
				if (hasFocus) {
					scrollView.smoothScrollTo(v.x.toInt(), v.y.toInt())
				}
			}
		}
		button_confirm.setOnClickListener { submitPhoto() }
		uiConfirmPhotoOverlay.setOnClickListener { viewModel.confirmPhoto(photoFile, input_1.text.toString(), photoType) }
		toolbar?.apply {
			inflateMenu(R.menu.photo_menu)
			// Returns true only for the show item, which marks the click as handled. Any other
			// item is left to default handling.
			setOnMenuItemClickListener { item: MenuItem ->
				if(item.itemId == R.id.show) {
					val uri: Uri = Uri.fromFile(File(PhotoStorage.getImagePath(photoFile)))
					val dialog = PhotoDialogFragment.newInstance(uri)
					dialog.show(fragmentManager!!, null)
					true
				} else {
					false
				}
			}
			// The navigation icon discards the photo rather than just closing, so the file does
			// not outlive the dialog.
			setNavigationOnClickListener { discardPhoto() }
		}
		themer.tintBackgrounds(button_confirm)
		themer.applyCollapsingToolbarTheme(collapsing_toolbar)
		// The picker view may be absent, hence the safe call. The current type is handed to the
		// option dialog.
		uiPhotoTypePicker?.setOnClickListener { PhotoOptionDialog.newInstance(photoType, childFragmentManager) }
		setDefaultValues()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Because isCancelable is true, a cancel deletes the photo before the default cancel handling
	 * runs.
	 */
	override fun onCancel(dialog: DialogInterface) {
		discardPhoto()
		super.onCancel(dialog)
	}

	/**
	 * The result arrives later through itemLiveData, not as a return value.
	 */
	private fun submitPhoto() {
		viewModel.createPhotoItem(photoFile, input_1.text.toString(), input_2.text.toString(),
								input_3.text.toString(), photoType)
	}


	private fun setDefaultValues() {
		updateTypeIndicator(photoType)
		input_1.text = getString(R.string.default_photo_title_label)
	}

	private fun showSaveError() {
		activity?.let { activity ->
			ToastHelper.makeToast(activity, R.string.save_photo_failed, Toast.LENGTH_SHORT).show()
		}
	}

	private fun updateTypeIndicator(photoType: Photo.PhotoType) {
		// The when covers both PhotoType values with no else branch, so adding a new type makes
		// this fail to compile until a branch is added.
		uiPhotoTypeIndicator.text = getString(when (photoType) {
			PhotoType.PACKAGE -> R.string.photo_type_package
			PhotoType.PRESCRIPTION -> R.string.photo_type_prescription
		})
	}

	/**
	 * Deletes the file before dismissing. Both the navigation icon and onCancel use this path.
	 */
	private fun discardPhoto() {
		viewModel.deletePhoto(photoFile)
		dismissSelf()
	}

}

private const val KEY_PHOTO_FILE: String = "KEY_PHOTO_FILE"

private const val KEY_ALLOW_RATING: String = "KEY_ALLOW_RATING"

/**
 * The initial type for each new fragment, until the user picks another.
 */
private val DEFAULT_TYPE = Photo.PhotoType.PACKAGE
