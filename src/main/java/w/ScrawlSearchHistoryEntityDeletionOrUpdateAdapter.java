/*
 * Binds a search-history entity into the delete or update text createQuery returns for the same
 * kind; the id sits at index 1 in both, so bind sets it before branching.
 */
package w;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity;

/**
 * Serves two statements on the ScrawlSearchHistoryEntity table, chosen by kind. Kind 0 deletes a
 * row by id. Every other kind updates both columns of the row matched by id.
 */
public final class ScrawlSearchHistoryEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public ScrawlSearchHistoryEntityDeletionOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        ScrawlSearchHistoryEntity entity = (ScrawlSearchHistoryEntity) obj;
        bindId(statement, 1, entity.getId());
        // The delete text has only that one placeholder.
        if (this.kind == 0) {
            return;
        }
        if (entity.getHistory() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getHistory());
        }
        // Index 3 is the WHERE placeholder, given the same id as the SET value so the row keeps
        // its key.
        bindId(statement, 3, entity.getId());
    }

    /**
     * A null id binds SQL NULL; since `id` = NULL is never true, such a statement matches no row.
     */
    private static void bindId(SupportSQLiteStatement statement, int index, Integer id) {
        if (id == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, id.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        if (this.kind == 0) {
            return "DELETE FROM `ScrawlSearchHistoryEntity` WHERE `id` = ?";
        }
        return "UPDATE `ScrawlSearchHistoryEntity` SET `id` = ?,`history` = ? WHERE `id` = ?";
    }
}
