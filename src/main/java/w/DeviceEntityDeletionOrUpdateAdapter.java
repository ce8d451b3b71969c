/*
 * Produces Room's delete or update statement for DeviceEntity rows, selected by kind: 0 deletes by
 * the text key `ID`, and other values rewrite all 22 columns of the row with that key. createQuery
 * supplies SQL that Room compiles and reuses, and bind casts each entity and calls bindEntity,
 * which fills the placeholders strictly by position. Unlike the other entities, the key here is a
 * String and is bound with bindString.
 */
package w;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornerex.diantu.data.bean.database.DeviceEntity;

public final class DeviceEntityDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Final, so on one instance the compiled SQL and the binding layout chosen in bindEntity
     * cannot drift apart.
     */
    public final int kind;

    public DeviceEntityDeletionOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                bindEntity(supportSQLiteStatement, (DeviceEntity) obj);
                return;
            default:
                bindEntity(supportSQLiteStatement, (DeviceEntity) obj);
                return;
        }
    }

    /**
     * Positions must track the column list in the UPDATE text: 1 through 22 follow SET from `ID`
     * to `isShop`, and 23 is the WHERE key.
     */
    public final void bindEntity(SupportSQLiteStatement supportSQLiteStatement, DeviceEntity deviceEntity) {
        switch (this.kind) {
            case 0:
                // A null ID binds NULL; `ID` = NULL is never true in SQL, so the delete removes
                // nothing.
                if (deviceEntity.getID() == null) {
                    supportSQLiteStatement.bindNull(1);
                    return;
                } else {
                    supportSQLiteStatement.bindString(1, deviceEntity.getID());
                    return;
                }
            default:
                if (deviceEntity.getID() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, deviceEntity.getID());
                }
                // Boxed values such as TCP are checked before intValue(), because unboxing a null
                // would throw NullPointerException; non-null values widen to long.
                if (deviceEntity.getTCP() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, (long) deviceEntity.getTCP().intValue());
                }
                // getH, getW, getM, getD and getStatus are bound as numbers cast to long with no
                // null branch, unlike the boxed getters around them.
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
                // getT, getL, getB and getPN are read as Integers, so each gets its own NULL
                // branch before intValue() is called.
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
                // The Bluetooth name and address and the later text fields each bind NULL when
                // unset rather than passing null to bindString.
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
                // isShop yields a String here, so it is compared with null and bound as text at
                // position 22.
                if (deviceEntity.isShop() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, deviceEntity.isShop());
                }
                // Position 23 repeats the key from position 1 for the WHERE clause, e.g. ID "A1"
                // binds at both and rewrites that row without changing its key.
                if (deviceEntity.getID() == null) {
                    supportSQLiteStatement.bindNull(23);
                    return;
                } else {
                    supportSQLiteStatement.bindString(23, deviceEntity.getID());
                    return;
                }
        }
    }

    /**
     * Each column receives whatever bindEntity binds at the same position, so reordering either
     * the SQL or the binds moves values into the wrong columns without any error.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `DeviceEntity` WHERE `ID` = ?";
            default:
                return "UPDATE `DeviceEntity` SET `ID` = ?,`TCP` = ?,`Led_Height` = ?,`Led_Struct_Type` = ?,`Led_Width` = ?,`Name` = ?,`VER_LED` = ?,`supportMode` = ?,`LED_WIFI_DELAY_TIME` = ?,`LED_TYPE` = ?,`code` = ?,`dev_pass` = ?,`Brightness` = ?,`play_mode` = ?,`play_times` = ?,`ble_name` = ?,`ble_address` = ?,`status` = ?,`Table_Size` = ?,`Browse_Size` = ?,`VER` = ?,`isShop` = ? WHERE `ID` = ?";
        }
    }
}
