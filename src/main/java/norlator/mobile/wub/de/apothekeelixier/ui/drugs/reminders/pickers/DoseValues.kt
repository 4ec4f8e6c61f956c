package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers

/**
 * The doses the reminder pickers offer, in picker order: none, a quarter, a half, then whole
 * units. These are exactly the fractions DosageFormatter can show.
 */
object DoseValues {

    private val VALUES: List<Float> = listOf(0f, 0.25f, 0.5f) + (1..10).map { it.toFloat() }

    fun values(): List<Float> = VALUES

    fun all(): List<Float> = VALUES
}

/**
 * The dose values, the first of which (no dose) is shown as "--".
 */
val DOSAGE_VALUES: List<Float> = DoseValues.all()
