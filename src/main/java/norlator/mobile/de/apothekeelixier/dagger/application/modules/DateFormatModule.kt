/*
 * Provides two named formats with the German locale: "TIME_FORMAT" gives 24-hour hours:minutes,
 * and "DATE_FORMAT" gives year-month-day with dashes. An injection site must use the same @Named
 * string to get either one. Both providers are unscoped, so each injection gets its own instance.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Named

@Module
class DateFormatModule {
    @Module
    companion object {
        @JvmStatic
        @Provides
        @Named("TIME_FORMAT")
        fun provideTimeFormat(): DateFormat = SimpleDateFormat("HH:mm", Locale.GERMAN)

        @JvmStatic
        @Provides
        @Named("DATE_FORMAT")
        fun provideDateFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN)
    }
}
