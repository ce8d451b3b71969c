/*
 * Room data-access object for six entity tables (color, connect, device, graffiti, play list,
 * scrawl search history), where the constructor's daoType picks which table the shared adapter
 * fields and getAll serve. Inserts and deletes each open their own transaction on the shared
 * RoomDatabase and hand the entity to adapters fixed at construction. The adapters ignore the
 * argument's class, so the entity passed must be the one matching daoType. Reads acquire a pooled
 * RoomSQLiteQuery, bind any argument, run it through DBUtil.query and copy each cursor row into a
 * new entity by column name. The cursor is closed and the query released in a finally block. Every
 * query except getAll names its table in the SQL, so it returns the same rows whatever daoType the
 * instance was built with.
 */
package w;

import androidx.room.EntityUpsertionAdapter;

import com.tornerex.diantu.data.bean.ColorEntity;
import com.tornerex.diantu.data.bean.ConnectEntity;
import com.tornerex.diantu.data.bean.database.DeviceEntity;
import com.tornerex.diantu.data.bean.database.GraffitiEntity;
import com.tornerex.diantu.data.bean.database.PlayListEntity;
import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity;
import com.tornerex.diantu.data.database.dao.ColorDao;
import com.tornerex.diantu.data.database.dao.ConnectDao;
import com.tornerex.diantu.data.database.dao.DeviceDao;
import com.tornerex.diantu.data.database.dao.GraffitiDao;
import com.tornerex.diantu.data.database.dao.PlayListDao;
import com.tornerex.diantu.data.database.dao.ScrawlSearchHistoryDao;

import java.util.List;

/**
 * Implements all six dao interfaces on one class. For getAll, insert and delete, the meaningful
 * entity class depends on daoType. The filtered and keyed queries (getAp, getWifi, searchWifi,
 * getById, getByLED_TYPE, getBybleAddress, getAllByDeviceId) hard-code their table and work on any
 * instance.
 */
public final class DiantuEntityDao implements ColorDao, ConnectDao, DeviceDao, GraffitiDao, PlayListDao, ScrawlSearchHistoryDao {
    /**
     * Selects the table: 0 colorEntity, 1 connectEntity, 2 deviceEntity, 3 graffitiEntity, 4
     * playListEntity, 5 scrawlSearchHistoryEntity. The constructor sends any value outside 1 to 5
     * to its color branch, while getAll sends any value outside 0 to 4 to its search-history
     * branch. A value such as 7 therefore takes the default branch in both.
     */
    public final int daoType;
    /**
     * The one database handle every method here uses for its assertions, transactions and queries.
     * The constructor also passes the same instance to each adapter it builds, so the adapters'
     * statements run on the connection these transactions hold.
     */
    public final androidx.room.RoomDatabase database;
    /**
     * Built with mode 0 for the daoType's entity class and used by every delete overload. Being
     * final, the entity class it serves cannot change after construction; a different table needs
     * a new DiantuEntityDao.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;
    /**
     * Room's upsertion adapter pairing an insertion adapter with a mode-1 adapter for the same
     * entity class. Each insert overload calls its upsert, which tries the insert first and calls
     * the update half only when the insert fails on a unique-constraint conflict.
     */
    public final EntityUpsertionAdapter upsertAdapter;

    // Adapter mode 0 builds the delete adapter, mode 1 the update adapter used for upserts.
    public DiantuEntityDao(androidx.room.RoomDatabase database, int daoType) {
        // Stored before the switch so getAll can later choose its SELECT from the same number the
        // adapters were chosen by.
        this.daoType = daoType;
        // Each branch assigns database and both adapter fields and then returns. This gives the
        // compiler a definite assignment of every final field on every path, including the default
        // one.
        switch (daoType) {
            case 1:
                this.database = database;
                // Two separate ConnectEntity adapter objects are made, mode 0 here for delete and
                // mode 1 inside the upsert pair. The delete and update halves therefore never
                // share one instance.
                this.deleteOrUpdateAdapter = new ConnectEntityDeletionOrUpdateAdapter(database, 0);
                // The third argument to MultiEntityInsertionAdapter repeats the case number. If the two
                // ever differ, the insert and update halves of the upsert would target different
                // tables.
                this.upsertAdapter = new EntityUpsertionAdapter(new MultiEntityInsertionAdapter(this, database, 1), new ConnectEntityDeletionOrUpdateAdapter(database, 1));
                return;
            // deviceEntity branch: same shape as case 1, with the Device adapters and insertion
            // mode 2.
            case 2:
                this.database = database;
                this.deleteOrUpdateAdapter = new DeviceEntityDeletionOrUpdateAdapter(database, 0);
                this.upsertAdapter = new EntityUpsertionAdapter(new MultiEntityInsertionAdapter(this, database, 2), new DeviceEntityDeletionOrUpdateAdapter(database, 1));
                return;
            // graffitiEntity branch: Graffiti adapters and insertion mode 3, laid out like the
            // cases above.
            case 3:
                this.database = database;
                this.deleteOrUpdateAdapter = new GraffitiEntityDeletionOrUpdateAdapter(database, 0);
                this.upsertAdapter = new EntityUpsertionAdapter(new MultiEntityInsertionAdapter(this, database, 3), new GraffitiEntityDeletionOrUpdateAdapter(database, 1));
                return;
            // playListEntity branch: PlayList adapters and insertion mode 4.
            case 4:
                this.database = database;
                this.deleteOrUpdateAdapter = new PlayListEntityDeletionOrUpdateAdapter(database, 0);
                this.upsertAdapter = new EntityUpsertionAdapter(new MultiEntityInsertionAdapter(this, database, 4), new PlayListEntityDeletionOrUpdateAdapter(database, 1));
                return;
            // scrawlSearchHistoryEntity branch: its adapters and insertion mode 5. It is the
            // highest value the constructor lists; 6 and above fall to the default.
            case 5:
                this.database = database;
                this.deleteOrUpdateAdapter = new ScrawlSearchHistoryEntityDeletionOrUpdateAdapter(database, 0);
                this.upsertAdapter = new EntityUpsertionAdapter(new MultiEntityInsertionAdapter(this, database, 5), new ScrawlSearchHistoryEntityDeletionOrUpdateAdapter(database, 1));
                return;
            // Reached for daoType 0 and for any unlisted value such as -1 or 6; both get the color
            // adapters and insertion mode 0.
            default:
                this.database = database;
                this.deleteOrUpdateAdapter = new ColorEntityDeletionOrUpdateAdapter(database, 0);
                this.upsertAdapter = new EntityUpsertionAdapter(new MultiEntityInsertionAdapter(this, database, 0), new ColorEntityDeletionOrUpdateAdapter(database, 1));
                return;
        }
    }

    /**
     * Deletes a color row inside one transaction by handing it to deleteOrUpdateAdapter. It only
     * reaches the color adapter on an instance whose daoType took the constructor's default
     * branch, because the adapter is fixed at construction and this overload does not check which
     * table it serves.
     */
    @Override
    public void delete(ColorEntity value) {
        // Room's check that this blocking call is not made from inside a suspending coroutine
        // transaction. It runs before beginTransaction, so a failing check leaves no transaction
        // open.
        this.database.assertNotSuspendingTransaction();
        // The adapter's statement runs inside this transaction, so it commits or rolls back as one
        // unit with nothing else interleaved on this connection.
        this.database.beginTransaction();
        try {
            // If handle throws, the success mark on the next line is skipped and endTransaction in
            // the finally block rolls the delete back.
            this.deleteOrUpdateAdapter.handle(value);
            // Marks the transaction successful only after handle returns. Without this call,
            // endTransaction would roll back even a delete that ran without error.
            this.database.setTransactionSuccessful();
            return;
        } finally {
            // Runs after both a normal return and an exception, so each beginTransaction above is
            // paired with exactly one endTransaction.
            this.database.endTransaction();
        }
    }

    /**
     * Same begin, handle, mark and end sequence as the color delete. The ConnectEntity reaches the
     * connect adapter only on an instance built with daoType 1.
     */
    @Override
    public void delete(ConnectEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Device delete. It needs an instance built with daoType 2, since deleteOrUpdateAdapter was
     * chosen by the constructor, not by this overload.
     */
    @Override
    public void delete(DeviceEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Graffiti delete. It needs daoType 3 for the graffiti adapter; the transaction handling
     * matches the other delete overloads.
     */
    @Override
    public void delete(GraffitiEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Play list delete. It needs daoType 4; a failure inside handle rolls back through the finally
     * block like the other overloads.
     */
    @Override
    public void delete(PlayListEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Search history delete. It needs daoType 5; the constructor maps no other value to these
     * adapters.
     */
    @Override
    public void delete(ScrawlSearchHistoryEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Reads a whole table chosen by daoType and maps each row to its entity; an empty table yields
     * an empty list, never null. Every branch except playListEntity sorts by id descending, so ids
     * 1, 2, 3 come back as 3, 2, 1.
     */
    @Override
    public java.util.List getAll() {
        // The switch returns from inside every case, so no branch falls through into the next even
        // though none has a break.
        switch (this.daoType) {
            case 0:
                // Acquired with 0 bind arguments because this SQL has no placeholders. The pooled
                // object must be released, which the finally block does.
                androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM colorEntity order by id desc",
                        0
                );
                // Same coroutine-transaction check as the write methods, made before the query
                // touches the database.
                this.database.assertNotSuspendingTransaction();
                // The false flag leaves the cursor uncopied and the null signal means the query
                // cannot be cancelled. The cursor stays open until the finally block closes it.
                android.database.Cursor _cursor = androidx.room.util.DBUtil.query(
                        this.database,
                        _statement,
                        false,
                        (android.os.CancellationSignal) null
                );
                // Everything from the column lookups to the return sits inside try, so an
                // exception at any step still closes the cursor and releases the query.
                try {
                    // Column positions are looked up once by name before the loop.
                    // getColumnIndexOrThrow throws when a name is absent, so a renamed column
                    // fails here rather than yielding shifted values.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            "id"
                    );
                    int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            "color"
                    );
                    int _cursorIndexOfIsCheck = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            "isCheck"
                    );
                    int _cursorIndexOfIsEdit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            "isEdit"
                    );
                    // Presized to the row count as an initial capacity only; rows are still
                    // appended one at a time below.
                    java.util.List _result = new java.util.ArrayList(_cursor.getCount());
                    // A fresh cursor sits before the first row, so moveToNext visits each row once
                    // and the body is skipped entirely for an empty table.
                    while (_cursor.moveToNext()) {
                        final ColorEntity _item;
                        final java.lang.Integer _tmpId;
                        // id maps to a nullable Integer, so a NULL id stays null instead of
                        // becoming 0.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final int _tmpColor;
                        // color is a primitive int read without a null check. What getInt gives
                        // for a NULL is up to the Cursor implementation.
                        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        final boolean _tmpIsCheck;
                        // Booleans are stored as integers: any nonzero value such as 1 or 2
                        // becomes true and only 0 becomes false.
                        _tmpIsCheck = _cursor.getInt(_cursorIndexOfIsCheck) != 0;
                        final boolean _tmpIsEdit;
                        _tmpIsEdit = _cursor.getInt(_cursorIndexOfIsEdit) != 0;
                        // Arguments are positional (id, color, isCheck, isEdit). Swapping the two
                        // booleans would still compile and would silently exchange the flags.
                        _item = new ColorEntity(_tmpId,_tmpColor,_tmpIsCheck,_tmpIsEdit);
                        _result.add(_item);
                    }
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // and the query released before the caller receives the list.
                    return _result;
                } finally {
                    // Closing frees the cursor's window; release then hands the query object back
                    // to Room's pool for the next acquire.
                    _cursor.close();
                    _statement.release();
                }
            // connectEntity branch: nine columns. type is the only primitive; id is a nullable
            // Integer and all seven text columns keep NULL as null.
            case 1:
                androidx.room.RoomSQLiteQuery _statement_1 = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM connectEntity order by id desc",
                        0
                );
                this.database.assertNotSuspendingTransaction();
                android.database.Cursor _cursor_1 = androidx.room.util.DBUtil.query(
                        this.database,
                        _statement_1,
                        false,
                        (android.os.CancellationSignal) null
                );
                try {
                    int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "id"
                    );
                    // type is what getAp and getWifi filter on (1 and 0); here every type is
                    // returned.
                    int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "type"
                    );
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "name"
                    );
                    int _cursorIndexOfPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "password"
                    );
                    int _cursorIndexOfDevicePassword =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_1,
                                    "devicePassword"
                            );
                    int _cursorIndexOfExt1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "ext1"
                    );
                    int _cursorIndexOfExt2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "ext2"
                    );
                    int _cursorIndexOfExt3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "ext3"
                    );
                    int _cursorIndexOfExt4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_1,
                            "ext4"
                    );
                    java.util.List _result_1 = new java.util.ArrayList(_cursor_1.getCount());
                    while (_cursor_1.moveToNext()) {
                        final ConnectEntity _item_1;
                        final java.lang.Integer _tmpId_1;
                        if (_cursor_1.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor_1.getInt(_cursorIndexOfId_1);
                        }
                        final int _tmpType;
                        // Read as a primitive int without a null check, matching the int type of
                        // the second ConnectEntity constructor argument.
                        _tmpType = _cursor_1.getInt(_cursorIndexOfType);
                        final java.lang.String _tmpName;
                        // name, password, devicePassword and ext1 to ext4 all follow this pattern:
                        // isNull first, then getString only for present values.
                        if (_cursor_1.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor_1.getString(_cursorIndexOfName);
                        }
                        final java.lang.String _tmpPassword;
                        if (_cursor_1.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor_1.getString(_cursorIndexOfPassword);
                        }
                        final java.lang.String _tmpDevicePassword;
                        if (_cursor_1.isNull(_cursorIndexOfDevicePassword)) {
                            _tmpDevicePassword = null;
                        } else {
                            _tmpDevicePassword = _cursor_1.getString(_cursorIndexOfDevicePassword);
                        }
                        final java.lang.String _tmpExt1;
                        if (_cursor_1.isNull(_cursorIndexOfExt1)) {
                            _tmpExt1 = null;
                        } else {
                            _tmpExt1 = _cursor_1.getString(_cursorIndexOfExt1);
                        }
                        final java.lang.String _tmpExt2;
                        if (_cursor_1.isNull(_cursorIndexOfExt2)) {
                            _tmpExt2 = null;
                        } else {
                            _tmpExt2 = _cursor_1.getString(_cursorIndexOfExt2);
                        }
                        final java.lang.String _tmpExt3;
                        if (_cursor_1.isNull(_cursorIndexOfExt3)) {
                            _tmpExt3 = null;
                        } else {
                            _tmpExt3 = _cursor_1.getString(_cursorIndexOfExt3);
                        }
                        final java.lang.String _tmpExt4;
                        if (_cursor_1.isNull(_cursorIndexOfExt4)) {
                            _tmpExt4 = null;
                        } else {
                            _tmpExt4 = _cursor_1.getString(_cursorIndexOfExt4);
                        }
                        // Nine positional arguments in the order read above. Since seven of them
                        // are Strings, a reordering would compile and misplace values.
                        _item_1 = new ConnectEntity(_tmpId_1,_tmpType,_tmpName,_tmpPassword,_tmpDevicePassword,_tmpExt1,_tmpExt2,_tmpExt3,_tmpExt4);
                        _result_1.add(_item_1);
                    }
                    return _result_1;
                } finally {
                    _cursor_1.close();
                    _statement_1.release();
                }
            // deviceEntity branch: 22 columns with mixed-case names such as ID, Led_Height and
            // LED_TYPE. The SQL's order by id still sorts on ID because SQLite matches column
            // names without regard to case.
            case 2:
                androidx.room.RoomSQLiteQuery _statement_2 = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM deviceEntity order by id desc",
                        0
                );
                this.database.assertNotSuspendingTransaction();
                android.database.Cursor _cursor_2 = androidx.room.util.DBUtil.query(
                        this.database,
                        _statement_2,
                        false,
                        (android.os.CancellationSignal) null
                );
                try {
                    // The key column is looked up as "ID" and is read as a String below, unlike
                    // the Integer ids of the color, connect, graffiti and search-history tables.
                    int _cursorIndexOfId_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "ID"
                    );
                    int _cursorIndexOfTCP = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "TCP"
                    );
                    int _cursorIndexOfLedHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "Led_Height"
                    );
                    int _cursorIndexOfLedStructType =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "Led_Struct_Type"
                            );
                    int _cursorIndexOfLedWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "Led_Width"
                    );
                    int _cursorIndexOfName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "Name"
                    );
                    int _cursorIndexOfVerLed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "VER_LED"
                    );
                    int _cursorIndexOfSupportMode =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "supportMode"
                            );
                    int _cursorIndexOfLedWifiDelayTime =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "LED_WIFI_DELAY_TIME"
                            );
                    int _cursorIndexOfLedType =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "LED_TYPE"
                            );
                    int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "code"
                    );
                    int _cursorIndexOfDevPass =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "dev_pass"
                            );
                    int _cursorIndexOfBrightness =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "Brightness"
                            );
                    int _cursorIndexOfPlayMode =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "play_mode"
                            );
                    int _cursorIndexOfPlayTimes =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "play_times"
                            );
                    int _cursorIndexOfBleName =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "ble_name"
                            );
                    int _cursorIndexOfBleAddress =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "ble_address"
                            );
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "status"
                    );
                    int _cursorIndexOfTableSize =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "Table_Size"
                            );
                    int _cursorIndexOfBrowseSize =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_2,
                                    "Browse_Size"
                            );
                    int _cursorIndexOfVer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "VER"
                    );
                    int _cursorIndexOfIsShop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_2,
                            "isShop"
                    );
                    // Presized by row count, as in the other branches; device rows are wide, so
                    // each row allocates one 22-field DeviceEntity.
                    java.util.List _result_2 = new java.util.ArrayList(_cursor_2.getCount());
                    while (_cursor_2.moveToNext()) {
                        final DeviceEntity _item_2;
                        final java.lang.String _tmpId_2;
                        if (_cursor_2.isNull(_cursorIndexOfId_2)) {
                            _tmpId_2 = null;
                        } else {
                            // ID is text; a NULL key is carried through as null rather than being
                            // skipped.
                            _tmpId_2 = _cursor_2.getString(_cursorIndexOfId_2);
                        }
                        // TCP, LED_TYPE, Brightness, play_mode and play_times are nullable
                        // Integers, keeping NULL distinct from 0.
                        final java.lang.Integer _tmpTCP;
                        if (_cursor_2.isNull(_cursorIndexOfTCP)) {
                            _tmpTCP = null;
                        } else {
                            _tmpTCP = _cursor_2.getInt(_cursorIndexOfTCP);
                        }
                        final int _tmpLedHeight;
                        // Led_Height, Led_Width, supportMode, LED_WIFI_DELAY_TIME and status are
                        // primitive ints read without null checks.
                        _tmpLedHeight = _cursor_2.getInt(_cursorIndexOfLedHeight);
                        final java.lang.String _tmpLedStructType;
                        if (_cursor_2.isNull(_cursorIndexOfLedStructType)) {
                            _tmpLedStructType = null;
                        } else {
                            _tmpLedStructType = _cursor_2.getString(_cursorIndexOfLedStructType);
                        }
                        final int _tmpLedWidth;
                        _tmpLedWidth = _cursor_2.getInt(_cursorIndexOfLedWidth);
                        final java.lang.String _tmpName_1;
                        if (_cursor_2.isNull(_cursorIndexOfName_1)) {
                            _tmpName_1 = null;
                        } else {
                            _tmpName_1 = _cursor_2.getString(_cursorIndexOfName_1);
                        }
                        final java.lang.String _tmpVerLed;
                        if (_cursor_2.isNull(_cursorIndexOfVerLed)) {
                            _tmpVerLed = null;
                        } else {
                            _tmpVerLed = _cursor_2.getString(_cursorIndexOfVerLed);
                        }
                        final int _tmpSupportMode;
                        _tmpSupportMode = _cursor_2.getInt(_cursorIndexOfSupportMode);
                        final int _tmpLedWifiDelayTime;
                        _tmpLedWifiDelayTime = _cursor_2.getInt(_cursorIndexOfLedWifiDelayTime);
                        final java.lang.Integer _tmpLedType;
                        if (_cursor_2.isNull(_cursorIndexOfLedType)) {
                            _tmpLedType = null;
                        } else {
                            _tmpLedType = _cursor_2.getInt(_cursorIndexOfLedType);
                        }
                        final java.lang.String _tmpCode;
                        if (_cursor_2.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor_2.getString(_cursorIndexOfCode);
                        }
                        final java.lang.String _tmpDevPass;
                        if (_cursor_2.isNull(_cursorIndexOfDevPass)) {
                            _tmpDevPass = null;
                        } else {
                            _tmpDevPass = _cursor_2.getString(_cursorIndexOfDevPass);
                        }
                        final java.lang.Integer _tmpBrightness;
                        if (_cursor_2.isNull(_cursorIndexOfBrightness)) {
                            _tmpBrightness = null;
                        } else {
                            _tmpBrightness = _cursor_2.getInt(_cursorIndexOfBrightness);
                        }
                        final java.lang.Integer _tmpPlayMode;
                        if (_cursor_2.isNull(_cursorIndexOfPlayMode)) {
                            _tmpPlayMode = null;
                        } else {
                            _tmpPlayMode = _cursor_2.getInt(_cursorIndexOfPlayMode);
                        }
                        final java.lang.Integer _tmpPlayTimes;
                        if (_cursor_2.isNull(_cursorIndexOfPlayTimes)) {
                            _tmpPlayTimes = null;
                        } else {
                            _tmpPlayTimes = _cursor_2.getInt(_cursorIndexOfPlayTimes);
                        }
                        final java.lang.String _tmpBleName;
                        if (_cursor_2.isNull(_cursorIndexOfBleName)) {
                            _tmpBleName = null;
                        } else {
                            _tmpBleName = _cursor_2.getString(_cursorIndexOfBleName);
                        }
                        final java.lang.String _tmpBleAddress;
                        if (_cursor_2.isNull(_cursorIndexOfBleAddress)) {
                            _tmpBleAddress = null;
                        } else {
                            _tmpBleAddress = _cursor_2.getString(_cursorIndexOfBleAddress);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor_2.getInt(_cursorIndexOfStatus);
                        final java.lang.String _tmpTableSize;
                        if (_cursor_2.isNull(_cursorIndexOfTableSize)) {
                            _tmpTableSize = null;
                        } else {
                            _tmpTableSize = _cursor_2.getString(_cursorIndexOfTableSize);
                        }
                        final java.lang.String _tmpBrowseSize;
                        if (_cursor_2.isNull(_cursorIndexOfBrowseSize)) {
                            _tmpBrowseSize = null;
                        } else {
                            _tmpBrowseSize = _cursor_2.getString(_cursorIndexOfBrowseSize);
                        }
                        final java.lang.String _tmpVer;
                        if (_cursor_2.isNull(_cursorIndexOfVer)) {
                            _tmpVer = null;
                        } else {
                            _tmpVer = _cursor_2.getString(_cursorIndexOfVer);
                        }
                        // isShop is stored and read as text, not turned into a boolean like the
                        // isCheck columns of other tables.
                        final java.lang.String _tmpIsShop;
                        if (_cursor_2.isNull(_cursorIndexOfIsShop)) {
                            _tmpIsShop = null;
                        } else {
                            _tmpIsShop = _cursor_2.getString(_cursorIndexOfIsShop);
                        }
                        // 22 positional arguments in the exact order of the reads above; the many
                        // adjacent String and Integer pairs would compile even if swapped.
                        _item_2 = new DeviceEntity(_tmpId_2,_tmpTCP,_tmpLedHeight,_tmpLedStructType,_tmpLedWidth,_tmpName_1,_tmpVerLed,_tmpSupportMode,_tmpLedWifiDelayTime,_tmpLedType,_tmpCode,_tmpDevPass,_tmpBrightness,_tmpPlayMode,_tmpPlayTimes,_tmpBleName,_tmpBleAddress,_tmpStatus,_tmpTableSize,_tmpBrowseSize,_tmpVer,_tmpIsShop);
                        _result_2.add(_item_2);
                    }
                    return _result_2;
                } finally {
                    _cursor_2.close();
                    _statement_2.release();
                }
            // graffitiEntity branch: ten columns, with the key in lower-case "id" and the path
            // columns in snake_case.
            case 3:
                androidx.room.RoomSQLiteQuery _statement_3 = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM graffitiEntity order by id desc",
                        0
                );
                this.database.assertNotSuspendingTransaction();
                android.database.Cursor _cursor_3 = androidx.room.util.DBUtil.query(
                        this.database,
                        _statement_3,
                        false,
                        (android.os.CancellationSignal) null
                );
                try {
                    int _cursorIndexOfId_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_3,
                            "id"
                    );
                    int _cursorIndexOfName_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_3,
                            "name"
                    );
                    int _cursorIndexOfPicturePath =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_3,
                                    "picture_path"
                            );
                    int _cursorIndexOfCompressPath =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_3,
                                    "compress_path"
                            );
                    int _cursorIndexOfTxtPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_3,
                            "txt_path"
                    );
                    int _cursorIndexOfWakeWord =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_3,
                                    "wake_word"
                            );
                    int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_3,
                            "width"
                    );
                    int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_3,
                            "height"
                    );
                    int _cursorIndexOfIsFrame = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_3,
                            "is_frame"
                    );
                    // The variable carries a _1 suffix because the color branch already declared
                    // an isCheck index in the same method scope.
                    int _cursorIndexOfIsCheck_1 =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_3,
                                    "isCheck"
                            );
                    java.util.List _result_3 = new java.util.ArrayList(_cursor_3.getCount());
                    while (_cursor_3.moveToNext()) {
                        final GraffitiEntity _item_3;
                        final java.lang.Integer _tmpId_3;
                        if (_cursor_3.isNull(_cursorIndexOfId_3)) {
                            _tmpId_3 = null;
                        } else {
                            _tmpId_3 = _cursor_3.getInt(_cursorIndexOfId_3);
                        }
                        final java.lang.String _tmpName_2;
                        if (_cursor_3.isNull(_cursorIndexOfName_2)) {
                            _tmpName_2 = null;
                        } else {
                            _tmpName_2 = _cursor_3.getString(_cursorIndexOfName_2);
                        }
                        final java.lang.String _tmpPicturePath;
                        if (_cursor_3.isNull(_cursorIndexOfPicturePath)) {
                            _tmpPicturePath = null;
                        } else {
                            _tmpPicturePath = _cursor_3.getString(_cursorIndexOfPicturePath);
                        }
                        final java.lang.String _tmpCompressPath;
                        if (_cursor_3.isNull(_cursorIndexOfCompressPath)) {
                            _tmpCompressPath = null;
                        } else {
                            _tmpCompressPath = _cursor_3.getString(_cursorIndexOfCompressPath);
                        }
                        final java.lang.String _tmpTxtPath;
                        if (_cursor_3.isNull(_cursorIndexOfTxtPath)) {
                            _tmpTxtPath = null;
                        } else {
                            _tmpTxtPath = _cursor_3.getString(_cursorIndexOfTxtPath);
                        }
                        final java.lang.String _tmpWakeWord;
                        if (_cursor_3.isNull(_cursorIndexOfWakeWord)) {
                            _tmpWakeWord = null;
                        } else {
                            _tmpWakeWord = _cursor_3.getString(_cursorIndexOfWakeWord);
                        }
                        final int _tmpWidth;
                        // width and height are primitive ints here, whereas playListEntity reads
                        // its width and height as nullable Integers.
                        _tmpWidth = _cursor_3.getInt(_cursorIndexOfWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor_3.getInt(_cursorIndexOfHeight);
                        final int _tmpIsFrame;
                        // is_frame is kept as the raw int. Values such as 2 reach GraffitiEntity
                        // unchanged instead of collapsing to true.
                        _tmpIsFrame = _cursor_3.getInt(_cursorIndexOfIsFrame);
                        final boolean _tmpIsCheck;
                        // isCheck uses the nonzero-is-true rule, so 0 gives false and 1 gives
                        // true.
                        _tmpIsCheck = _cursor_3.getInt(_cursorIndexOfIsCheck_1) != 0;
                        // Ten positional arguments; the five String paths and names sit next to
                        // each other, so their order must follow the reads above.
                        _item_3 = new GraffitiEntity(_tmpId_3,_tmpName_2,_tmpPicturePath,_tmpCompressPath,_tmpTxtPath,_tmpWakeWord,_tmpWidth,_tmpHeight,_tmpIsFrame,_tmpIsCheck);
                        _result_3.add(_item_3);
                    }
                    return _result_3;
                } finally {
                    _cursor_3.close();
                    _statement_3.release();
                }
            // playListEntity is the only getAll query without ORDER BY. Row order is whatever
            // SQLite produces, so callers cannot rely on it.
            case 4:
                androidx.room.RoomSQLiteQuery _statement_4 = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM playListEntity",
                        0
                );
                this.database.assertNotSuspendingTransaction();
                android.database.Cursor _cursor_4 = androidx.room.util.DBUtil.query(
                        this.database,
                        _statement_4,
                        false,
                        (android.os.CancellationSignal) null
                );
                try {
                    // Looked up as "ID" but read below as a primitive int with no null check,
                    // unlike most other keys here.
                    int _cursorIndexOfId_4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "ID"
                    );
                    int _cursorIndexOfFileUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "file_url"
                    );
                    int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "file_name"
                    );
                    int _cursorIndexOfWidth_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "width"
                    );
                    int _cursorIndexOfHeight_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "height"
                    );
                    int _cursorIndexOfTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "times"
                    );
                    int _cursorIndexOfDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_4,
                            "device_id"
                    );
                    int _cursorIndexOfIsSynchronized =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_4,
                                    "is_synchronized"
                            );
                    int _cursorIndexOfIsChecked =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_4,
                                    "isChecked"
                            );
                    int _cursorIndexOfIsPlaying =
                            androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                                    _cursor_4,
                                    "isPlaying"
                            );
                    java.util.List _result_4 = new java.util.ArrayList(_cursor_4.getCount());
                    while (_cursor_4.moveToNext()) {
                        final PlayListEntity _item_4;
                        final int _tmpId_4;
                        // The key is read straight into an int; no isNull branch precedes it.
                        _tmpId_4 = _cursor_4.getInt(_cursorIndexOfId_4);
                        final java.lang.String _tmpFileUrl;
                        if (_cursor_4.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor_4.getString(_cursorIndexOfFileUrl);
                        }
                        final java.lang.String _tmpFileName;
                        if (_cursor_4.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor_4.getString(_cursorIndexOfFileName);
                        }
                        final java.lang.Integer _tmpWidth_1;
                        // width, height and times are nullable Integers, so a missing size stays
                        // null rather than 0.
                        if (_cursor_4.isNull(_cursorIndexOfWidth_1)) {
                            _tmpWidth_1 = null;
                        } else {
                            _tmpWidth_1 = _cursor_4.getInt(_cursorIndexOfWidth_1);
                        }
                        final java.lang.Integer _tmpHeight_1;
                        if (_cursor_4.isNull(_cursorIndexOfHeight_1)) {
                            _tmpHeight_1 = null;
                        } else {
                            _tmpHeight_1 = _cursor_4.getInt(_cursorIndexOfHeight_1);
                        }
                        final java.lang.Integer _tmpTimes;
                        if (_cursor_4.isNull(_cursorIndexOfTimes)) {
                            _tmpTimes = null;
                        } else {
                            _tmpTimes = _cursor_4.getInt(_cursorIndexOfTimes);
                        }
                        final java.lang.String _tmpDeviceId;
                        if (_cursor_4.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor_4.getString(_cursorIndexOfDeviceId);
                        }
                        // is_synchronized stays a nullable Integer rather than a boolean, so NULL,
                        // 0 and other values remain distinguishable.
                        final java.lang.Integer _tmpIsSynchronized;
                        if (_cursor_4.isNull(_cursorIndexOfIsSynchronized)) {
                            _tmpIsSynchronized = null;
                        } else {
                            _tmpIsSynchronized = _cursor_4.getInt(_cursorIndexOfIsSynchronized);
                        }
                        final boolean _tmpIsChecked;
                        // isChecked and isPlaying both become booleans by the nonzero-is-true
                        // rule.
                        _tmpIsChecked = _cursor_4.getInt(_cursorIndexOfIsChecked) != 0;
                        final boolean _tmpIsPlaying;
                        _tmpIsPlaying = _cursor_4.getInt(_cursorIndexOfIsPlaying) != 0;
                        // Ten positional arguments matching PlayListEntity's constructor;
                        // getAllByDeviceId below builds the same entity in the same order.
                        _item_4 = new PlayListEntity(_tmpId_4,_tmpFileUrl,_tmpFileName,_tmpWidth_1,_tmpHeight_1,_tmpTimes,_tmpDeviceId,_tmpIsSynchronized,_tmpIsChecked,_tmpIsPlaying);
                        _result_4.add(_item_4);
                    }
                    return _result_4;
                } finally {
                    _cursor_4.close();
                    _statement_4.release();
                }
            // Default branch for daoType 5 and any value outside 0 to 4: reads
            // scrawlSearchHistoryEntity, largest id first.
            default:
                androidx.room.RoomSQLiteQuery _statement_5 = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM scrawlSearchHistoryEntity order by id desc",
                        0
                );
                this.database.assertNotSuspendingTransaction();
                android.database.Cursor _cursor_5 = androidx.room.util.DBUtil.query(
                        this.database,
                        _statement_5,
                        false,
                        (android.os.CancellationSignal) null
                );
                try {
                    int _cursorIndexOfId_5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_5,
                            "id"
                    );
                    // history is the only column besides id, so each entity carries just the key
                    // and its text.
                    int _cursorIndexOfHistory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor_5,
                            "history"
                    );
                    java.util.List _result_5 = new java.util.ArrayList(_cursor_5.getCount());
                    while (_cursor_5.moveToNext()) {
                        final ScrawlSearchHistoryEntity _item_5;
                        final java.lang.Integer _tmpId_5;
                        if (_cursor_5.isNull(_cursorIndexOfId_5)) {
                            _tmpId_5 = null;
                        } else {
                            _tmpId_5 = _cursor_5.getInt(_cursorIndexOfId_5);
                        }
                        final java.lang.String _tmpHistory;
                        if (_cursor_5.isNull(_cursorIndexOfHistory)) {
                            _tmpHistory = null;
                        } else {
                            _tmpHistory = _cursor_5.getString(_cursorIndexOfHistory);
                        }
                        // Both arguments may be null: a NULL id gives a null Integer and a NULL
                        // history gives a null String.
                        _item_5 = new ScrawlSearchHistoryEntity(_tmpId_5,_tmpHistory);
                        _result_5.add(_item_5);
                    }
                    return _result_5;
                } finally {
                    _cursor_5.close();
                    _statement_5.release();
                }
        }
    }

    /**
     * Returns every playListEntity row whose device_id equals the argument, with no ORDER BY, so
     * order is unspecified. The SQL names its table, so this works on an instance of any daoType.
     */
    @Override
    public java.util.List getAllByDeviceId(java.lang.String deviceID) {
        // The ? placeholder carries deviceID as a bound value, so characters in the id cannot
        // alter the SQL text.
        final String _sql = "SELECT * FROM playListEntity WHERE device_id = ?";
        // One bind slot is reserved to match the single placeholder; acquire's count and the SQL
        // must agree.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, the first placeholder.
        int _argIndex = 1;
        // A null id binds SQL NULL. Because device_id = NULL is never true in SQL, the result is
        // an empty list, even for rows whose device_id is NULL.
        if (deviceID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceID);
        }
        // Checked after binding but before the query runs, as in the other read methods.
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, (android.os.CancellationSignal)null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfFileUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
            final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "times");
            final int _cursorIndexOfDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
            final int _cursorIndexOfIsSynchronized = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_synchronized");
            final int _cursorIndexOfIsChecked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
            final int _cursorIndexOfIsPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
            // Typed list presized to the row count; an empty match returns it empty rather than
            // null.
            final java.util.List<PlayListEntity> _result = new java.util.ArrayList<PlayListEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlayListEntity _item;
                final int _tmpId;
                // ID is read as a primitive int without a null check, exactly as getAll's
                // play-list branch does.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpFileUrl;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final Integer _tmpWidth;
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                final Integer _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                final Integer _tmpTimes;
                if (_cursor.isNull(_cursorIndexOfTimes)) {
                    _tmpTimes = null;
                } else {
                    _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
                }
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                final Integer _tmpIsSynchronized;
                if (_cursor.isNull(_cursorIndexOfIsSynchronized)) {
                    _tmpIsSynchronized = null;
                } else {
                    _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
                }
                final boolean _tmpIsChecked;
                // The _tmp and _tmp_1 locals hold the raw ints before the nonzero-is-true
                // conversion, the same rule getAll applies inline.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                _tmpIsChecked = _tmp != 0;
                final boolean _tmpIsPlaying;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
                _tmpIsPlaying = _tmp_1 != 0;
                // Same ten-argument order as getAll's play-list branch.
                _item = new PlayListEntity(_tmpId,_tmpFileUrl,_tmpFileName,_tmpWidth,_tmpHeight,_tmpTimes,_tmpDeviceId,_tmpIsSynchronized,_tmpIsChecked,_tmpIsPlaying);
                _result.add(_item);
            }
            // Returned inside try, so the finally block still closes the cursor and releases the
            // query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * connectEntity rows whose type is 1, largest id first, mapped exactly like getAll's connect
     * branch. getWifi is the same query with type 0, so rows with any other type, such as 2,
     * appear in neither result.
     */
    @Override
    public java.util.List getAp() {
        // The filter value 1 is written into the SQL text, so no bind arguments are needed and the
        // count is 0.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM connectEntity where type = 1 order by id desc",
                0
        );
        this.database.assertNotSuspendingTransaction();
        android.database.Cursor _cursor = androidx.room.util.DBUtil.query(
                this.database,
                _statement,
                false,
                (android.os.CancellationSignal) null
        );
        // Cursor and statement are cleaned up in finally whatever happens while mapping.
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "id"
            );
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "type"
            );
            int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "name"
            );
            int _cursorIndexOfPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "password"
            );
            int _cursorIndexOfDevicePassword =
                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            "devicePassword"
                    );
            int _cursorIndexOfExt1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext1"
            );
            int _cursorIndexOfExt2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext2"
            );
            int _cursorIndexOfExt3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext3"
            );
            int _cursorIndexOfExt4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext4"
            );
            // Presized by the number of matching rows only.
            java.util.List _result = new java.util.ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConnectEntity _item;
                final java.lang.Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final int _tmpType;
                // type is read although every row here has type 1; it still goes into the entity
                // for callers that inspect it.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final java.lang.String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final java.lang.String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                final java.lang.String _tmpDevicePassword;
                if (_cursor.isNull(_cursorIndexOfDevicePassword)) {
                    _tmpDevicePassword = null;
                } else {
                    _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
                }
                final java.lang.String _tmpExt1;
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _tmpExt1 = null;
                } else {
                    _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                }
                final java.lang.String _tmpExt2;
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _tmpExt2 = null;
                } else {
                    _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                }
                final java.lang.String _tmpExt3;
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _tmpExt3 = null;
                } else {
                    _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                }
                final java.lang.String _tmpExt4;
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _tmpExt4 = null;
                } else {
                    _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
                }
                // Nine positional arguments, same order as the other connect mappings.
                _item = new ConnectEntity(_tmpId,_tmpType,_tmpName,_tmpPassword,_tmpDevicePassword,_tmpExt1,_tmpExt2,_tmpExt3,_tmpExt4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a device by its text ID and returns the first matching row, or null when none
     * matches.
     */
    @Override
    public DeviceEntity getById(java.lang.String iD) {
        // Compares against the column named ID; the parameter iD is bound, not concatenated.
        final String _sql = "SELECT * FROM deviceEntity WHERE ID = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null iD binds SQL NULL, which never equals anything, so the method returns null
        // instead of a device.
        if (iD == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, iD);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, (android.os.CancellationSignal)null);
        try {
            // All 22 column indices are resolved before the row is read, even though at most one
            // row is mapped.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfTCP = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TCP");
            final int _cursorIndexOfLedHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Height");
            final int _cursorIndexOfLedStructType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Struct_Type");
            final int _cursorIndexOfLedWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Width");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfVerLed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "VER_LED");
            final int _cursorIndexOfSupportMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "supportMode");
            final int _cursorIndexOfLedWifiDelayTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "LED_WIFI_DELAY_TIME");
            final int _cursorIndexOfLedType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "LED_TYPE");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDevPass = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dev_pass");
            final int _cursorIndexOfBrightness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Brightness");
            final int _cursorIndexOfPlayMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
            final int _cursorIndexOfPlayTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
            final int _cursorIndexOfBleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ble_name");
            final int _cursorIndexOfBleAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ble_address");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTableSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Table_Size");
            final int _cursorIndexOfBrowseSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Browse_Size");
            final int _cursorIndexOfVer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "VER");
            final int _cursorIndexOfIsShop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isShop");
            // Declared final and assigned in exactly one of the two branches below, so the
            // compiler ensures it is set before the return.
            final DeviceEntity _result;
            // moveToFirst is false on an empty cursor, which leads to null. If several rows share
            // the ID, only the first one SQLite returns is mapped and the rest are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Integer _tmpTCP;
                if (_cursor.isNull(_cursorIndexOfTCP)) {
                    _tmpTCP = null;
                } else {
                    _tmpTCP = _cursor.getInt(_cursorIndexOfTCP);
                }
                final int _tmpLedHeight;
                _tmpLedHeight = _cursor.getInt(_cursorIndexOfLedHeight);
                final String _tmpLedStructType;
                if (_cursor.isNull(_cursorIndexOfLedStructType)) {
                    _tmpLedStructType = null;
                } else {
                    _tmpLedStructType = _cursor.getString(_cursorIndexOfLedStructType);
                }
                final int _tmpLedWidth;
                _tmpLedWidth = _cursor.getInt(_cursorIndexOfLedWidth);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVerLed;
                if (_cursor.isNull(_cursorIndexOfVerLed)) {
                    _tmpVerLed = null;
                } else {
                    _tmpVerLed = _cursor.getString(_cursorIndexOfVerLed);
                }
                final int _tmpSupportMode;
                _tmpSupportMode = _cursor.getInt(_cursorIndexOfSupportMode);
                final int _tmpLedWifiDelayTime;
                _tmpLedWifiDelayTime = _cursor.getInt(_cursorIndexOfLedWifiDelayTime);
                final Integer _tmpLedType;
                if (_cursor.isNull(_cursorIndexOfLedType)) {
                    _tmpLedType = null;
                } else {
                    _tmpLedType = _cursor.getInt(_cursorIndexOfLedType);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpDevPass;
                if (_cursor.isNull(_cursorIndexOfDevPass)) {
                    _tmpDevPass = null;
                } else {
                    _tmpDevPass = _cursor.getString(_cursorIndexOfDevPass);
                }
                final Integer _tmpBrightness;
                if (_cursor.isNull(_cursorIndexOfBrightness)) {
                    _tmpBrightness = null;
                } else {
                    _tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
                }
                final Integer _tmpPlayMode;
                if (_cursor.isNull(_cursorIndexOfPlayMode)) {
                    _tmpPlayMode = null;
                } else {
                    _tmpPlayMode = _cursor.getInt(_cursorIndexOfPlayMode);
                }
                final Integer _tmpPlayTimes;
                if (_cursor.isNull(_cursorIndexOfPlayTimes)) {
                    _tmpPlayTimes = null;
                } else {
                    _tmpPlayTimes = _cursor.getInt(_cursorIndexOfPlayTimes);
                }
                final String _tmpBleName;
                if (_cursor.isNull(_cursorIndexOfBleName)) {
                    _tmpBleName = null;
                } else {
                    _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
                }
                final String _tmpBleAddress;
                if (_cursor.isNull(_cursorIndexOfBleAddress)) {
                    _tmpBleAddress = null;
                } else {
                    _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpTableSize;
                if (_cursor.isNull(_cursorIndexOfTableSize)) {
                    _tmpTableSize = null;
                } else {
                    _tmpTableSize = _cursor.getString(_cursorIndexOfTableSize);
                }
                final String _tmpBrowseSize;
                if (_cursor.isNull(_cursorIndexOfBrowseSize)) {
                    _tmpBrowseSize = null;
                } else {
                    _tmpBrowseSize = _cursor.getString(_cursorIndexOfBrowseSize);
                }
                final String _tmpVer;
                if (_cursor.isNull(_cursorIndexOfVer)) {
                    _tmpVer = null;
                } else {
                    _tmpVer = _cursor.getString(_cursorIndexOfVer);
                }
                final String _tmpIsShop;
                if (_cursor.isNull(_cursorIndexOfIsShop)) {
                    _tmpIsShop = null;
                } else {
                    _tmpIsShop = _cursor.getString(_cursorIndexOfIsShop);
                }
                // Built from the same 22 reads and argument order as getAll's device branch.
                _result = new DeviceEntity(_tmpId,_tmpTCP,_tmpLedHeight,_tmpLedStructType,_tmpLedWidth,_tmpName,_tmpVerLed,_tmpSupportMode,_tmpLedWifiDelayTime,_tmpLedType,_tmpCode,_tmpDevPass,_tmpBrightness,_tmpPlayMode,_tmpPlayTimes,_tmpBleName,_tmpBleAddress,_tmpStatus,_tmpTableSize,_tmpBrowseSize,_tmpVer,_tmpIsShop);
            } else {
                // No match gives null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All devices whose LED_TYPE equals the argument, with no ORDER BY. Rows with a NULL LED_TYPE
     * never match, since the primitive int parameter cannot express NULL.
     */
    @Override
    public java.util.List getByLED_TYPE(int lED_TYPE) {
        final String _sql = "SELECT * FROM deviceEntity WHERE LED_TYPE = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int is widened to long for binding, so 3 binds as 3L and SQLite compares it as an
        // integer against LED_TYPE.
        _statement.bindLong(_argIndex, lED_TYPE);
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, (android.os.CancellationSignal)null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfTCP = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TCP");
            final int _cursorIndexOfLedHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Height");
            final int _cursorIndexOfLedStructType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Struct_Type");
            final int _cursorIndexOfLedWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Width");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfVerLed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "VER_LED");
            final int _cursorIndexOfSupportMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "supportMode");
            final int _cursorIndexOfLedWifiDelayTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "LED_WIFI_DELAY_TIME");
            final int _cursorIndexOfLedType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "LED_TYPE");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDevPass = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dev_pass");
            final int _cursorIndexOfBrightness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Brightness");
            final int _cursorIndexOfPlayMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
            final int _cursorIndexOfPlayTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
            final int _cursorIndexOfBleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ble_name");
            final int _cursorIndexOfBleAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ble_address");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTableSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Table_Size");
            final int _cursorIndexOfBrowseSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Browse_Size");
            final int _cursorIndexOfVer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "VER");
            final int _cursorIndexOfIsShop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isShop");
            // Empty when no device has that LED_TYPE; null is never returned here.
            final java.util.List<DeviceEntity> _result = new java.util.ArrayList<DeviceEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DeviceEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Integer _tmpTCP;
                if (_cursor.isNull(_cursorIndexOfTCP)) {
                    _tmpTCP = null;
                } else {
                    _tmpTCP = _cursor.getInt(_cursorIndexOfTCP);
                }
                final int _tmpLedHeight;
                _tmpLedHeight = _cursor.getInt(_cursorIndexOfLedHeight);
                final String _tmpLedStructType;
                if (_cursor.isNull(_cursorIndexOfLedStructType)) {
                    _tmpLedStructType = null;
                } else {
                    _tmpLedStructType = _cursor.getString(_cursorIndexOfLedStructType);
                }
                final int _tmpLedWidth;
                _tmpLedWidth = _cursor.getInt(_cursorIndexOfLedWidth);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVerLed;
                if (_cursor.isNull(_cursorIndexOfVerLed)) {
                    _tmpVerLed = null;
                } else {
                    _tmpVerLed = _cursor.getString(_cursorIndexOfVerLed);
                }
                final int _tmpSupportMode;
                _tmpSupportMode = _cursor.getInt(_cursorIndexOfSupportMode);
                final int _tmpLedWifiDelayTime;
                _tmpLedWifiDelayTime = _cursor.getInt(_cursorIndexOfLedWifiDelayTime);
                final Integer _tmpLedType;
                if (_cursor.isNull(_cursorIndexOfLedType)) {
                    _tmpLedType = null;
                } else {
                    _tmpLedType = _cursor.getInt(_cursorIndexOfLedType);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpDevPass;
                if (_cursor.isNull(_cursorIndexOfDevPass)) {
                    _tmpDevPass = null;
                } else {
                    _tmpDevPass = _cursor.getString(_cursorIndexOfDevPass);
                }
                final Integer _tmpBrightness;
                if (_cursor.isNull(_cursorIndexOfBrightness)) {
                    _tmpBrightness = null;
                } else {
                    _tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
                }
                final Integer _tmpPlayMode;
                if (_cursor.isNull(_cursorIndexOfPlayMode)) {
                    _tmpPlayMode = null;
                } else {
                    _tmpPlayMode = _cursor.getInt(_cursorIndexOfPlayMode);
                }
                final Integer _tmpPlayTimes;
                if (_cursor.isNull(_cursorIndexOfPlayTimes)) {
                    _tmpPlayTimes = null;
                } else {
                    _tmpPlayTimes = _cursor.getInt(_cursorIndexOfPlayTimes);
                }
                final String _tmpBleName;
                if (_cursor.isNull(_cursorIndexOfBleName)) {
                    _tmpBleName = null;
                } else {
                    _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
                }
                final String _tmpBleAddress;
                if (_cursor.isNull(_cursorIndexOfBleAddress)) {
                    _tmpBleAddress = null;
                } else {
                    _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpTableSize;
                if (_cursor.isNull(_cursorIndexOfTableSize)) {
                    _tmpTableSize = null;
                } else {
                    _tmpTableSize = _cursor.getString(_cursorIndexOfTableSize);
                }
                final String _tmpBrowseSize;
                if (_cursor.isNull(_cursorIndexOfBrowseSize)) {
                    _tmpBrowseSize = null;
                } else {
                    _tmpBrowseSize = _cursor.getString(_cursorIndexOfBrowseSize);
                }
                final String _tmpVer;
                if (_cursor.isNull(_cursorIndexOfVer)) {
                    _tmpVer = null;
                } else {
                    _tmpVer = _cursor.getString(_cursorIndexOfVer);
                }
                final String _tmpIsShop;
                if (_cursor.isNull(_cursorIndexOfIsShop)) {
                    _tmpIsShop = null;
                } else {
                    _tmpIsShop = _cursor.getString(_cursorIndexOfIsShop);
                }
                // Same 22-argument construction as the other device reads.
                _item = new DeviceEntity(_tmpId,_tmpTCP,_tmpLedHeight,_tmpLedStructType,_tmpLedWidth,_tmpName,_tmpVerLed,_tmpSupportMode,_tmpLedWifiDelayTime,_tmpLedType,_tmpCode,_tmpDevPass,_tmpBrightness,_tmpPlayMode,_tmpPlayTimes,_tmpBleName,_tmpBleAddress,_tmpStatus,_tmpTableSize,_tmpBrowseSize,_tmpVer,_tmpIsShop);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * First device whose ble_address equals the argument, or null. With no ORDER BY, if two rows
     * share an address, which one is returned is not defined.
     */
    @Override
    public DeviceEntity getBybleAddress(java.lang.String bleAddress) {
        // The equality is exact and case-sensitive for text under SQLite's default collation, so
        // an address in different letter case will not match.
        final String _sql = "SELECT * FROM deviceEntity WHERE ble_address = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null address binds SQL NULL, matches no row and yields null.
        if (bleAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bleAddress);
        }
        this.database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, (android.os.CancellationSignal)null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfTCP = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TCP");
            final int _cursorIndexOfLedHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Height");
            final int _cursorIndexOfLedStructType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Struct_Type");
            final int _cursorIndexOfLedWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Led_Width");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfVerLed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "VER_LED");
            final int _cursorIndexOfSupportMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "supportMode");
            final int _cursorIndexOfLedWifiDelayTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "LED_WIFI_DELAY_TIME");
            final int _cursorIndexOfLedType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "LED_TYPE");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDevPass = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dev_pass");
            final int _cursorIndexOfBrightness = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Brightness");
            final int _cursorIndexOfPlayMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
            final int _cursorIndexOfPlayTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
            final int _cursorIndexOfBleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ble_name");
            final int _cursorIndexOfBleAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ble_address");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTableSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Table_Size");
            final int _cursorIndexOfBrowseSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Browse_Size");
            final int _cursorIndexOfVer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "VER");
            final int _cursorIndexOfIsShop = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isShop");
            final DeviceEntity _result;
            // Only the first row is read, even if more match.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Integer _tmpTCP;
                if (_cursor.isNull(_cursorIndexOfTCP)) {
                    _tmpTCP = null;
                } else {
                    _tmpTCP = _cursor.getInt(_cursorIndexOfTCP);
                }
                final int _tmpLedHeight;
                _tmpLedHeight = _cursor.getInt(_cursorIndexOfLedHeight);
                final String _tmpLedStructType;
                if (_cursor.isNull(_cursorIndexOfLedStructType)) {
                    _tmpLedStructType = null;
                } else {
                    _tmpLedStructType = _cursor.getString(_cursorIndexOfLedStructType);
                }
                final int _tmpLedWidth;
                _tmpLedWidth = _cursor.getInt(_cursorIndexOfLedWidth);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVerLed;
                if (_cursor.isNull(_cursorIndexOfVerLed)) {
                    _tmpVerLed = null;
                } else {
                    _tmpVerLed = _cursor.getString(_cursorIndexOfVerLed);
                }
                final int _tmpSupportMode;
                _tmpSupportMode = _cursor.getInt(_cursorIndexOfSupportMode);
                final int _tmpLedWifiDelayTime;
                _tmpLedWifiDelayTime = _cursor.getInt(_cursorIndexOfLedWifiDelayTime);
                final Integer _tmpLedType;
                if (_cursor.isNull(_cursorIndexOfLedType)) {
                    _tmpLedType = null;
                } else {
                    _tmpLedType = _cursor.getInt(_cursorIndexOfLedType);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpDevPass;
                if (_cursor.isNull(_cursorIndexOfDevPass)) {
                    _tmpDevPass = null;
                } else {
                    _tmpDevPass = _cursor.getString(_cursorIndexOfDevPass);
                }
                final Integer _tmpBrightness;
                if (_cursor.isNull(_cursorIndexOfBrightness)) {
                    _tmpBrightness = null;
                } else {
                    _tmpBrightness = _cursor.getInt(_cursorIndexOfBrightness);
                }
                final Integer _tmpPlayMode;
                if (_cursor.isNull(_cursorIndexOfPlayMode)) {
                    _tmpPlayMode = null;
                } else {
                    _tmpPlayMode = _cursor.getInt(_cursorIndexOfPlayMode);
                }
                final Integer _tmpPlayTimes;
                if (_cursor.isNull(_cursorIndexOfPlayTimes)) {
                    _tmpPlayTimes = null;
                } else {
                    _tmpPlayTimes = _cursor.getInt(_cursorIndexOfPlayTimes);
                }
                final String _tmpBleName;
                if (_cursor.isNull(_cursorIndexOfBleName)) {
                    _tmpBleName = null;
                } else {
                    _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
                }
                final String _tmpBleAddress;
                if (_cursor.isNull(_cursorIndexOfBleAddress)) {
                    _tmpBleAddress = null;
                } else {
                    _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final String _tmpTableSize;
                if (_cursor.isNull(_cursorIndexOfTableSize)) {
                    _tmpTableSize = null;
                } else {
                    _tmpTableSize = _cursor.getString(_cursorIndexOfTableSize);
                }
                final String _tmpBrowseSize;
                if (_cursor.isNull(_cursorIndexOfBrowseSize)) {
                    _tmpBrowseSize = null;
                } else {
                    _tmpBrowseSize = _cursor.getString(_cursorIndexOfBrowseSize);
                }
                final String _tmpVer;
                if (_cursor.isNull(_cursorIndexOfVer)) {
                    _tmpVer = null;
                } else {
                    _tmpVer = _cursor.getString(_cursorIndexOfVer);
                }
                final String _tmpIsShop;
                if (_cursor.isNull(_cursorIndexOfIsShop)) {
                    _tmpIsShop = null;
                } else {
                    _tmpIsShop = _cursor.getString(_cursorIndexOfIsShop);
                }
                _result = new DeviceEntity(_tmpId,_tmpTCP,_tmpLedHeight,_tmpLedStructType,_tmpLedWidth,_tmpName,_tmpVerLed,_tmpSupportMode,_tmpLedWifiDelayTime,_tmpLedType,_tmpCode,_tmpDevPass,_tmpBrightness,_tmpPlayMode,_tmpPlayTimes,_tmpBleName,_tmpBleAddress,_tmpStatus,_tmpTableSize,_tmpBrowseSize,_tmpVer,_tmpIsShop);
            } else {
                // null signals that no device has this address.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * connectEntity rows whose type is 0, largest id first; the twin of getAp with the filter
     * value changed.
     */
    @Override
    public java.util.List getWifi() {
        // The type value is fixed in the SQL text, so there are no bind arguments.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT * FROM connectEntity where type = 0 order by id desc",
                0
        );
        this.database.assertNotSuspendingTransaction();
        android.database.Cursor _cursor = androidx.room.util.DBUtil.query(
                this.database,
                _statement,
                false,
                (android.os.CancellationSignal) null
        );
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "id"
            );
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "type"
            );
            int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "name"
            );
            int _cursorIndexOfPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "password"
            );
            int _cursorIndexOfDevicePassword =
                    androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                            _cursor,
                            "devicePassword"
                    );
            int _cursorIndexOfExt1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext1"
            );
            int _cursorIndexOfExt2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext2"
            );
            int _cursorIndexOfExt3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext3"
            );
            int _cursorIndexOfExt4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(
                    _cursor,
                    "ext4"
            );
            // Empty when no row has type 0, never null.
            java.util.List _result = new java.util.ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConnectEntity _item;
                final java.lang.Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final java.lang.String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final java.lang.String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                final java.lang.String _tmpDevicePassword;
                if (_cursor.isNull(_cursorIndexOfDevicePassword)) {
                    _tmpDevicePassword = null;
                } else {
                    _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
                }
                final java.lang.String _tmpExt1;
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _tmpExt1 = null;
                } else {
                    _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                }
                final java.lang.String _tmpExt2;
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _tmpExt2 = null;
                } else {
                    _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                }
                final java.lang.String _tmpExt3;
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _tmpExt3 = null;
                } else {
                    _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                }
                final java.lang.String _tmpExt4;
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _tmpExt4 = null;
                } else {
                    _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
                }
                // Nine positional arguments in the same order as the other connect mappings.
                _item = new ConnectEntity(_tmpId,_tmpType,_tmpName,_tmpPassword,_tmpDevicePassword,_tmpExt1,_tmpExt2,_tmpExt3,_tmpExt4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Upserts a color row inside one transaction. An entity whose key already exists updates that
     * row instead of failing. This reaches the color adapters only on an instance whose daoType
     * took the constructor's default branch.
     */
    @Override
    public void insert(ColorEntity value) {
        // The coroutine-transaction check comes before beginTransaction so a failure leaves
        // nothing open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Room's upsert attempts the insert first; on a unique-constraint conflict it runs the
            // update half. Any other exception propagates and the finally block rolls back.
            this.upsertAdapter.upsert(value);
            // Without this mark, endTransaction would discard the upsert.
            this.database.setTransactionSuccessful();
            return;
        } finally {
            // Ends the transaction on both success and failure; a skipped success mark means
            // rollback.
            this.database.endTransaction();
        }
    }

    /**
     * ConnectEntity upsert. It needs daoType 1, because upsertAdapter was built by the
     * constructor, not chosen here.
     */
    @Override
    public void insert(ConnectEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * DeviceEntity upsert. It needs daoType 2; a device with an existing ID is updated in place.
     */
    @Override
    public void insert(DeviceEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * GraffitiEntity upsert. It needs daoType 3, with the same transaction sequence as the other
     * insert overloads.
     */
    @Override
    public void insert(GraffitiEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * PlayListEntity upsert. It needs daoType 4.
     */
    @Override
    public void insert(PlayListEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * ScrawlSearchHistoryEntity upsert. It needs daoType 5, the only value the constructor maps to
     * these adapters.
     */
    @Override
    public void insert(ScrawlSearchHistoryEntity value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertAdapter.upsert(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Matches connectEntity names with SQL LIKE against the key exactly as given, largest id
     * first, and adds no wildcards. So "home" matches only names equal to it, ignoring ASCII case,
     * while "%home%" matches any name containing it. Rows of every type are searched.
     */
    @Override
    public List searchWifi(String searchKey) {
        // LIKE's pattern comes from the bound argument, so % and _ inside searchKey act as
        // wildcards rather than literal characters.
        final String _sql = "SELECT * FROM connectEntity where name like ? order by id desc";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL; name LIKE NULL is never true, so the result is an empty list.
        if (searchKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchKey);
        }
        this.database.assertNotSuspendingTransaction();
        // Same uncopied, uncancellable cursor as the other reads, closed in the finally block.
        final android.database.Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, (android.os.CancellationSignal)null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfDevicePassword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "devicePassword");
            final int _cursorIndexOfExt1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
            final int _cursorIndexOfExt2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
            final int _cursorIndexOfExt3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
            final int _cursorIndexOfExt4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
            // Presized by match count; empty when nothing matches.
            final java.util.List<ConnectEntity> _result = new java.util.ArrayList<ConnectEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ConnectEntity _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                final String _tmpDevicePassword;
                if (_cursor.isNull(_cursorIndexOfDevicePassword)) {
                    _tmpDevicePassword = null;
                } else {
                    _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
                }
                final String _tmpExt1;
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _tmpExt1 = null;
                } else {
                    _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                }
                final String _tmpExt2;
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _tmpExt2 = null;
                } else {
                    _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                }
                final String _tmpExt3;
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _tmpExt3 = null;
                } else {
                    _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                }
                final String _tmpExt4;
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _tmpExt4 = null;
                } else {
                    _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
                }
                // Nine positional arguments, same order as getAp and getWifi.
                _item = new ConnectEntity(_tmpId,_tmpType,_tmpName,_tmpPassword,_tmpDevicePassword,_tmpExt1,_tmpExt2,_tmpExt3,_tmpExt4);
                _result.add(_item);
            }
            // Returned from inside try, so the cursor is closed and the query released before the
            // caller gets the list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
