/*
 * Splits a string on "|" and keeps the pieces of six to eight digits, so "ab|1234567|12" yields
 * ["1234567"] and an empty string yields an empty list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import io.reactivex.Single
import javax.inject.Inject

class PznParser @Inject constructor() : IoMainSingle<List<String>, String> {

    override fun unscheduledStream(param: String): Single<List<String>> =
        Single.fromCallable {
            param.split("|").filter { it.count() in 6..8 && it.isAllDigits() }
        }

    private fun String.isAllDigits() = all(Char::isDigit)
}
