/*
 * Reads an item's freetext as note content; null freetext gives all-null fields.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item

fun Item.toNoteContent(): NoteContent {
    return NoteContent.parse(freetext)
}
