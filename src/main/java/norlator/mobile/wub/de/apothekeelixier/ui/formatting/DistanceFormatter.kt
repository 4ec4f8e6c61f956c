package norlator.mobile.wub.de.apothekeelixier.ui.formatting

import java.util.Locale

/**
 * Formats a distance in meters for display: below one kilometer in meters, otherwise in
 * kilometers with one decimal, e.g. 850 gives "850 m" and 1234 gives "1,2 km".
 */
class DistanceFormatter {

    fun format(distance: Int): String =
        if (distance < 1000) "$distance m"
        else String.format(Locale.GERMANY, "%.1f km", distance / 1000.0)
}
