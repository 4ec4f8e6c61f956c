/*
 * Validates a note title and builds a note item, reporting each result through one-shot events
 * that observers subscribe to. The two title checks share one validation path and differ only in
 * whether a failed check also fires saveEvent. Submitting posts the rating style before the
 * created item.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.FreetextItemBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import javax.inject.Inject

class CreateItemViewModel @Inject constructor( private val ratingUseCase: RatingStyleResolver, private val verifyNoteTitleFieldUseCase: TextValidator, private val createNoteItemUseCase: FreetextItemBuilder) : ViewModel() {
	val titleValid = SingleLiveEvent<Boolean>()
	val createdItem = SingleLiveEvent<Item>()
	val saveEvent = SingleLiveEvent<Unit>()	// Fired when the title is invalid and the error should be shown
	val ratingState = SingleLiveEvent<VersionMigration.MigrationStatus>()	// Result of the rating use case, emitted when a note is submitted



	/**
	 * Stores the validator's verdict first and then reads it back, so saveEvent fires only after
	 * titleValid already holds false. With the default flag, a rejected title updates titleValid
	 * but raises no error event.
	 */
	private fun setTitleValid(subtitle: String, showErrorIfInvalid: Boolean = false) {
		titleValid.value = verifyNoteTitleFieldUseCase.isNotBlank(subtitle)
		if(showErrorIfInvalid && titleValid.value == false) {
			saveEvent.call()
		}
	}


	fun checkTitle(title: String) {
		setTitleValid(title, true)
	}


	/**
	 * Both results go out through postValue rather than a direct assignment, and the nullable
	 * inputs reach the builder unchanged.
	 */
	fun submitNote(noteTitle: String?, subtitle: String?, text: String?) {
		ratingState.postValue(ratingUseCase.selectStyle())
		createdItem.postValue(createNoteItemUseCase.createItem(noteTitle, subtitle, text))
	}


	fun checkTitleSilently(title: String) {
		setTitleValid(title)
	}
}
