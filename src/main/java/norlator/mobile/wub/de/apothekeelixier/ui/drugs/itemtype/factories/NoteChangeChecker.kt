/*
 * Reports a note as changed only when its serialized form differs from the original and either the
 * new title is not blank or checkTitle is set.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator
import javax.inject.Inject

class NoteChangeChecker @Inject constructor(private val verifyNoteTitleFieldUseCase: TextValidator) {
    fun hasNoteChanged(newNote: NoteContent, originalNote: NoteContent, checkTitle: Boolean): Boolean =
        (verifyNoteTitleFieldUseCase.isNotBlank(newNote.title) || checkTitle)
            && newNote.serialize() != originalNote.serialize()
}
