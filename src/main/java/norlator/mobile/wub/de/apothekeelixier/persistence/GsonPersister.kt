package norlator.mobile.wub.de.apothekeelixier.persistence

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.support.DatabaseResults
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.IntervalTypeAdapterFactory
import java.lang.reflect.Type

/**
 *
 * This is used to save items to the database that have no defined [com.j256.ormlite.field.DataPersister].
 * It converts the item to a json string.
 * Beware! This means the column contains json, so if do a query comparing the generated string in that column you need to manually
 * construct the json and compare it with the column.
 */
@Keep
open class GsonPersister : BasePersister() {

    /**
     * Subclasses override this with the list type they decode into.
     */
    override val type: Type = object : Type {}

    protected var mGson: Gson

    init {
        val gsonBuilder: GsonBuilder = GsonBuilder()
        // Every subclass inherits this builder setup, so their JSON goes through the same adapter
        // factory.
        gsonBuilder.registerTypeAdapterFactory(IntervalTypeAdapterFactory())
        mGson = gsonBuilder.create()
    }

    /**
     * Column default strings never yield a value.
     */
    override fun parseDefaultString(fieldType: FieldType, defaultStr: String): Any? = null

    override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any): Any? =
            mGson.toJson(javaObject)

    /**
     * Decodes with the field's declared class; subclasses override this to decode with a full
     * generic list type instead.
     */
    override fun resultToSqlArg(fieldType: FieldType, results: DatabaseResults, columnPos: Int): Any? =
            mGson.fromJson<Any>(results.getString(columnPos), fieldType.type)

    companion object {
        @JvmStatic
        val singleton = GsonPersister()
    }
}
