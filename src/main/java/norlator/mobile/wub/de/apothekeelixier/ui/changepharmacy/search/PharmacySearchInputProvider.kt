/*
 * Turns the user's search text into a typed search request. SearchTypeDetector first classifies
 * the text. Then the same unchanged text is wrapped as a key-code, zip-code or name search to
 * match that type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearchType
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchInput
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import javax.inject.Inject

class PharmacySearchInputProvider @Inject constructor(private val pharmacySearchTypeSelectorUseCase: SearchTypeDetector) :
    IoMainSingle<PharmacySearchInput, String> {

    override fun unscheduledStream(input: String): Single<PharmacySearchInput> =
        pharmacySearchTypeSelectorUseCase.unscheduledStream(input)
            .flatMap(Function {
                searchFor(input, it)
            })

    private fun searchFor(text: String, type: PharmacySearchType): Single<PharmacySearchInput> =
        Single.fromCallable(Callable<PharmacySearchInput> {
            // Key code and zip code each get their own input type. Every other search type,
            // including any added later, falls back to a search by name.
            when (type) {
                PharmacySearchType.BY_KEY_CODE -> byKeyCode(text)
                PharmacySearchType.BY_ZIP_CODE -> byZipCode(text)
                else -> byName(text)
            }
        })

    private fun byName(text: String) = PharmacySearchInput.ByName(text)

    private fun byKeyCode(text: String) = PharmacySearchInput.ByKeyCode(text)

    private fun byZipCode(text: String) = PharmacySearchInput.ByZipCode(text)
}
