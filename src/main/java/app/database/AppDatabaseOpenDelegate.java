/*
 * Defines the SQL schema of eight entity tables plus Room's master table for a Room database,
 * together with the expected column descriptions used to check an opened file. RoomOpenHelper
 * drives these hooks: createAllTables on a file with no schema, dropAllTables when the file is
 * discarded, onPreMigrate and onPostMigrate around migration steps, onValidateSchema to compare
 * the live schema with the expected one, and onOpen once the connection is ready. The held
 * database object is the shared state. onOpen attaches the connection to it, and every hook that
 * notifies callbacks reads them from it. The CREATE statements, the expected descriptions and the
 * migrations' SQL must describe the same columns, or validation fails.
 */
package app.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixdarex.czh.common.data.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Open delegate for schema version 21. It creates, drops and validates the eight entity tables and
 * forwards lifecycle events to the database's callbacks.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Target of every lifecycle hook: it supplies the callback lists that are iterated, and onOpen
     * hands it the live connection.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase) {
        // 21 must equal the end of the last migration step, where variant 8 goes from 20 to 21.
        // Otherwise Room finds no migration path for existing files.
        super(21);
        this.database = appDatabase;
    }

    /**
     * Builds the full current schema in one pass. Because every statement uses IF NOT EXISTS,
     * running it where tables already exist leaves them and their rows untouched. Names, types,
     * NOT NULL flags and primary keys here must equal the descriptions in onValidateSchema and the
     * tables the migration chain produces, so that a fresh file and an upgraded one end up alike.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // An `id INTEGER PRIMARY KEY AUTOINCREMENT` column carries no NOT NULL, which is why its
        // expected description has notNull false and primary-key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GraffitiEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `picture_path` TEXT NOT NULL, `compress_path` TEXT NOT NULL, `txt_path` TEXT NOT NULL, `wake_word` TEXT, " + "`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `is_frame` INTEGER NOT NULL, `isCheck` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScrawlSearchHistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT," + " `history` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ColorEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` INTEGER NOT NULL, `isCheck` INTEGER NOT NULL, `isEdit` INTEGER NOT NULL)");
        // The primary key is the text ID rather than an autoincrement integer. Column order does
        // not matter to validation, because expected columns sit in a map keyed by name, so isShop
        // can come last here while the migration chain appends it after the rebuild.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`ID` TEXT NOT NULL, `TCP` INTEGER, `Led_Height` INTEGER NOT NULL, `Led_Struct_Type` TEXT NOT NULL, `Led_Width` INTEGER NOT NULL, `Name` TEXT NOT NULL, `VER_LED` TEXT NOT NULL, `supportMode` INTEGER NOT NULL, `LED_WIFI_DELAY_TIME` INTEGER NOT NULL, `LED_TYPE` INTEGER, `code` TEXT, `dev_pass` TEXT NOT NULL, `Brightness` INTEGER, `play_mode` INTEGER, `play_times` INTEGER, `ble_name` TEXT, `ble_address` TEXT, `status` INTEGER NOT NULL, `Table_Size` TEXT NOT NULL, `Browse_Size` TEXT NOT NULL, `VER` TEXT, `isShop` TEXT, PRIMARY KEY(`ID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `password` TEXT NOT NULL, `devicePassword` TEXT NOT NULL, `ext1` TEXT NOT NULL, `ext2` TEXT NOT NULL, `ext3` TEXT NOT NULL, `ext4` TEXT NOT NULL)");
        // ID is INTEGER NOT NULL with a separate PRIMARY KEY clause and no AUTOINCREMENT; the
        // explicit NOT NULL is why its expected description has notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayListEntity` (`ID` INTEGER NOT NULL, `file_url` TEXT, `file_name` TEXT, `width` INTEGER, `height` INTEGER, `times` INTEGER, `device_id` TEXT, `is_synchronized` INTEGER, `isChecked` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // Same statement text as the migration step from 20 to 21, so fresh and upgraded files get
        // identical group tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceGroupDBEntity` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `t` INTEGER, `playMode` INTEGER, `brightness` INTEGER, `playNumber` INTEGER, `deviceHashId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceRelationDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `groupId` INTEGER, `deviceId` TEXT, `dir` TEXT)");
        // Room's bookkeeping table, created alongside the entity tables but never dropped by
        // dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," + "identity_hash TEXT)");
        // Stores the schema's identity hash under a fixed id, so OR REPLACE keeps a single row
        // however often this runs. Room compares the stored hash on later opens, so it has to
        // change whenever the schema above changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash)" + " VALUES(42, '5b1f0c3e7a9d4e21b86c2f4a1d7e9c30')");
    }

    /**
     * Removes the eight entity tables and leaves room_master_table in place. IF EXISTS lets it run
     * without error on a file where some or none of the tables exist.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `GraffitiEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ScrawlSearchHistoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ColorEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ConnectEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceGroupDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceRelationDBEntity`");
        // Callbacks are notified only after every drop has run, so they see a file without entity
        // tables. When the null check passes, each index below the reported size gets
        // onDestructiveMigration with the same connection.
        if ((AppDatabase_Impl.getCallbacks(this.database) != null)) {
            for (int _i = 0, _size = AppDatabase_Impl.getCallbackList(this.database).size(); _i < _size; _i++) {
                AppDatabase_Impl.getRoomCallbacks(this.database).get(_i).onDestructiveMigration(_db);
            }
        }
    }

    /**
     * Runs no SQL and only forwards the event: when the null check passes, each callback at an
     * index below the reported size receives onCreate with the new connection.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        if ((AppDatabase_Impl.getDatabaseCallbacks(this.database) != null)) {
            for (int _i = 0, _size = AppDatabase_Impl.getOpenCallbacks(this.database).size(); _i < _size; _i++) {
                AppDatabase_Impl.getCloseCallbacks(this.database).get(_i).onCreate(_db);
            }
        }
    }

    /**
     * Wires the opened connection into the database object before anything else can use it.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is attached and the invalidation tracker initialised before the callback
        // loop, so any callback's onOpen already finds the database bound to this connection.
        AppDatabase_Impl.setDatabase(this.database, _db);
        AppDatabase_Impl.initInvalidationTracker(this.database, _db);
        if ((AppDatabase_Impl.getMigrationCallbacks(this.database) != null)) {
            for (int _i = 0, _size = AppDatabase_Impl.getCreateCallbacks(this.database).size(); _i < _size; _i++) {
                AppDatabase_Impl.getCallbackItems(this.database).get(_i).onOpen(_db);
            }
        }
    }

    /**
     * Clears Room's FTS sync triggers before any migration step runs, so schema changes are not
     * hindered by them.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Nothing runs after the migrations; the schema here declares no views or FTS tables that
     * would need restoring.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    /**
     * Builds the expected TableInfo for each table from hand-written Column descriptions, reads
     * the live one with TableInfo.read and compares the two with equals. It returns at the first
     * table that differs, so later tables go unchecked and each open reports a single mismatch,
     * with both descriptions in the message. Each map's initial capacity equals that table's
     * column count, for example 10 for GraffitiEntity and 22 for DeviceEntity.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGraffitiEntity = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, declared type, notNull, primary-key position (1 for the sole
        // key column, 0 otherwise), default value and origin. The expected default is null for
        // every column in this method.
        _columnsGraffitiEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("picture_path", new TableInfo.Column("picture_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("compress_path", new TableInfo.Column("compress_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("txt_path", new TableInfo.Column("txt_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("wake_word", new TableInfo.Column("wake_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("is_frame", new TableInfo.Column("is_frame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraffitiEntity.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statements declare no foreign keys or indices;
        // adding one on only one side would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGraffitiEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGraffitiEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGraffitiEntity = new TableInfo("GraffitiEntity", _columnsGraffitiEntity, _foreignKeysGraffitiEntity, _indicesGraffitiEntity);
        // Reads the table as it actually exists in the opened file, to compare against the
        // description built above.
        final TableInfo _existingGraffitiEntity = TableInfo.read(_db, "GraffitiEntity");
        if (!_infoGraffitiEntity.equals(_existingGraffitiEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "GraffitiEntity(com.tornerex.diantu.data.bean.database.GraffitiEntity).\n"
                    + " Expected:\n" + _infoGraffitiEntity + "\n"
                    + " Found:\n" + _existingGraffitiEntity);
        }
        // Two columns: the autoincrement id and a required history text.
        final HashMap<String, TableInfo.Column> _columnsScrawlSearchHistoryEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsScrawlSearchHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScrawlSearchHistoryEntity.put("history", new TableInfo.Column("history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScrawlSearchHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScrawlSearchHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScrawlSearchHistoryEntity = new TableInfo("ScrawlSearchHistoryEntity", _columnsScrawlSearchHistoryEntity, _foreignKeysScrawlSearchHistoryEntity, _indicesScrawlSearchHistoryEntity);
        final TableInfo _existingScrawlSearchHistoryEntity = TableInfo.read(_db, "ScrawlSearchHistoryEntity");
        if (!_infoScrawlSearchHistoryEntity.equals(_existingScrawlSearchHistoryEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "ScrawlSearchHistoryEntity(com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity).\n"
                    + " Expected:\n" + _infoScrawlSearchHistoryEntity + "\n"
                    + " Found:\n" + _existingScrawlSearchHistoryEntity);
        }
        // Every non-key column is NOT NULL in the SQL, so each has notNull true here.
        final HashMap<String, TableInfo.Column> _columnsColorEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsColorEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorEntity.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorEntity.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorEntity.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorEntity = new TableInfo("ColorEntity", _columnsColorEntity, _foreignKeysColorEntity, _indicesColorEntity);
        final TableInfo _existingColorEntity = TableInfo.read(_db, "ColorEntity");
        if (!_infoColorEntity.equals(_existingColorEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "ColorEntity(com.tornerex.diantu.data.bean.ColorEntity).\n"
                    + " Expected:\n" + _infoColorEntity + "\n"
                    + " Found:\n" + _existingColorEntity);
        }
        // The nullable columns here are TCP, LED_TYPE, code, Brightness, play_mode, play_times,
        // ble_name, ble_address, VER and isShop, matching those declared without NOT NULL in
        // createAllTables and the migrations. Changing one flag without changing the SQL makes
        // upgraded files fail validation.
        final HashMap<String, TableInfo.Column> _columnsDeviceEntity = new HashMap<String, TableInfo.Column>(22);
        // The text primary key is declared NOT NULL in the SQL, so unlike the autoincrement ids it
        // has notNull true together with position 1.
        _columnsDeviceEntity.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("TCP", new TableInfo.Column("TCP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Led_Height", new TableInfo.Column("Led_Height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Led_Struct_Type", new TableInfo.Column("Led_Struct_Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Led_Width", new TableInfo.Column("Led_Width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("VER_LED", new TableInfo.Column("VER_LED", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("supportMode", new TableInfo.Column("supportMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("LED_WIFI_DELAY_TIME", new TableInfo.Column("LED_WIFI_DELAY_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("LED_TYPE", new TableInfo.Column("LED_TYPE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("dev_pass", new TableInfo.Column("dev_pass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Brightness", new TableInfo.Column("Brightness", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("play_mode", new TableInfo.Column("play_mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("play_times", new TableInfo.Column("play_times", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("ble_name", new TableInfo.Column("ble_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("ble_address", new TableInfo.Column("ble_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Table_Size", new TableInfo.Column("Table_Size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("Browse_Size", new TableInfo.Column("Browse_Size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("VER", new TableInfo.Column("VER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("isShop", new TableInfo.Column("isShop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceEntity = new TableInfo("DeviceEntity", _columnsDeviceEntity, _foreignKeysDeviceEntity, _indicesDeviceEntity);
        final TableInfo _existingDeviceEntity = TableInfo.read(_db, "DeviceEntity");
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "DeviceEntity(com.tornerex.diantu.data.bean.database.DeviceEntity).\n"
                    + " Expected:\n" + _infoDeviceEntity + "\n"
                    + " Found:\n" + _existingDeviceEntity);
        }
        // Nine columns, all NOT NULL except the autoincrement id; migration step 12 to 13 creates
        // the same definition.
        final HashMap<String, TableInfo.Column> _columnsConnectEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsConnectEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("devicePassword", new TableInfo.Column("devicePassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("ext1", new TableInfo.Column("ext1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("ext2", new TableInfo.Column("ext2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("ext3", new TableInfo.Column("ext3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectEntity.put("ext4", new TableInfo.Column("ext4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectEntity = new TableInfo("ConnectEntity", _columnsConnectEntity, _foreignKeysConnectEntity, _indicesConnectEntity);
        final TableInfo _existingConnectEntity = TableInfo.read(_db, "ConnectEntity");
        if (!_infoConnectEntity.equals(_existingConnectEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "ConnectEntity(com.tornerex.diantu.data.bean.ConnectEntity).\n"
                    + " Expected:\n" + _infoConnectEntity + "\n"
                    + " Found:\n" + _existingConnectEntity);
        }
        // Ten columns, the same as the migration step from 16 to 17 creates.
        final HashMap<String, TableInfo.Column> _columnsPlayListEntity = new HashMap<String, TableInfo.Column>(10);
        // NOT NULL comes from the explicit clause in the SQL, so notNull is true even though ID is
        // also the key.
        _columnsPlayListEntity.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("times", new TableInfo.Column("times", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("is_synchronized", new TableInfo.Column("is_synchronized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayListEntity.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayListEntity = new TableInfo("PlayListEntity", _columnsPlayListEntity, _foreignKeysPlayListEntity, _indicesPlayListEntity);
        final TableInfo _existingPlayListEntity = TableInfo.read(_db, "PlayListEntity");
        if (!_infoPlayListEntity.equals(_existingPlayListEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "PlayListEntity(com.tornerex.diantu.data.bean.database.PlayListEntity).\n"
                    + " Expected:\n" + _infoPlayListEntity + "\n"
                    + " Found:\n" + _existingPlayListEntity);
        }
        // Every column is nullable: groupId is an autoincrement key, and the SQL gives the others
        // no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDeviceGroupDBEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsDeviceGroupDBEntity.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceGroupDBEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceGroupDBEntity.put("t", new TableInfo.Column("t", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceGroupDBEntity.put("playMode", new TableInfo.Column("playMode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceGroupDBEntity.put("brightness", new TableInfo.Column("brightness", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceGroupDBEntity.put("playNumber", new TableInfo.Column("playNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceGroupDBEntity.put("deviceHashId", new TableInfo.Column("deviceHashId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table and the next pass fresh empty sets inline instead of named locals; the
        // comparison behaves the same.
        final TableInfo _infoDeviceGroupDBEntity = new TableInfo("DeviceGroupDBEntity", _columnsDeviceGroupDBEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDeviceGroupDBEntity = TableInfo.read(_db, "DeviceGroupDBEntity");
        if (!_infoDeviceGroupDBEntity.equals(_existingDeviceGroupDBEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "DeviceGroupDBEntity(com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity).\n"
                    + " Expected:\n" + _infoDeviceGroupDBEntity + "\n"
                    + " Found:\n" + _existingDeviceGroupDBEntity);
        }
        // Four nullable columns; groupId declares no foreign key in the SQL, so the expected key
        // set stays empty.
        final HashMap<String, TableInfo.Column> _columnsDeviceRelationDBEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceRelationDBEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRelationDBEntity.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRelationDBEntity.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRelationDBEntity.put("dir", new TableInfo.Column("dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDeviceRelationDBEntity = new TableInfo("DeviceRelationDBEntity", _columnsDeviceRelationDBEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDeviceRelationDBEntity = TableInfo.read(_db, "DeviceRelationDBEntity");
        if (!_infoDeviceRelationDBEntity.equals(_existingDeviceRelationDBEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "DeviceRelationDBEntity(com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity).\n"
                    + " Expected:\n" + _infoDeviceRelationDBEntity + "\n"
                    + " Found:\n" + _existingDeviceRelationDBEntity);
        }
        // Only reached when all eight tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
