package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearchType
import io.reactivex.Single
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Simple String based Parser tries to detect if query matches a zip code or key code pattern,
 * otherwise assumes name search
 */
class SearchTypeDetector @Inject constructor() : IoMainSingle<PharmacySearchType, String> {

    override fun unscheduledStream(param: String) = Single.fromCallable {
        when {
            zipCodePattern.matcher(param).matches() -> PharmacySearchType.BY_ZIP_CODE
            keyCodePattern.matcher(param).matches() -> PharmacySearchType.BY_KEY_CODE
            else -> PharmacySearchType.BY_NAME
        }
    }

    companion object {
        /**
         * Exactly five digits, such as 12345; input is not trimmed, so " 12345" becomes a name
         * search.
         */
        private val zipCodePattern = Pattern.compile("^[0-9]{5}$")
        /**
         * Exactly four letters or digits, such as AB12 or 1234; an empty query falls through to
         * BY_NAME.
         */
        private val keyCodePattern = Pattern.compile("^[a-zA-Z0-9]{4}$")
    }
}
