package norlator.mobile.wub.de.apothekeelixier.events.cooperation

import com.google.gson.JsonObject

/**
 * A cooperation's settings as shipped in its cooperation.json.
 */
class CooperationInfo2(private val json: JsonObject) {

    /**
     * The "color" entry, a hex value such as "#1A2B3C" or "0x1A2B3C", as 0xRRGGBB without alpha;
     * null when the entry is missing.
     */
    fun getColor(): Int? = json.get("color")?.asString
        ?.removePrefix("#")?.removePrefix("0x")
        ?.toLong(16)?.toInt()
}
