/*
 * Reads and writes the DeviceGroupDBEntity and DeviceRelationDBEntity tables through the
 * RoomDatabase passed in. The queries bind groupId as an argument and build one entity per cursor
 * row, keeping SQL NULL as Java null. The inserts fill ContentValues with the non-key columns and
 * call upsert. upsert adds the key only when the entity has one and inserts with CONFLICT_REPLACE
 * inside a transaction; an entity with no key then takes the returned row id. The deletes skip
 * entities with no key and otherwise delete by key in a transaction.
 */
package com.tornerex.diantu.data.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity;
import com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity;

import java.util.ArrayList;
import java.util.List;

/** Room-style implementation of DeviceGroupDao over the app's database (AppDatabase_Impl). */
public final class DeviceGroupDao_Impl implements DeviceGroupDao {
    private static final String GROUP = "DeviceGroupDBEntity";
    private static final String RELATION = "DeviceRelationDBEntity";
    private final RoomDatabase db;

    public DeviceGroupDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * A numeric getter on a NULL column yields 0, so isNull is checked first;
     * getColumnIndexOrThrow throws IllegalArgumentException when the result has no column of that
     * name.
     */
    private static Long longOrNull(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getLong(i);
    }

    private static Integer intOrNull(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    private static String stringOrNull(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public List<DeviceGroupDBEntity> getDeviceGroupByGroupId(long groupId) {
        List<DeviceGroupDBEntity> list = new ArrayList<>();
        // The groupId is bound to the ? placeholder, and try-with-resources closes the cursor even
        // if building an entity throws; no matching rows gives an empty list.
        try (Cursor c = db.query(new SimpleSQLiteQuery("SELECT * FROM `DeviceGroupDBEntity` WHERE groupId = ?", new Object[]{groupId}))) {
            while (c.moveToNext()) {
                list.add(new DeviceGroupDBEntity(longOrNull(c, "groupId"), stringOrNull(c, "name"), intOrNull(c, "t"),
                        intOrNull(c, "playMode"), intOrNull(c, "brightness"), intOrNull(c, "playNumber"),
                        stringOrNull(c, "deviceHashId")));
            }
        }
        return list;
    }

    @Override
    public List<DeviceRelationDBEntity> queryDeviceGroupRelation(long groupId) {
        List<DeviceRelationDBEntity> list = new ArrayList<>();
        try (Cursor c = db.query(new SimpleSQLiteQuery("SELECT * FROM `DeviceRelationDBEntity` WHERE groupId = ?", new Object[]{groupId}))) {
            while (c.moveToNext()) {
                list.add(new DeviceRelationDBEntity(longOrNull(c, "id"), longOrNull(c, "groupId"),
                        stringOrNull(c, "deviceId"), stringOrNull(c, "dir")));
            }
        }
        return list;
    }

    /** INSERT OR REPLACE by primary key; a new row's id is written back into the entity. */
    private long upsert(String table, String key, Long id, ContentValues values) {
        // For an entity with key 5 the values carry key 5, and CONFLICT_REPLACE replaces the
        // stored row with that key; with a null key the column is left out and the row goes in as
        // new.
        if (id != null) {
            values.put(key, id);
        }
        SupportSQLiteDatabase w = db.getOpenHelper().getWritableDatabase();
        // An exception before setTransactionSuccessful leaves the transaction unmarked, so
        // endTransaction in finally rolls it back instead of committing.
        db.beginTransaction();
        try {
            long rowId = w.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdateDeviceGroup(DeviceGroupDBEntity group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        values.put("t", group.getT());
        values.put("playMode", group.getPlayMode());
        values.put("brightness", group.getBrightness());
        values.put("playNumber", group.getPlayNumber());
        values.put("deviceHashId", group.getDeviceHashId());
        long rowId = upsert(GROUP, "groupId", group.getGroupId(), values);
        // Only a key that was null is filled from rowId; an entity that already had a key keeps
        // it.
        if (group.getGroupId() == null) {
            group.setGroupId(rowId);
        }
    }

    @Override
    public void insertGroupRelation(DeviceRelationDBEntity relation) {
        ContentValues values = new ContentValues();
        values.put("groupId", relation.getGroupId());
        values.put("deviceId", relation.getDeviceId());
        values.put("dir", relation.getDir());
        long rowId = upsert(RELATION, "id", relation.getId(), values);
        if (relation.getId() == null) {
            relation.setId(rowId);
        }
    }

    private void delete(String table, String key, Long id) {
        // An entity that was never stored has no key to match, so the call does nothing.
        if (id == null) {
            return;
        }
        db.beginTransaction();
        try {
            db.getOpenHelper().getWritableDatabase().delete(table, "`" + key + "` = ?", new Object[]{id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteDeviceGroup(DeviceGroupDBEntity group) {
        delete(GROUP, "groupId", group.getGroupId());
    }

    @Override
    public void deleteGroupRelation(DeviceRelationDBEntity relation) {
        delete(RELATION, "id", relation.getId());
    }
}
