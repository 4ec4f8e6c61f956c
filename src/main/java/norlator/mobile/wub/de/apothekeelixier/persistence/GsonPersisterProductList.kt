package norlator.mobile.wub.de.apothekeelixier.persistence

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.support.DatabaseResults
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.Product
import java.lang.reflect.Type

/**
 * This class is a custom {@link com.j256.ormlite.field.DataPersister}
 * that enables persistence with ORM for the {@link norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.Product}
 * class. It wraps a {@link com.google.gson.Gson} instance and persists the {@link List< Product >} contained
 * in the respective table field as JSON.
 */
@Keep
class GsonPersisterProductList : GsonPersister() {

    /**
     * Each read parses the column's JSON text into a List<Product>; the type token keeps the
     * Product element type, which erasure would otherwise drop.
     */
    override fun resultToSqlArg(fieldType: FieldType, results: DatabaseResults, columnPos: Int): Any? {
        return mGson.fromJson(results.getString(columnPos), type)
    }

    /**
     * Built on first access and reused for every later read.
     */
    override val type: Type by lazy {
        ProductListTypeToken().type
    }

    /**
     * Type token for a list of {@link Product}.
     */
    private class ProductListTypeToken : TypeToken<List<Product>>() {}

    companion object {
        @JvmStatic
        val singleton = GsonPersisterProductList()
    }

}
