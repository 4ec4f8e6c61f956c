package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import java.util.Calendar

object DateUtils {

    /**
     * A chosen date other than today is highlighted; today, the default, is not.
     */
    fun isHighlighted(calendar: Calendar): Boolean =
        !android.text.format.DateUtils.isToday(calendar.timeInMillis)
}
