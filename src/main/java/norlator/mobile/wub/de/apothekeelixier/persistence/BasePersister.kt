package norlator.mobile.wub.de.apothekeelixier.persistence

import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.BaseDataType
import java.lang.reflect.Type

/**
 * Base of the column persisters that store a value as text. [type] is the type the stored text
 * decodes into.
 */
abstract class BasePersister : BaseDataType(SqlType.LONG_STRING) {

    abstract val type: Type
}
