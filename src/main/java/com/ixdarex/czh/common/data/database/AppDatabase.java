package com.ixdarex.czh.common.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tornerex.common.base.application.BaseApplication;
import com.tornerex.diantu.data.database.dao.ColorDao;
import com.tornerex.diantu.data.database.dao.ConnectDao;
import com.tornerex.diantu.data.database.dao.DeviceDao;
import com.tornerex.diantu.data.database.dao.DeviceGroupDao;
import com.tornerex.diantu.data.database.dao.GraffitiDao;
import com.tornerex.diantu.data.database.dao.PlayListDao;
import com.tornerex.diantu.data.database.dao.ScrawlSearchHistoryDao;

/**
 * The app's Room database (schema version 21; the implementation is AppDatabase_Impl). Screens
 * query it on the main thread, so main-thread queries are allowed.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "diantu.db";

    /** The database opened by the last getInstance call. */
    public static volatile AppDatabase instance;
    private static Context instanceContext;

    public abstract ColorDao getColorDao();

    public abstract ConnectDao getConnectDao();

    public abstract DeviceDao getDeviceDao();

    public abstract GraffitiDao getGraffitiDao();

    public abstract PlayListDao getPlayListDao();

    public abstract ScrawlSearchHistoryDao getScrawlSearchHistoryDao();

    /** The device-group tables (version 21). */
    public abstract DeviceGroupDao getDeviceGroupDao();

    public static AppDatabase getInstance() {
        return getInstance(BaseApplication.baseAppContext);
    }

    /** One database per application: a new application (e.g. a new test run) opens its own. */
    public static synchronized AppDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instanceContext != appContext) {
            instance = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
            instanceContext = appContext;
        }
        return instance;
    }
}
