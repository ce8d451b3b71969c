/*
 * Serves Room's INSERT statements for six entity types from one class, with kind choosing the
 * table: 0 ColorEntity, 1 ConnectEntity, 2 DeviceEntity, 3 GraffitiEntity, 4 PlayListEntity, and
 * any other value ScrawlSearchHistoryEntity. Room's insertion base compiles the SQL from
 * createQuery, then for each inserted object calls bind, which casts to the kind's type and binds
 * fields to 1-based placeholders in that INSERT's column order. The kind a caller passes must
 * match the type it inserts, because the cast in bind fails otherwise. No WHERE key is appended,
 * so each statement's placeholder count equals its column count.
 */
package w;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.ColorEntity;
import com.tornerex.diantu.data.bean.ConnectEntity;
import com.tornerex.diantu.data.bean.database.DeviceEntity;
import com.tornerex.diantu.data.bean.database.GraffitiEntity;
import com.tornerex.diantu.data.bean.database.PlayListEntity;
import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity;

public final class MultiEntityInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Fixed per instance; createQuery and bind switch on it with the same case labels, so both
     * must change together when a table is added.
     */
    public final int kind;
    public final Object owner;

    /**
     * The first argument is kept in owner; the database goes to Room's base class, which uses it
     * to compile and run the statement.
     */
    public MultiEntityInsertionAdapter(Object obj, RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
        this.owner = obj;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The flags below are locals created fresh on every call, so a value set while binding one
        // object never carries over to the next.
        int adapterKind = this.kind;
        // initiallyTrue and initiallyFalse are scratch flags for boolean columns; every case that
        // reads one reads it once, after at most one change, so their starting values decide the
        // result.
        boolean initiallyTrue = true;
        boolean initiallyFalse = false;
        switch (adapterKind) {
            case 0:
                ColorEntity colorEntity = (ColorEntity) obj;
                // A null id binds NULL instead of being unboxed, which would throw
                // NullPointerException.
                if (colorEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) colorEntity.getId().intValue());
                }
                supportSQLiteStatement.bindLong(2, colorEntity.getColor());
                // isCheck true flips initiallyFalse to true and binds 1; false leaves it unchanged
                // and binds 0.
                if (colorEntity.isCheck()) {
                    initiallyFalse = true;
                }
                supportSQLiteStatement.bindLong(3, initiallyFalse ? 1 : 0);
                // The flag is inverted here: isEdit true sets initiallyTrue to false, which the
                // ternary maps to 1, while isEdit false keeps it true, which maps to 0, so
                // position 4 still stores 1 for edit.
                if (colorEntity.isEdit()) {
                    initiallyTrue = false;
                }
                supportSQLiteStatement.bindLong(4, initiallyTrue ? 0 : 1);
                return;
            case 1:
                // type is bound directly, while the seven text fields from name to ext4 each bind
                // NULL when unset.
                ConnectEntity connectEntity = (ConnectEntity) obj;
                if (connectEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) connectEntity.getId().intValue());
                }
                supportSQLiteStatement.bindLong(2, (long) connectEntity.getType());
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
                // ext4 is the ninth and last placeholder, so both branches return.
                if (connectEntity.getExt4() == null) {
                    supportSQLiteStatement.bindNull(9);
                    return;
                } else {
                    supportSQLiteStatement.bindString(9, connectEntity.getExt4());
                    return;
                }
            case 2:
                // 22 values in the INSERT's column order, with the String ID first and isShop
                // last; this is the same layout as the first 22 positions in the update adapter.
                DeviceEntity deviceEntity = (DeviceEntity) obj;
                if (deviceEntity.getID() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, deviceEntity.getID());
                }
                // Boxed values (TCP, T, L, B, PN) are null-checked before intValue(); getH, getW,
                // getM, getD and getStatus are bound with no null branch.
                if (deviceEntity.getTCP() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, (long) deviceEntity.getTCP().intValue());
                }
                supportSQLiteStatement.bindLong(3, (long) deviceEntity.getH());
                if (deviceEntity.getS() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, deviceEntity.getS());
                }
                supportSQLiteStatement.bindLong(5, (long) deviceEntity.getW());
                if (deviceEntity.getN() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, deviceEntity.getN());
                }
                if (deviceEntity.getV() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, deviceEntity.getV());
                }
                supportSQLiteStatement.bindLong(8, (long) deviceEntity.getM());
                supportSQLiteStatement.bindLong(9, (long) deviceEntity.getD());
                if (deviceEntity.getT() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, (long) deviceEntity.getT().intValue());
                }
                if (deviceEntity.getC() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, deviceEntity.getC());
                }
                if (deviceEntity.getP() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, deviceEntity.getP());
                }
                if (deviceEntity.getL() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, (long) deviceEntity.getL().intValue());
                }
                if (deviceEntity.getB() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, (long) deviceEntity.getB().intValue());
                }
                if (deviceEntity.getPN() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, (long) deviceEntity.getPN().intValue());
                }
                if (deviceEntity.getBle_name() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, deviceEntity.getBle_name());
                }
                if (deviceEntity.getBle_address() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, deviceEntity.getBle_address());
                }
                supportSQLiteStatement.bindLong(18, (long) deviceEntity.getStatus());
                if (deviceEntity.getTable_Size() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, deviceEntity.getTable_Size());
                }
                if (deviceEntity.getBrowse_Size() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, deviceEntity.getBrowse_Size());
                }
                if (deviceEntity.getVER() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, deviceEntity.getVER());
                }
                // isShop returns a String and is bound as text at the last position, 22.
                if (deviceEntity.isShop() == null) {
                    supportSQLiteStatement.bindNull(22);
                    return;
                } else {
                    supportSQLiteStatement.bindString(22, deviceEntity.isShop());
                    return;
                }
            case 3:
                // Ten columns; isFrame is bound as a number, while isCheck goes through the flag.
                GraffitiEntity graffitiEntity = (GraffitiEntity) obj;
                if (graffitiEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) graffitiEntity.getId().intValue());
                }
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
                supportSQLiteStatement.bindLong(7, (long) graffitiEntity.getWidth());
                supportSQLiteStatement.bindLong(8, (long) graffitiEntity.getHeight());
                supportSQLiteStatement.bindLong(9, (long) graffitiEntity.isFrame());
                // initiallyFalse is still false here because only this case ran, so isCheck alone
                // decides 1 or 0.
                if (graffitiEntity.isCheck()) {
                    initiallyFalse = true;
                }
                supportSQLiteStatement.bindLong(10, initiallyFalse ? 1 : 0);
                return;
            case 4:
                PlayListEntity playListEntity = (PlayListEntity) obj;
                // The ID is bound directly with no NULL branch, unlike the ids of the other entity
                // types.
                supportSQLiteStatement.bindLong(1, playListEntity.getID());
                if (playListEntity.getFile_url() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, playListEntity.getFile_url());
                }
                if (playListEntity.getFile_name() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, playListEntity.getFile_name());
                }
                // width, height, times and is_synchronized are boxed and bind NULL when absent.
                if (playListEntity.getWidth() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, (long) playListEntity.getWidth().intValue());
                }
                if (playListEntity.getHeight() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, (long) playListEntity.getHeight().intValue());
                }
                if (playListEntity.getTimes() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, (long) playListEntity.getTimes().intValue());
                }
                if (playListEntity.getDevice_id() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, playListEntity.getDevice_id());
                }
                if (playListEntity.is_synchronized() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, (long) playListEntity.is_synchronized().intValue());
                }
                // isChecked maps straight to 1 or 0 without a flag.
                supportSQLiteStatement.bindLong(9, playListEntity.isChecked() ? 1 : 0);
                // isPlaying false clears initiallyTrue and binds 0; true leaves it set and binds
                // 1.
                if (!playListEntity.isPlaying()) {
                    initiallyTrue = false;
                }
                supportSQLiteStatement.bindLong(10, initiallyTrue ? 1 : 0);
                return;
            // Every kind other than 0 to 4 lands here, so kind 9, for example, also inserts
            // ScrawlSearchHistoryEntity rows and casts to that type.
            default:
                ScrawlSearchHistoryEntity scrawlSearchHistoryEntity = (ScrawlSearchHistoryEntity) obj;
                // Two columns, a nullable id and the history text, each bind NULL when missing.
                if (scrawlSearchHistoryEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) scrawlSearchHistoryEntity.getId().intValue());
                }
                if (scrawlSearchHistoryEntity.getHistory() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, scrawlSearchHistoryEntity.getHistory());
                }
                return;
        }
    }

    /**
     * Each string's column list fixes the bind positions used above; these are plain INSERTs with
     * no conflict clause, so a clash on a unique or key column fails under SQLite's default ABORT
     * rather than replacing the row.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT INTO `ColorEntity` (`id`,`color`,`isCheck`,`isEdit`) VALUES (?,?,?,?)";
            case 1:
                return "INSERT INTO `ConnectEntity` (`id`,`type`,`name`,`password`,`devicePassword`,`ext1`,`ext2`,`ext3`,`ext4`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 2:
                // 22 placeholders, matching the 22 binds made in case 2.
                return "INSERT INTO `DeviceEntity` (`ID`,`TCP`,`Led_Height`,`Led_Struct_Type`,`Led_Width`,`Name`,`VER_LED`,`supportMode`,`LED_WIFI_DELAY_TIME`,`LED_TYPE`,`code`,`dev_pass`,`Brightness`,`play_mode`,`play_times`,`ble_name`,`ble_address`,`status`,`Table_Size`,`Browse_Size`,`VER`,`isShop`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT INTO `GraffitiEntity` (`id`,`name`,`picture_path`,`compress_path`,`txt_path`,`wake_word`,`width`,`height`,`is_frame`,`isCheck`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // isChecked and isPlaying are the ninth and tenth columns, matching positions 9
                // and 10 bound in case 4.
                return "INSERT INTO `PlayListEntity` (`ID`,`file_url`,`file_name`,`width`,`height`,`times`,`device_id`,`is_synchronized`,`isChecked`,`isPlaying`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT INTO `ScrawlSearchHistoryEntity` (`id`,`history`) VALUES (?,?)";
        }
    }
}
