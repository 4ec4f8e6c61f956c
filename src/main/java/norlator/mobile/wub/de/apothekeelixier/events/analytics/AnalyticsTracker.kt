package norlator.mobile.wub.de.apothekeelixier.events.analytics

import norlator.mobile.wub.de.apothekeelixier.events.cooperation.CooperationInfo2

/**
 * Looks up a cooperation's settings, which ship in the assets beside its icons under
 * cooperations/&lt;reference key&gt;/.
 */
class AnalyticsTracker(private val parser: ContextParser) {

    /**
     * Null when the app ships nothing for that cooperation.
     */
    fun getCooperation(cooperationReferenceKey: String): CooperationInfo2? =
        parser.parse("cooperations/$cooperationReferenceKey/cooperation.json")?.let { CooperationInfo2(it) }
}
