package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import io.reactivex.functions.Function

/**
 * Converter that wraps the given drugs into a list object
 */
internal object PznDrugToListMapper : Function<Drug, List<Drug>>
{
    /**
     * Produces an immutable list holding exactly the one drug.
     */
    override fun apply(it: Drug) = listOf(it)
}
