package norlator.mobile.wub.de.apothekeelixier.events.analytics

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException

/**
 * Reads JSON files that ship in the app's assets.
 */
class ContextParser(private val context: Context) {

    /**
     * Null when the assets hold no file at path.
     */
    fun parse(path: String): JsonObject? = try {
        context.assets.open(path).reader().use { JsonParser().parse(it).asJsonObject }
    } catch (e: IOException) {
        null
    }
}
