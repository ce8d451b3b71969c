/*
 * Gives Room the delete or update statement for ConnectEntity rows, chosen by kind: 0 deletes the
 * row whose `id` matches, and anything else rewrites all nine columns of the row with that id.
 * Room compiles the SQL from createQuery once per statement and calls bind for each entity; bind
 * casts the object and passes it to bindEntity, which fills placeholders by position. The bind
 * order in bindEntity must follow the column order in the UPDATE text exactly, because nothing
 * matches values to columns by name.
 */
package w;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.ConnectEntity;

public final class ConnectEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Read by both createQuery and bindEntity; 0 means delete, and every other value means update.
     */
    public final int kind;

    public ConnectEntityDeletionOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    /**
     * The cast throws ClassCastException if Room hands in an object of another type, before any
     * value is bound.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                bindEntity(supportSQLiteStatement, (ConnectEntity) obj);
                return;
            default:
                bindEntity(supportSQLiteStatement, (ConnectEntity) obj);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement supportSQLiteStatement, ConnectEntity connectEntity) {
        switch (this.kind) {
            case 0:
                // A null id binds NULL, which matches no row in the WHERE clause, so deleting an
                // entity without an id is a no-op.
                if (connectEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(1, connectEntity.getId().intValue());
                    return;
                }
            default:
                if (connectEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, connectEntity.getId().intValue());
                }
                // type is bound with no null check, while each text field from name to ext4 binds
                // NULL when absent instead of passing null to bindString.
                supportSQLiteStatement.bindLong(2, connectEntity.getType());
                if (connectEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, connectEntity.getName());
                }
                if (connectEntity.getPassword() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, connectEntity.getPassword());
                }
                if (connectEntity.getDevicePassword() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, connectEntity.getDevicePassword());
                }
                if (connectEntity.getExt1() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, connectEntity.getExt1());
                }
                if (connectEntity.getExt2() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, connectEntity.getExt2());
                }
                if (connectEntity.getExt3() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, connectEntity.getExt3());
                }
                if (connectEntity.getExt4() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, connectEntity.getExt4());
                }
                // Position 10 is the WHERE id and repeats position 1, e.g. id 7 binds 7 at both 1
                // and 10 and rewrites row 7 in place.
                if (connectEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(10);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(10, connectEntity.getId().intValue());
                    return;
                }
        }
    }

    /**
     * The SET list has nine placeholders and the WHERE clause one more, giving the ten positions
     * bindEntity fills in its update branch.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `ConnectEntity` WHERE `id` = ?";
            default:
                return "UPDATE `ConnectEntity` SET `id` = ?,`type` = ?,`name` = ?,`password` = ?,`devicePassword` = ?,`ext1` = ?,`ext2` = ?,`ext3` = ?,`ext4` = ? WHERE `id` = ?";
        }
    }
}
