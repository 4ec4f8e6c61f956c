package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import com.j256.ormlite.dao.Dao;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import javax.inject.Inject;

/**
 * Package-private fields and constructor. Only code in this package, such as
 * ReminderRepositoryFactory, can create and fill it.
 */
public class ReminderRepository {

    @Inject Dao<Reminder, Long> mReminderDao;
    @Inject Dao<Item, Long> mItemDao;
    @Inject DrugDatabase itemRepository;

    @Inject ReminderRepository() {
    }

    public Reminder findByItem(Item item) throws PersistenceException {

        try {
            Long id = mItemDao.extractId(item);
            Reminder reminder = null;
            // With a null id no query runs and null is returned.
            if (id != null) {
                // Only the first matching reminder is returned, or null when none matches.
                reminder = mReminderDao.queryBuilder().where().eq("item_id", id)
                        .queryForFirst();
            }
            return reminder;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * Looks for all active reminders from a given date onwards
     *
     * @param from that the item will be queried
     * @return all reminders to be taken active and up to be taken
     * @throws PersistenceException when an error with the DB occurs
     */
    public List<Reminder> findActiveFrom(Calendar from) throws PersistenceException {

        try {
            return mReminderDao.queryBuilder().where().ge("end_date", from.getTimeInMillis())
                    .and().eq("flg_enabled", true).query();
        } catch (SQLException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * Looks for all active reminders between two given dates inclusive
     *
     * @param rangeFrom the starting date for the search
     * @param rangeTo   the end date for the search
     * @return all reminders to be taken active and between the given range
     * @throws PersistenceException when an error with the DB occurs
     */
    public List<Reminder> findActiveBetween(Calendar rangeFrom, Calendar rangeTo)
            throws PersistenceException {

        try {
            // Overlap test: a reminder is kept when it ends on or after rangeFrom and starts on or
            // before rangeTo. Reminders that only partly overlap the range are included.
            return mReminderDao.queryBuilder().where()
                    .ge("end_date", rangeFrom.getTimeInMillis())
                    .and().le("start_date", rangeTo.getTimeInMillis())
                    .and().eq("flg_enabled", true).query();
        } catch (SQLException e) {
            throw new PersistenceException(e);
        }
    }

    public void delete(Reminder reminder) throws PersistenceException {

        try {
            mReminderDao.delete(reminder);
        } catch (SQLException e) {
            throw new PersistenceException(e);
        }
    }

    public void save(Reminder reminder) throws PersistenceException {

        try {
            // The item is saved first so that findByItem and the item_id column can refer to its
            // id.
            itemRepository.saveItem(reminder.getItem());
            Reminder oldReminder = findByItem(reminder.getItem());
            // Reusing the existing id makes createOrUpdate update that row instead of inserting a
            // second reminder for the same item.
            if (oldReminder != null) {
                reminder.setId(oldReminder.getId());
            }
            mReminderDao.createOrUpdate(reminder);
        } catch (SQLException e) {
            // SQL failures are wrapped so callers handle only PersistenceException. Failures from
            // findByItem already arrive wrapped and pass through.
            throw new PersistenceException(e);
        }
    }
}
