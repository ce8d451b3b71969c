/*
 * Builds the delete and update statements Room runs for ColorEntity rows, with the constructor's
 * kind picking one of them: 0 gives a delete keyed by `id`, and any other value gives an update of
 * every column. Room's shared-statement base compiles the SQL from createQuery, then for each
 * entity calls bind, which casts the object and passes it to bindEntity to fill the 1-based
 * placeholders in the order the query's question marks appear.
 */
package w;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.ColorEntity;

public final class ColorEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed at construction, so createQuery returns the same SQL every time Room reuses the
     * compiled statement, and bindEntity's layout always matches it.
     */
    public final int kind;

    public ColorEntityDeletionOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                bindEntity(supportSQLiteStatement, (ColorEntity) obj);
                return;
            default:
                bindEntity(supportSQLiteStatement, (ColorEntity) obj);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement supportSQLiteStatement, ColorEntity colorEntity) {
        switch (this.kind) {
            case 0:
                // A null id is bound as SQL NULL instead of being unboxed, which would throw; `id`
                // = NULL is never true, so the delete then removes nothing.
                if (colorEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(1, colorEntity.getId().intValue());
                    return;
                }
            default:
                if (colorEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, colorEntity.getId().intValue());
                }
                // The flags below are stored as integers, e.g. isCheck true binds 1 at position 3
                // and false binds 0.
                supportSQLiteStatement.bindLong(2, colorEntity.getColor());
                supportSQLiteStatement.bindLong(3, colorEntity.isCheck() ? 1L : 0L);
                supportSQLiteStatement.bindLong(4, colorEntity.isEdit() ? 1L : 0L);
                // Position 5 fills the WHERE clause with the same id as position 1, so the update
                // finds the row by its current id and writes that id back unchanged.
                if (colorEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(5);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(5, colorEntity.getId().intValue());
                    return;
                }
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `ColorEntity` WHERE `id` = ?";
            default:
                return "UPDATE `ColorEntity` SET `id` = ?,`color` = ?,`isCheck` = ?,`isEdit` = ? WHERE `id` = ?";
        }
    }
}
