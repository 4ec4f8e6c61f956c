package norlator.mobile.wub.de.apothekeelixier.persistence

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.support.DatabaseResults
import java.lang.reflect.Type

/**
 * This class is a custom {@link com.j256.ormlite.field.DataPersister}
 * that enables persistence with ORM for lists of strings. It wraps a {@link com.google.gson.Gson} instance
 * and persists the {@link List< String >} contained in the respective table field as JSON.
 */
@Keep
class GsonPersisterStringList : GsonPersister() {

    /**
     * Parses the column's JSON text back into a List<String>; the type token keeps the String
     * element type that erasure would drop.
     */
    override fun resultToSqlArg(fieldType: FieldType, results: DatabaseResults, columnPos: Int): Any? {
        return mGson.fromJson(results.getString(columnPos), type)
    }

    override val type: Type = StringListTypeToken().type

    private class StringListTypeToken : TypeToken<List<String>>() {}

    companion object {
        @JvmStatic
        val singleton = GsonPersisterStringList()
    }

}
