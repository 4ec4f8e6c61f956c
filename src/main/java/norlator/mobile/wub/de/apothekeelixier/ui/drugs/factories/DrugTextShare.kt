/*
 * Builds a plain-text summary of the favourite items and wraps it in a send intent. Favourites are
 * loaded once, and each item becomes one text block: a drug line, or a note title, plus an
 * optional note from the item's freetext. Blocks are joined with blank lines, and if nothing is
 * left the localized no-favourites text is sent instead.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories

import android.content.Context
import android.content.Intent
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase
import io.reactivex.Observable
import io.reactivex.Single
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class DrugTextShare @Inject constructor(
    private val context: Context,
    private val loadFavouriteItemsUseCase: FavouriteDrugListUseCase
) {

    private val noDrugText by lazy { context.getString(R.string.no_favorite_drugs) }
    /**
     * Positional arguments are name, size, unit and PZN, giving the name on one line and "size
     * unit | PZN number" on the next.
     */
    private val itemFormat = "%1\$s\n%2\$s %3\$s | PZN %4\$s"

    fun createShareIntent(): Single<Intent> = buildDrugText()
        .map { buildTextIntent(it) }

    private fun buildTextIntent(text: String): Intent {
        return Intent()
            .setAction(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
    }

    private fun formatItem(item: Item): String {
        // Item types not listed give an empty string, which the reduce in buildDrugText skips.
        return when (item.itemType) {
            Item.ItemType.DRUG -> {
                // A DRUG item with a null drug throws here and fails the whole Single.
                val drug = item.drug!!
                String.format(
                    itemFormat,
                    drug.name,
                    drug.packageSize,
                    drug.packageUnit,
                    drug.pzn
                )
            }

            Item.ItemType.PHOTO,
            Item.ItemType.FREETEXT -> NoteContent.parse(item.freetext).title!!

            else -> ""
        }
    }

    private fun appendFreetext(item: Item, s: String): String {
        val freetext = NoteContent.parse(item.freetext).forWho
        return when {
            // A null or blank forWho leaves the block unchanged; otherwise it is added on its own
            // line.
            freetext?.isNotBlank() != true -> s
            else -> s + "\n" + freetext
        }
    }

    private fun buildDrugText(): Single<String> = loadFavouriteItemsUseCase.loadFavouriteDrugs()
        .flatMapObservable { Observable.fromIterable(it) }
        .map { appendFreetext(item = it.item, formatItem(item = it.item)) }
        .reduce("") { text, item ->
            when {
                // Skipping empty text on either side puts separators only between non-empty
                // blocks, so "", "A", "", "B" reduces to "A\n\nB".
                text.isEmpty() -> item
                item.isEmpty() -> text
                else -> "$text\n\n$item"
            }
        }
        .map { if (it.isEmpty()) noDrugText else it }
}
