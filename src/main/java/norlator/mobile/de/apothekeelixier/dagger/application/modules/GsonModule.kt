/*
 * Provides two Gson singletons. The unqualified one parses dates with a fixed pattern that
 * includes milliseconds. The one named "widgets" adds an interval adapter factory and a custom
 * Widget deserializer, and writes indented JSON.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.WidgetDeserializer
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.IntervalTypeAdapterFactory
import javax.inject.Named
import javax.inject.Singleton

@Module
class GsonModule {
    @Provides
    @Singleton
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Date fields are read and written as year-month-day hours:minutes:seconds.milliseconds. A
        // date string in any other shape fails to parse.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    @Named("widgets")
    fun provideWidgetGson(widgetDeserializer: WidgetDeserializer): Gson {
        // No date format is set on this builder, so dates here use Gson's default handling and not
        // the pattern above.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(IntervalTypeAdapterFactory())
        // registerTypeAdapter matches the exact Widget type only, so fields declared as a subtype
        // of Widget do not go through this deserializer.
        gsonBuilder.registerTypeAdapter(Widget::class.java, widgetDeserializer)
        gsonBuilder.setPrettyPrinting()
        return gsonBuilder.create()
    }
}
