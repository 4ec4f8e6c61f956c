/*
 * Turns reminder dosages, day counts and hour intervals into display text using Android quantity
 * strings from the app's resources. formatFraction rounds any dosage below one to the nearest of
 * 0, 1/4 or 1/2 and truncates larger values. The two dosage formatters share a rule: a zero dosage
 * becomes "--", and a positive dosage below one picks the singular plural form.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.content.Context

import kotlin.math.abs
import kotlin.math.max

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class DosageFormatter @Inject constructor(private val ctx: Context) {

    fun formatFraction(dosage: Float): String {
        return if (dosage < 1f) {
            // picks the nearest of the supported fractions
            val fractions = listOf(0f, 0.25f, 0.5f)
            val differences = fractions.map { abs(dosage - it) }
            // The list is never empty, so the !! cannot fail here; ties go to the first index,
            // e.g. 0.125 is equally close to 0 and 0.25 and yields "0".
            val minIndex = differences.withIndex().minBy { it.value }!!.index

            when (minIndex) {
                0 -> "0"
                1 -> "1/4"
                else -> "1/2"
            }
        } else dosage.toInt().toString()
    }

    fun formatDosageWithFraction(dosage: Float, isTablets: Boolean): String {
        if (dosage == 0f) return "--"
        // Clamped to at least 1, so 0.5 picks the singular form instead of the zero form.
        val quantity = max(dosage.toInt(), 1)
        val fraction = formatFraction(dosage)
        val dosageUnit = ctx.resources.getQuantityString(
            if (isTablets) R.plurals.tablets_plural else R.plurals.dosage_plural,
            quantity
        )
        return "$fraction $dosageUnit"
    }

    fun formatDosageCount(dosage: Float, isTablets: Boolean): String {
        if (dosage == 0F) return "--"
        val quantity = max(dosage.toInt(), 1)
        return ctx.resources.getQuantityString(
            if (isTablets) R.plurals.tablets_plural else R.plurals.dosage_plural, quantity
        )
    }

    fun formatDays(days: Int): String {
        // Unlike the dosage methods, days is not clamped, so 0 uses the zero-quantity plural form.
        val quantity = days.toString()
        val daysString = ctx.resources.getQuantityString(R.plurals.day_plural, days)
        return "$quantity $daysString"
    }

    fun formatHourInterval(hours: Int): String {
        // hours is passed twice, to select the plural form and as its format argument.
        return ctx.resources.getQuantityString(R.plurals.hour_interval_plural, hours, hours)
    }
}
