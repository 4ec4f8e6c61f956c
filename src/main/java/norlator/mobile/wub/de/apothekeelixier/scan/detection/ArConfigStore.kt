/*
 * Keeps the AR marker config and its marker images in an app-private folder and loads them into
 * the image matcher. checkForUpdates fetches the config from the API, or reads the stored JSON
 * when the request fails and a file exists. It saves the config only when its lastModified is
 * above the version kept in AppPreferences. Either way, the stored config is then parsed again and
 * each marker's image is loaded as a detector reference. The version is stored only after markers
 * load.
 */
package norlator.mobile.wub.de.apothekeelixier.scan.detection

import android.content.Context
import com.google.gson.Gson
import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.ArApi
import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.ArConfig
import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.JpegMarker
import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.Marker
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import kotlin.math.abs
import okhttp3.OkHttpClient
import okhttp3.Request

class ArConfigStore constructor(private val api: ArApi, private val context: Context,
                                private val httpClient: OkHttpClient, val detector:ImageMatcher,
                                val gson: Gson, val appPreferences: AppPreferences) {

    val arFolder = File(context.filesDir, "AR_FOLDER")
    val configFile = File(arFolder, "ARCONFIG.json")

    companion object {
        // Marker images are picked by closeness to this height; nothing in this class assigns it,
        // so every pick targets 240.
        private var targetHeight: Int = 240
        fun getTargetHeight(): Int = targetHeight
    }

    /**
     * Sorts by absolute distance of height from the target, so the first element is the closest:
     * heights 200 and 300 give distances 40 and 60, so 200 comes first, and ties keep list order
     * because sortedWith is stable.
     */
    private class HeightComparator: Comparator<JpegMarker> {
        override fun compare(o: JpegMarker, o1: JpegMarker): Int =
            compareValues(abs(o.height - getTargetHeight()), abs(o1.height - getTargetHeight()))
    }

    /**
     * Any failure in the save step becomes false, so checkForUpdates goes on to check the stored
     * config instead of failing.
     */
    private object ErrorToFalse : Function<Throwable, Boolean> {
        override fun apply(it: Throwable): Boolean {
            return false;
        }
    }

    /**
     * Downloads the marker images first, then clears the folder, so files from an older config
     * never stay behind.
     */
    private fun saveConfig(config: ArConfig) {
        // Every download finishes before the folder is cleared, so a failed request, or a marker
        // with no images making first() throw, leaves the previous files in place.
        val images = config.markers.map { marker: Marker ->
            val mImage = marker.jpegs.sortedWith(HeightComparator()).first()!!
            markerFile(mImage.id) to httpClient.newCall(Request.Builder().url(mImage.url).build()).execute().body()!!.bytes()
        }

        clearArFolder()
        configFile.writer().buffered().use {
            it.write(gson.toJson(config))
            it.close()
        }

        images.forEach { (file, bytes) ->
            file.writeBytes(bytes)
        }
    }

    /**
     * Throws for ids whose canonical path lands outside the AR folder, such as one starting with
     * ../.
     */
    private fun markerFile(id: String): File {
        val basePath = arFolder.canonicalPath
        val file = File(arFolder, id).canonicalFile
        if (!file.path.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("Invalid marker id: $id")
        }
        return file
    }

    private fun clearArFolder() {
        arFolder.deleteRecursively()
        arFolder.mkdir()
    }

    /**
     * True when the stored JSON parses to a non-null config; a missing file makes the reader throw
     * rather than return false.
     */
    private fun isConfigStored(): Boolean =
        configFile.bufferedReader().use { gson.fromJson(it.readText(), ArConfig::class.java) is ArConfig }

    /**
     * With version 0, the next fetched config counts as newer whenever its lastModified is
     * positive, so it is downloaded again.
     */
    private fun reset() {
        clearArFolder()
        appPreferences.setArConfigVersion(0)
    }

    /**
     * setReferences is called once, only after every marker's image loaded, so a failure part way
     * never hands the detector a partial list.
     */
    private fun loadMarkers(): Single<Boolean> {
        return Single.fromCallable(Callable<Boolean> {
            val storedMarkers = mutableListOf<MagazineData>()
            configFile.createNewFile()
            configFile.bufferedReader().use { reader ->
                gson.fromJson(reader.readText(), ArConfig::class.java).markers.forEach { marker ->
                    val mImage = marker.jpegs.sortedWith(HeightComparator()).firstOrNull()
                    if(mImage != null) {

                        markerFile(mImage.id).inputStream().buffered().use{
                            storedMarkers.add(detector.loadFromStream(it, marker.action.type, marker.action.url))
                        }
                    } else {
                        throw IllegalArgumentException("Matching marke size not found  - requested ${getTargetHeight()} height")
                    }
                }
            }
            detector.setReferences(storedMarkers)
            true
        }).doOnError {
            // Only a missing file, such as a deleted marker image, clears the folder and version;
            // other errors keep the files.
            if(it is FileNotFoundException) reset()
        }.doAfterSuccess(Consumer<Boolean> {
            setConfigLoaded(true)
        })
    }

    fun setConfigLoaded(state: Boolean){}

    fun checkForUpdates(): Single<Boolean> {
        return api.getArConfig()
                .onErrorResumeNext(Function<Throwable, Single<ArConfig>> { e ->
                    if (configFile.exists()) Single.fromCallable(Callable<ArConfig> {
                        configFile.bufferedReader().use { gson.fromJson(it.readText(), ArConfig::class.java) }
                    }) else Single.error<ArConfig>(e)
                })
                .flatMap { t ->
                    // Stays true when saving a newer config fails, so its version is not stored.
                    var savePending = false
                    Single.just(t).map { config ->
                        val hasUpdate = (config.lastModified > appPreferences.getArConfigVersion())
                        if(hasUpdate) {
                            savePending = true
                            saveConfig(config)
                            savePending = false
                        }
                        hasUpdate
                    }
                            .onErrorReturn(ErrorToFalse)
                            .flatMap {
                                // False here means nothing new was saved or the save failed;
                                // either way the stored file must still parse before markers load.
                                var storageAvailable = it
                                if(!storageAvailable) {
                                    storageAvailable = isConfigStored()
                                }
                                if(storageAvailable)
                                    loadMarkers()
                                else
                                    Single.error<Boolean>(IllegalStateException("AR configuration is not accessble"))
                            }.doOnSuccess(Consumer<Boolean> {
                                // When nothing was saved, this writes t.lastModified anyway, which
                                // is at most the version already kept.
                                if(!savePending) appPreferences.setArConfigVersion(t.lastModified)
                            })
                }
    }
}
