/*
 * ORMLite DAO for Item whose create works as an upsert: it first looks for a stored item for the
 * same drug, or with the same free text, and if one is found it merges the missing fields and
 * updates that row instead of inserting.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence;

import androidx.annotation.Keep;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;

import java.sql.SQLException;

@Keep
public class ItemDao extends BaseDaoImpl<Item, Long> {

	public ItemDao(ConnectionSource connectionSource, DatabaseTableConfig<Item> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public ItemDao(ConnectionSource connectionSource, Class<Item> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ItemDao(Class<Item> dataClass) throws SQLException {
		super(dataClass);
	}

	@Override
	public int create(Item data) throws SQLException {
		Item item = null;
		// Drug items match on the drug column holding the PZN; data and data.getDrug() must be
		// non-null here.
		if (data.getItemType() == Item.ItemType.DRUG) {
			item = queryBuilder().where().eq("drug", data.getDrug().getPzn()).queryForFirst();
		} else if (data.getItemType() == Item.ItemType.FREETEXT) {
			item = queryBuilder().where()
					.eq("itemType", Item.ItemType.FREETEXT)
					.and().eq("freetext", data.getFreetext())
					.queryForFirst();
		}
		if (item != null) {
			// Unset fields on the incoming item are filled from the stored one, so a later save
			// that omits favourite, free text or category keeps the earlier values.
			if (!data.isFavouriteSet())
				data.setFavorite(item.isFavorite());
			if (data.getFreetext() == null)
				data.setFreetext(item.getFreetext());
			if (data.getCategory() == null)
				data.setCategory(item.getCategory());
			// Taking the stored id makes update overwrite the existing row; saving the same drug
			// PZN twice leaves one row, and the second call returns update's row count.
			data.set_id(item.get_id());
			return update(data);
		} else {
			// No match, or an item type other than DRUG or FREETEXT, falls through to a plain
			// insert.
			return super.create(data);
		}
	}


}
