/*
 * Room database subclass that builds the SQLite open helper, lists eight tables for change
 * tracking and nine auto-migrations, and hands out DAOs lazily. Room calls createOpenHelper with
 * its configuration, and the helper wraps a RoomOpenHelper driven by an AppDatabaseOpenDelegate
 * that receives this instance. Each DAO getter creates its object once per database under a lock
 * on this, so callers on different threads share one instance. Six DAO interfaces are served by
 * DiantuEntityDao, told apart by an int, and DeviceGroupDao by its own class. clearAllTables
 * empties every table in one transaction and then compacts the file.
 */
package com.ixdarex.czh.common.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tornerex.diantu.data.database.dao.ColorDao;
import com.tornerex.diantu.data.database.dao.ConnectDao;
import com.tornerex.diantu.data.database.dao.DeviceDao;
import com.tornerex.diantu.data.database.dao.DeviceGroupDao;
import com.tornerex.diantu.data.database.dao.DeviceGroupDao_Impl;
import com.tornerex.diantu.data.database.dao.GraffitiDao;
import com.tornerex.diantu.data.database.dao.PlayListDao;
import com.tornerex.diantu.data.database.dao.ScrawlSearchHistoryDao;

import app.database.AppDatabaseOpenDelegate;
import app.database.DatabaseMigration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w.DiantuEntityDao;

/**
 * Room implementation over eight tables. The table names in createInvalidationTracker,
 * getRequiredTypeConverters and clearAllTables must stay in step.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Typed as DiantuEntityDao but returned as six different DAO interfaces, so that class
     * implements them all; volatile lets the unsynchronized first check in each getter see a fully
     * built instance.
     */
    public volatile DiantuEntityDao _colorDao;
    public volatile DiantuEntityDao _connectDao;
    public volatile DiantuEntityDao _deviceDao;
    public volatile DiantuEntityDao _graffitiDao;
    public volatile DiantuEntityDao _playListDao;
    public volatile DiantuEntityDao _scrawlSearchHistoryDao;

    // Static accessors to the protected RoomDatabase state.
    public static List<? extends RoomDatabase.Callback> getCallbackList(AppDatabase_Impl impl) {
        // All nine of these getters return the same mCallbacks list; the method name does not
        // filter callbacks by event.
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getRoomCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getDatabaseCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getOpenCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCloseCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getMigrationCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Sets the protected mDatabase field directly; no other state is touched.
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Forwards to the protected internalInitInvalidationTracker so code outside the subclass
        // can start table tracking on an opened database.
        impl.internalInitInvalidationTracker(database);
    }

    public static List<? extends RoomDatabase.Callback> getCreateCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbackItems(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; writes to any of the eight named
        // tables notify observers registered with this tracker.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "GraffitiEntity", "ScrawlSearchHistoryEntity", "ColorEntity", "DeviceEntity", "ConnectEntity", "PlayListEntity", "DeviceGroupDBEntity", "DeviceRelationDBEntity");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Builds the helper through the configured factory, reusing the configuration's context
        // and database name; the two strings are passed through unchanged as RoomOpenHelper's hash
        // arguments.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new AppDatabaseOpenDelegate(this), "5b1f0c3e7a9d4e21b86c2f4a1d7e9c30", "4919e95561f58c04700ee9ab6b26d55f")).build());
    }

    /**
     * The map of spec instances is not consulted, which matches getRequiredAutoMigrationSpecs
     * declaring no specs.
     */
    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Nine auto-migrations, distinguished only by their int argument.
        return Arrays.asList(new DatabaseMigration(0), new DatabaseMigration(1), new DatabaseMigration(2), new DatabaseMigration(3), new DatabaseMigration(4), new DatabaseMigration(5), new DatabaseMigration(6), new DatabaseMigration(7), new DatabaseMigration(8));
    }

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public ColorDao getColorDao() {
        ColorDao colorDao;
        // Double-checked initialization: the volatile read skips the lock once the DAO is built.
        // Inside the lock, the re-check stops a second instance when threads A and B both saw null
        // and A created it first.
        if (this._colorDao != null) {
            return this._colorDao;
        }
        synchronized (this) {
            if (this._colorDao == null) {
                // Index 0 marks this getter's instance of the shared DiantuEntityDao class; the
                // other getters use 1 to 5.
                this._colorDao = new DiantuEntityDao(this, 0);
            }
            colorDao = this._colorDao;
        }
        return colorDao;
    }

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public ConnectDao getConnectDao() {
        ConnectDao connectDao;
        if (this._connectDao != null) {
            return this._connectDao;
        }
        synchronized (this) {
            if (this._connectDao == null) {
                // Same pattern as getColorDao, with index 1.
                this._connectDao = new DiantuEntityDao(this, 1);
            }
            connectDao = this._connectDao;
        }
        return connectDao;
    }

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public DeviceDao getDeviceDao() {
        DeviceDao deviceDao;
        if (this._deviceDao != null) {
            return this._deviceDao;
        }
        synchronized (this) {
            if (this._deviceDao == null) {
                this._deviceDao = new DiantuEntityDao(this, 2);
            }
            deviceDao = this._deviceDao;
        }
        return deviceDao;
    }

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public GraffitiDao getGraffitiDao() {
        GraffitiDao graffitiDao;
        if (this._graffitiDao != null) {
            return this._graffitiDao;
        }
        synchronized (this) {
            if (this._graffitiDao == null) {
                this._graffitiDao = new DiantuEntityDao(this, 3);
            }
            graffitiDao = this._graffitiDao;
        }
        return graffitiDao;
    }

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public PlayListDao getPlayListDao() {
        PlayListDao playListDao;
        if (this._playListDao != null) {
            return this._playListDao;
        }
        synchronized (this) {
            if (this._playListDao == null) {
                this._playListDao = new DiantuEntityDao(this, 4);
            }
            playListDao = this._playListDao;
        }
        return playListDao;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: none of the nine auto-migrations needs an AutoMigrationSpec instance.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Keys are the seven DAO interfaces, each needing no type converters; the map is built
        // fresh on every call.
        map.put(GraffitiDao.class, Collections.emptyList());
        map.put(ScrawlSearchHistoryDao.class, Collections.emptyList());
        map.put(ColorDao.class, Collections.emptyList());
        map.put(DeviceDao.class, Collections.emptyList());
        map.put(ConnectDao.class, Collections.emptyList());
        map.put(PlayListDao.class, Collections.emptyList());
        map.put(DeviceGroupDao.class, Collections.emptyList());
        return map;
    }

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public ScrawlSearchHistoryDao getScrawlSearchHistoryDao() {
        ScrawlSearchHistoryDao scrawlSearchHistoryDao;
        if (this._scrawlSearchHistoryDao != null) {
            return this._scrawlSearchHistoryDao;
        }
        synchronized (this) {
            if (this._scrawlSearchHistoryDao == null) {
                // Index 5, the last of the six DiantuEntityDao getters.
                this._scrawlSearchHistoryDao = new DiantuEntityDao(this, 5);
            }
            scrawlSearchHistoryDao = this._scrawlSearchHistoryDao;
        }
        return scrawlSearchHistoryDao;
    }

    /**
     * Volatile for the same double-checked initialization as the other DAO fields.
     */
    public volatile DeviceGroupDao _deviceGroupDao;

    @Override // com.ixdarex.czh.common.data.database.AppDatabase
    public DeviceGroupDao getDeviceGroupDao() {
        if (this._deviceGroupDao != null) {
            return this._deviceGroupDao;
        }
        synchronized (this) {
            if (this._deviceGroupDao == null) {
                // The only DAO built from its own implementation class instead of DiantuEntityDao.
                this._deviceGroupDao = new DeviceGroupDao_Impl(this);
            }
            // Returning inside the lock reads the field after the re-check, so the instance just
            // built is the one returned.
            return this._deviceGroupDao;
        }
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries are allowed, so callers
        // must run this off it.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The eight deletes share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `GraffitiEntity`");
            writableDatabase.execSQL("DELETE FROM `ScrawlSearchHistoryEntity`");
            writableDatabase.execSQL("DELETE FROM `ColorEntity`");
            writableDatabase.execSQL("DELETE FROM `DeviceEntity`");
            writableDatabase.execSQL("DELETE FROM `ConnectEntity`");
            writableDatabase.execSQL("DELETE FROM `PlayListEntity`");
            writableDatabase.execSQL("DELETE FROM `DeviceGroupDBEntity`");
            writableDatabase.execSQL("DELETE FROM `DeviceRelationDBEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, closing the transaction before the
            // checkpoint and VACUUM that follow.
            super.endTransaction();
            // Forces the write-ahead log into the main file; closing the cursor releases it at
            // once.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }
}
