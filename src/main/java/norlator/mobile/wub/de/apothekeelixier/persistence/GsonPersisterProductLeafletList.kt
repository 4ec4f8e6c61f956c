/*
 * Persists ProductLeaflet lists as a JSON column. Writing uses the inherited toJson; reading
 * parses the column string with the lazy List<ProductLeaflet> token, so queries on this column
 * have to compare against the JSON text.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.support.DatabaseResults
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ProductLeaflet
import java.lang.reflect.Type

@Keep
class GsonPersisterProductLeafletList : GsonPersister() {

    override val type: Type by lazy { object : TypeToken<List<ProductLeaflet>>() {}.type }

    override fun resultToSqlArg(fieldType: FieldType, results: DatabaseResults, columnPos: Int): Any? =
            mGson.fromJson<Any>(results.getString(columnPos), type)

    companion object {
        @JvmStatic
        val singleton = GsonPersisterProductLeafletList()
    }
}
