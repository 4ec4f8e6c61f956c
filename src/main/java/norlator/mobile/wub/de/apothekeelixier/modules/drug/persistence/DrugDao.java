/*
 * Extends a cascading base DAO so that saving or deleting a Drug also writes or removes its
 * DrugDetails through a second DAO. The create and update hooks both call createOrUpdate on the
 * details, and the delete hook deletes them.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence;

import androidx.annotation.Keep;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails;
import norlator.mobile.wub.de.apothekeelixier.persistence.CascadingDao;

import java.sql.SQLException;

/**
 * Drug DAO that also persists and deletes the drug's details.
 */
@Keep
public class DrugDao extends CascadingDao<Drug, Long> {

	private Dao<DrugDetails, String> mDetailsDao;

	public DrugDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Drug.class);
		// The details DAO is built on the same connection source, so details rows live in the same
		// database as the drugs.
		mDetailsDao = DaoManager.createDao(connectionSource, DrugDetails.class);
	}

	@Override
	protected void createCascade(Drug drug) throws SQLException {
		// Drugs without details are skipped; createOrUpdate lets a repeated save reuse the
		// existing details row instead of inserting a second one.
		if (drug != null && drug.getDetails() != null)
			mDetailsDao.createOrUpdate(drug.getDetails());
	}

	@Override
	protected void deleteCascade(Drug drug) throws SQLException {
		// A null drug has nothing to cascade, so the hook returns before touching the details DAO.
		if (drug == null)
			return;
		mDetailsDao.delete(drug.getDetails());
	}

	@Override
	protected void updateCascade(Drug drug) throws SQLException {
		// Update reuses the create hook because createOrUpdate handles both new and already stored
		// details.
		createCascade(drug);
	}
}
