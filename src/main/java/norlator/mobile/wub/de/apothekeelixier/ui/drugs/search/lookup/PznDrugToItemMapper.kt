package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.functions.Function

/**
 * Converter that wraps the given drugs into the item object representation.
 */
internal object PznDrugToItemMapper : Function<Drug, Item>
{
    /**
     * Creates a new Item on every call and sets only its drug, which makes it a DRUG item.
     */
    override fun apply(it: Drug) = Item().also { item -> item.setDrug(it) }
}
