/*
 * Counts an edited note item as changed only when the new title is not blank and either the photo
 * type or the serialized note content differs from the stored item.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator
import javax.inject.Inject

class NoteItemChangeChecker @Inject constructor(private val verifyNoteTitleFieldUseCase: TextValidator) {
    fun hasItemChanged(originalItem: Item, newNote: NoteContent, selectedPhotoType: Photo.PhotoType): Boolean =
        verifyNoteTitleFieldUseCase.isNotBlank(newNote.title)
                && (originalItem.photo?.photoType != selectedPhotoType
                || originalItem.toNoteContent().serialize() != newNote.serialize())
}
