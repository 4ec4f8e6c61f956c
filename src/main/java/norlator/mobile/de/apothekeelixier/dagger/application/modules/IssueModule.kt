/*
 * Supplies the settings for issues. These are the ANDROID format, a one-day retention, RETINA
 * resolution, at most four attempts under the name "issueMaxAttempts", and an IssueService built
 * on the "api" Retrofit. None of these bindings is scoped, so Dagger calls the method again on
 * each injection.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints.IssueService
import javax.inject.Named
import org.threeten.bp.Duration
import org.threeten.bp.temporal.ChronoUnit
import retrofit2.Retrofit

@Module
class IssueModule {
    @Provides
    fun provideIssueFormat(): IssueDescriptor.Format {
        return IssueDescriptor.Format.ANDROID
    }

    /**
     * Duration.of treats a day as exactly 24 hours, so the retention is 86,400 seconds.
     */
    @Provides
    fun provideIssueRetention(): Duration {
        return Duration.of(1, ChronoUnit.DAYS)
    }

    @Provides
    fun provideIssueResolution(context: Context): IssueDescriptor.Resolution {
        return IssueDescriptor.Resolution.RETINA
    }

    @Named("issueMaxAttempts")
    @Provides
    fun getMaxAttempts(): Int {
        return 4
    }

    @Provides
    fun provideIssueService(@Named("api") adapter: Retrofit): IssueService {
        return adapter.create(IssueService::class.java)
    }

    companion object
}
