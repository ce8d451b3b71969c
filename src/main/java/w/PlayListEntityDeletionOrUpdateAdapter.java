/*
 * Room prepares the statement from createQuery and then calls bind for each entity, so both
 * methods branch on the same kind and must agree on placeholder order.
 */
package w;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.database.PlayListEntity;

/**
 * Serves two statements on the PlayListEntity table, chosen by kind. Kind 0 deletes a row by ID.
 * Every other kind updates all ten columns of the row matched by ID.
 */
public final class PlayListEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed at construction, so one adapter instance always prepares and binds the same statement.
     */
    public final int kind;

    public PlayListEntityDeletionOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        PlayListEntity entity = (PlayListEntity) obj;
        // The delete text has a single placeholder, so only the ID is bound.
        if (this.kind == 0) {
            statement.bindLong(1, entity.getID());
            return;
        }
        // Index 1 is the SET value for ID; binding the entity's own ID keeps the row's key
        // unchanged.
        statement.bindLong(1, entity.getID());
        bindText(statement, 2, entity.getFile_url());
        bindText(statement, 3, entity.getFile_name());
        bindNumber(statement, 4, entity.getWidth());
        bindNumber(statement, 5, entity.getHeight());
        bindNumber(statement, 6, entity.getTimes());
        bindText(statement, 7, entity.getDevice_id());
        bindNumber(statement, 8, entity.is_synchronized());
        // SQLite has no boolean type, so the two flags are stored as 1 or 0.
        statement.bindLong(9, entity.isChecked() ? 1L : 0L);
        statement.bindLong(10, entity.isPlaying() ? 1L : 0L);
        // Index 11 is the WHERE placeholder, matching the row by the same ID.
        statement.bindLong(11, entity.getID());
    }

    /**
     * Null text becomes SQL NULL instead of reaching bindString.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Nullable integer columns: null becomes SQL NULL, otherwise the value is widened, e.g. 7
     * binds as 7L.
     */
    private static void bindNumber(SupportSQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        if (this.kind == 0) {
            return "DELETE FROM `PlayListEntity` WHERE `ID` = ?";
        }
        return "UPDATE `PlayListEntity` SET `ID` = ?,`file_url` = ?,`file_name` = ?,`width` = ?,`height` = ?,`times` = ?,`device_id` = ?,`is_synchronized` = ?,`isChecked` = ?,`isPlaying` = ? WHERE `ID` = ?";
    }
}
