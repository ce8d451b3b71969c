/*
 * Supplies Room's delete or update statement for GraffitiEntity rows, picked by kind: 0 deletes by
 * `id`, and any other value rewrites all ten columns of the row with that id. Room compiles
 * createQuery's SQL and calls bind for each entity; bind casts and forwards to bindEntity, which
 * binds values by 1-based position in the query's placeholder order.
 */
package w;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.database.GraffitiEntity;

public final class GraffitiEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Decides both the SQL and the binding layout; 0 is the only value that selects delete.
     */
    public final int kind;

    public GraffitiEntityDeletionOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                bindEntity(supportSQLiteStatement, (GraffitiEntity) obj);
                return;
            default:
                bindEntity(supportSQLiteStatement, (GraffitiEntity) obj);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement supportSQLiteStatement, GraffitiEntity graffitiEntity) {
        switch (this.kind) {
            case 0:
                // A null id binds NULL, and the WHERE clause then matches no row, so the delete
                // does nothing.
                if (graffitiEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(1, graffitiEntity.getId().intValue());
                    return;
                }
            default:
                if (graffitiEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, graffitiEntity.getId().intValue());
                }
                // The five text columns from name to wake_word each bind NULL when unset rather
                // than passing null to bindString.
                if (graffitiEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, graffitiEntity.getName());
                }
                if (graffitiEntity.getPicturePath() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, graffitiEntity.getPicturePath());
                }
                if (graffitiEntity.getCompressPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, graffitiEntity.getCompressPath());
                }
                if (graffitiEntity.getTxtPath() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, graffitiEntity.getTxtPath());
                }
                if (graffitiEntity.getWakeWord() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, graffitiEntity.getWakeWord());
                }
                // width, height and isFrame go in through bindLong as numbers, with isFrame
                // written as its numeric value, while isCheck at position 10 is a boolean turned
                // into 1 or 0.
                supportSQLiteStatement.bindLong(7, (long) graffitiEntity.getWidth());
                supportSQLiteStatement.bindLong(8, (long) graffitiEntity.getHeight());
                supportSQLiteStatement.bindLong(9, (long) graffitiEntity.isFrame());
                supportSQLiteStatement.bindLong(10, graffitiEntity.isCheck() ? 1L : 0L);
                // Position 11 is the WHERE id, equal to position 1, e.g. id 3 binds 3 twice and
                // updates row 3 in place.
                if (graffitiEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(11);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(11, graffitiEntity.getId().intValue());
                    return;
                }
        }
    }

    /**
     * `is_frame` takes position 9 and `isCheck` position 10; adding a column means editing this
     * text and bindEntity together, keeping the WHERE key last.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `GraffitiEntity` WHERE `id` = ?";
            default:
                return "UPDATE `GraffitiEntity` SET `id` = ?,`name` = ?,`picture_path` = ?,`compress_path` = ?,`txt_path` = ?,`wake_word` = ?,`width` = ?,`height` = ?,`is_frame` = ?,`isCheck` = ? WHERE `id` = ?";
        }
    }
}
