package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3
import norlator.mobile.wub.de.apothekeelixier.persistence.ZipChecksum
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import norlator.mobile.wub.de.apothekeelixier.utils.DirectoryCleaner
import norlator.mobile.wub.de.apothekeelixier.utils.SemanticVersion
import norlator.mobile.wub.de.apothekeelixier.utils.isNewerLayoutZip
import norlator.mobile.wub.de.apothekeelixier.utils.isSameOrNewerLayoutZip
import norlator.mobile.wub.de.apothekeelixier.utils.isSameStyleVersion
import norlator.mobile.wub.de.apothekeelixier.utils.isValidLayoutZip
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Checks for, downloads and unpacks updates of the home screen style and resources.
 * @param context app's context used to provide access to files and **cache** directories
 * @param pharmacyApiV3 API endpoints
 * @param mandatoryParams mandatory data for a call
 */
class HomeScreenStyleDownloader @Inject constructor(
    private val context: Context,
    val pharmacyApiV3: PharmacyApiV3,
    val mandatoryParams: Map<String, String>,
    private val pharmacyManager: PharmacyManager,
    homeScreenStyleRepo: StyleRepository
) {

    /**
     * A [RuntimeException] propagated when the customer changed but the offered style is not valid for this app.
     */
    class StyleUpdateUnavailableException() : RuntimeException()

    /**
     * A [RuntimeException] propagated when unpacking a downloaded style fails.
     * Propagated by the style update stream to trigger [rollbackDownload].
     *
     * @param filesToRevert files which will be removed after the style update errors.
     */
    private class DownloadRevertException(val filesToRevert: List<File>, message: String) :
        RuntimeException(message)

    /**
     * A holder for metadata associated with a downloaded style
     * @property lastModifiedTimestamp last modification timestamp of the downloaded style
     * @property rootPath parent directory path containing the downloaded style
     * @property isAsset style from assets
     * @property customerId customer id for which style was downloaded
     */
    data class DownloadMarker(
        val lastModifiedTimestamp: String,
        val rootPath: String,
        val isAsset: Boolean,
        val customerId: String?,
        val layoutVersion: SemanticVersion
    ) {
        val rootUri get() = "file://${rootPath}"
    }

    /**
     * Evaluated once, at construction. Every update check compares against this marker.
     */
    private val defaultMarker: DownloadMarker = StyleRepository.getDefaultMarker()

    /**
     * findHeader matches header names case-insensitively. It logs a warning and returns null when
     * the header is absent.
     */
    companion object {

        //find header by header TYPE (type of header)
        private fun findHeader(headerType: String, response: Response<Void>): String? =
            response.headers().names()
                .firstOrNull { it.equals(headerType, true) }
                ?.let { response.headers().get(it) }
                ?: null.also { AppLog.warn("Header= $headerType not present in response= $response, returning null") }
    }

    private val zipUnpacker = ZipChecksum()

    /**
     * Unpacks into cacheDir/homeScreenStyle/update/<timestamp>. The final root is
     * filesDir/homeScreenStyle/<timestamp>.
     */
    private fun unzipStyle(zipStyleFile: File, layoutVersion: SemanticVersion, lastModifiedTimestamp: Long): DownloadMarker {

        val zipDirPath = zipStyleFile.parentFile.absolutePath + File.separator + lastModifiedTimestamp
        val tmpUnzippedDir = File(zipDirPath)
        // mkdirs also returns false when the directory already exists, so a leftover directory
        // with the same timestamp aborts the unzip here. This happens before the try, so the error
        // is not wrapped.
        if (!tmpUnzippedDir.mkdirs()) throw IllegalStateException("Failed to create tmpUnzippedDir!")

        var finalStyleDownloadRoot: File? = null
        try {
            zipUnpacker.unzip(zipStyleFile, tmpUnzippedDir)
            finalStyleDownloadRoot =
                File("${context.filesDir.path}/homeScreenStyle${File.separator}$lastModifiedTimestamp")
            org.apache.commons.io.FileUtils.copyDirectory(tmpUnzippedDir, finalStyleDownloadRoot)

            // Deletes the whole cache update directory, including the zip. saveZipResponse refuses
            // to run while that directory exists.
            if (!DirectoryCleaner.deleteDirectory(tmpUnzippedDir.parentFile)) {
                throw IOException("Directory not deleted")
            }

            return DownloadMarker(
                lastModifiedTimestamp.toString(),
                "${finalStyleDownloadRoot.absolutePath}${File.separator}",
                false,
                pharmacyManager.getPharmacySetup().customerNumber,
                layoutVersion
            )

        } catch (e: Exception) {
            // Any failure is wrapped so rollbackDownload also removes the final directory.
            // listOfNotNull covers a failure before the final root was assigned.
            throw DownloadRevertException(
                listOfNotNull(finalStyleDownloadRoot),
                "Failed to unzip downloaded config style at= ${zipStyleFile.absolutePath}, " +
                        "due to= ${e.message}"
            )
        }
    }

    /**
     * Only one pending download may exist at a time. If the update directory is still there from
     * an unfinished run, this throws.
     */
    private fun saveZipResponse(zipResponse: ResponseBody, tmpNameInt: Long): File {

        val cacheDownloadRootDir =
            File("${context.cacheDir.path}/homeScreenStyle/update")

        if (cacheDownloadRootDir.exists()) {
            throw IllegalStateException("Style dir for update already exists! Can't save a new style update.")
        } else {
            if (!cacheDownloadRootDir.mkdirs()) {
                throw IllegalStateException("Failed to create tmp update root!")
            }
        }

        val zipStyleFile = File(cacheDownloadRootDir, "$tmpNameInt.zip")
        // bytes() reads the whole response body into memory.
        zipStyleFile.writeBytes(zipResponse.bytes())
        return zipStyleFile
    }

    /**
     * Throws for a regular file and just logs a missing directory. A failed delete is only logged,
     * never thrown.
     */
    private fun deleteDirIfExists(dir: File) {
        if (dir.exists() && !dir.isDirectory)
                throw IllegalArgumentException("Attempt to delete an existing file at doDeleteDir call")

        if (!dir.exists()) {
            AppLog.warn("ignoring doDeleteDir - dir: ${dir.absolutePath} doesn't exist!")
            return
        }

        // Delete the whole directory
        if(!DirectoryCleaner.deleteDirectory(dir)){
            AppLog.debug("Directory not deleted!!!!!")
        }

    }

    /**
     * An error handler used to revert a pending style download when the style update errors.
     * @param throwable the encountered error
     */
    private fun rollbackDownload(throwable: Throwable) {

        // Always clears the cache update directory. Final directories are removed only when the
        // error is a DownloadRevertException.
        val cacheDownloadRootDir = File("${context.cacheDir.path}/homeScreenStyle/update")
        deleteDirIfExists(cacheDownloadRootDir)

        if (throwable is DownloadRevertException) {
            throwable.filesToRevert.forEach { deleteDirIfExists(it) }
        }
    }

    /**
     * Checks for an available update for home screen style and load/unzip appropriate images.
     *
     * @param previousMarker currently downloaded home screen style marker.
     */
    fun checkForStyleUpdate(previousMarker: HomeScreenStyleDownloader.DownloadMarker): Observable<DownloadMarker> {
        // Both headers are required. If either is missing, the check completes empty.
        val customerNumber = pharmacyManager.getPharmacySetup().customerNumber
        return pharmacyApiV3.checkAppStyle(
            "YOUR_HOME_SCREEN_STYLE_API_TOKEN",
            customerNumber,
            "1.0.8",
            mandatoryParams
        )
            .flatMapObservable { it: Response<Void> ->

                    val lastTimeModified = findHeader("lastModifiedTimeStamp", it)
                    val layoutZipVersion = findHeader("layoutZipVersion", it)

                    if (lastTimeModified != null && layoutZipVersion != null) {
                        val appVersion = SemanticVersion.parse("1.0.8")
                        val zipVersion = SemanticVersion.parse(layoutZipVersion)

                        // The response must be HTTP 200, and the zip version must be valid for
                        // this app version.
                        val validLayoutZip = it.code() == HttpURLConnection.HTTP_OK && appVersion.isValidLayoutZip(zipVersion)
                        // && binds before ||, so this is true for a newer layout version, or for
                        // the same style version with a later timestamp. The timestamps are
                        // compared as strings.
                        val zipOffers =
                            previousMarker.layoutVersion.isNewerLayoutZip(zipVersion) || previousMarker.layoutVersion.isSameStyleVersion(zipVersion) &&
                                    previousMarker.lastModifiedTimestamp < lastTimeModified
                        // the default style has to be used again when the current style is not compatible with it
                        val layoutConflictInStyle =
                            validLayoutZip && !defaultMarker.layoutVersion.isSameOrNewerLayoutZip(zipVersion) &&
                                    !defaultMarker.layoutVersion.isSameOrNewerLayoutZip(previousMarker.layoutVersion) ||
                                    !defaultMarker.layoutVersion.isSameOrNewerLayoutZip(previousMarker.layoutVersion)
                        // Only applies when isAvo is set and the previous marker recorded a
                        // customer id.
                        val apoIdChange = AppStorage.isAvo() && previousMarker.customerId != null &&
                                customerNumber != previousMarker.customerId

                        when {
                            layoutConflictInStyle -> {
                                // DownloadMarker is a data class, so this compares all fields. The
                                // default is emitted only if it is not already in use.
                                if (previousMarker != defaultMarker) {
                                    Observable.just(defaultMarker)
                                } else {
                                    Observable.empty()
                                }
                            }

                            // toLong throws NumberFormatException when the timestamp header is not
                            // numeric.
                            validLayoutZip && zipOffers || validLayoutZip && apoIdChange -> pharmacyApiV3.getAppStyle(
                                "YOUR_HOME_SCREEN_STYLE_API_TOKEN",
                                customerNumber,
                                "1.0.8",
                                mandatoryParams
                            ) .map {
                                saveZipResponse(it, lastTimeModified.toLong())
                            }
                            .map {
                                unzipStyle(it, zipVersion, lastTimeModified.toLong())
                            }
                            .toObservable()
                            // The customer changed, but the offered style cannot be used by this
                            // app.
                            !validLayoutZip && apoIdChange -> {
                                Observable.error(StyleUpdateUnavailableException())
                            }
                            else -> Observable.empty()
                        }
                    }
                    else {
                        Observable.empty()
                    }
                }
            .doOnError(::rollbackDownload)
    }

}
