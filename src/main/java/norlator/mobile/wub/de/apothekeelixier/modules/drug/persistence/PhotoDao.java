/*
 * OrmLite DAO for Photo rows keyed by a Long id, adding nothing to BaseDaoImpl.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence;

import androidx.annotation.Keep;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo;

import java.sql.SQLException;

@Keep
public class PhotoDao extends BaseDaoImpl<Photo, Long> {

	/**
	 * OrmLite's DaoManager calls one of these two constructors when it creates this custom DAO,
	 * depending on whether a table config is known.
	 */
	public PhotoDao(ConnectionSource connectionSource, DatabaseTableConfig<Photo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public PhotoDao(ConnectionSource connectionSource, Class<Photo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
