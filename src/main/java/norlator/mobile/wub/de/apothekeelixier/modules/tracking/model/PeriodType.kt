package norlator.mobile.wub.de.apothekeelixier.modules.tracking.model

/**
 * The period app launches are averaged over.
 */
enum class PeriodType {
    PER_DAY, PER_WEEK, PER_MONTH
}
