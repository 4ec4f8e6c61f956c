/*
 * Persists Interval lists as JSON and exposes the same encoding to callers outside ORMLite.
 * Encoding and decoding share one Gson carrying IntervalTypeAdapterFactory and the lazily built
 * List<Interval> token, so strings from encodeIntervalsToString round-trip through
 * decodeIntervalsFromString and through column reads alike.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.support.DatabaseResults
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import java.lang.reflect.Type

@Keep
class GsonPersisterIntervalList : GsonPersister() {

    override val type: Type by lazy { object : TypeToken<List<Interval>>() {}.type }

    fun encodeIntervalsToString(list: List<Interval>) =
            mGson.toJson(list)

    fun decodeIntervalsFromString(data: String) =
            mGson.fromJson<List<Interval>>(data, type)

    override fun resultToSqlArg(fieldType: FieldType, results: DatabaseResults, columnPos: Int): Any? =
            mGson.fromJson<Any>(results.getString(columnPos), type)

    companion object {
        @JvmStatic
        val singleton = GsonPersisterIntervalList()
    }
}
