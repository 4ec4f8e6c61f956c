package norlator.mobile.wub.de.apothekeelixier.persistence

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException

/**
 * `{@link CascadingDao<T, ID> (CascadingDao)}` extends {@link BaseDaoImpl} and takes care of
 * cascading CRUD operations on nested model objects.
 *
 * @param T The concrete type of object the dao operates on.
 * @param ID Java type of the object's ID.
 */
abstract class CascadingDao<T, ID> protected constructor(connectionSource: ConnectionSource, dataClass: Class<T>) : BaseDaoImpl<T, ID>(connectionSource, dataClass) {

    /**
     * The parent row is written first, so its generated id exists before the children are
     * cascaded.
     */
    override fun create(data: T): Int {
        val result = super.create(data)
        createCascade(data)
        return result
    }

    /**
     * Creates objects in {@param data} that contain members marked with {@link ForeignCollectionField}.
     */
    @Throws(SQLException::class)
    protected abstract fun createCascade(data: T?)

    override fun createIfNotExists(data: T): T {
        val result = super.createIfNotExists(data)
        // Cascades on the returned object, which is the stored row when one already matched, not
        // necessarily data.
        createCascade(result)
        return result
    }

    override fun createOrUpdate(data: T): Dao.CreateOrUpdateStatus {
        val result: Dao.CreateOrUpdateStatus = super.createOrUpdate(data)
        createCascade(data)
        return result
    }

    override fun delete(data: T): Int {
        // Children are removed before the parent, so no child still references a deleted row.
        deleteCascade(data)
        return super.delete(data)
    }

    override fun delete(datas: Collection<T>?): Int {
        // A null collection throws NullPointerException here.
        for (data in datas!!) {
            deleteCascade(data)
        }
        return super.delete(datas)
    }

    override fun deleteById(id: ID): Int {
        // queryForId returns null for an unknown id, so deleteCascade can receive null.
        deleteCascade(queryForId(id))
        return super.deleteById(id)
    }

    @Throws(SQLException::class)
    protected abstract fun deleteCascade(data: T?)

    override fun deleteIds(ids: Collection<ID>?): Int {
        for (id in ids!!) {
            deleteCascade(queryForId(id))
        }
        return super.deleteIds(ids)
    }

    override fun update(data: T): Int {
        val result = super.update(data)
        updateCascade(data)
        return result
    }

    /**
     * Updates objects in {@param data} that contain members marked with {@link ForeignCollectionField}.
     */
    @Throws(SQLException::class)
    protected abstract fun updateCascade(data: T?)

}
