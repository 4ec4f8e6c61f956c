/*
 * Picks one of two start-up Singles: a local load of default references that reports true, or the
 * config store's update check, whose Boolean is passed through unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.scan.detection.ArConfigStore
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher
import io.reactivex.Single
import javax.inject.Inject

class ArSetup @Inject constructor(
        private val arDownloader: ArConfigStore,
        private val arDetector: ImageMatcher
) {

    fun initAr(enable: Boolean): Single<Boolean> = when {
        // fromCallable defers the load until subscription, and any exception it throws becomes the
        // Single's error rather than a false result.
        enable -> Single.fromCallable {
            arDetector.loadDefaultReferences()
            true
        }
        else -> arDownloader.checkForUpdates()
    }

}
