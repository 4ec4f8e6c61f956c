/*
 * Builds one ContextParser from the application context and one AnalyticsTracker around it. Both
 * are singletons, so the tracker and any direct user of the parser share the same instance.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import android.app.Application
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.events.analytics.AnalyticsTracker
import norlator.mobile.wub.de.apothekeelixier.events.analytics.ContextParser
import javax.inject.Singleton

@Module
class ParserModule {
    @Provides
    @Singleton
    fun provideContextParser(application: Application): ContextParser {
        // Passing the application context and not an activity's lets the singleton outlive any
        // single screen.
        return ContextParser(application.applicationContext)
    }

    @Singleton
    @Provides
    fun provideParserWrapper(parser: ContextParser): AnalyticsTracker =
            AnalyticsTracker(parser)
}
