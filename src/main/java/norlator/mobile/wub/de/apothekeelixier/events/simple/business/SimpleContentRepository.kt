package norlator.mobile.wub.de.apothekeelixier.events.simple.business

import android.content.Context
import android.os.Build
import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent
import norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints.SimpleContentService
import io.reactivex.functions.Function
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * Simple Content Repository that loads the data from the backend
 *
 * Important: caching is done in reader/writer classes
 */
class SimpleContentRepository @Inject constructor(
    private val context: Context,
    private val simpleContentService: SimpleContentService,
    private val savePrivacy: PrivacySaver,
    private val saveImprint: ImprintSaver,
    private val readImprint: ImprintReader,
    private val readPrivacy: PrivacyReader
) {
    /**
     * Dots become underscores, so "8.1.0" is sent as "8_1_0".
     */
    private val releaseVersion = Build.VERSION.RELEASE.replace(".", "_")

    /**
     * Read the imprint and cache it.
     *
     * @param customerNumber the customer ID.
     * @return the content; on error the cached or fallback content.
     */
    fun loadImprint(customerNumber: String) =
        simpleContentService.getSimpleContent(
            "YOUR_API_KEY",
            "imprint",
            SimpleContentService.appType,
            context.getString(R.string.simplecontent_api_version),
            releaseVersion,
            customerNumber
        )
            .map(lineSeparatorStripper)
            .doOnSuccess(saveImprint)
            .onErrorReturn(readImprint)

    /**
     * Read the privacy content and cache it.
     *
     * @param customerNumber the customer ID.
     * @return the content; on error the cached or fallback content.
     */
    fun loadPrivacy(customerNumber: String) =
        simpleContentService.getSimpleContent(
            "YOUR_API_KEY",
            "privacy",
            SimpleContentService.appType,
            context.getString(R.string.simplecontent_api_version),
            releaseVersion,
            customerNumber
        )
            .map(lineSeparatorStripper)
            .doOnSuccess(savePrivacy)
            .onErrorReturn(readPrivacy)

    companion object {

        /**
         * HTML displays different \n in a html page, so remove them
         */
        val lineSeparatorStripper = object : Function<SimpleContent, SimpleContent> {

            // Matched as literal text, so a raw separator character in the html is left in place.
            private val separators = arrayOf("&#8232;")

            override fun apply(t: SimpleContent): SimpleContent {

                val stripped = StringBuffer(t.html)

                separators.forEach {
                    // Removes every occurrence, so "a&#8232;b&#8232;" becomes "ab".
                    var index = stripped.indexOf(it, 0)
                    while (index != -1) {
                        stripped.replace(index, index + it.length, "")
                        // The search resumes at the same index because the removal shifted the
                        // rest of the text left.
                        index = stripped.indexOf(it, index)
                    }
                }

                return SimpleContent(stripped.toString())
            }
        }
    }
}
