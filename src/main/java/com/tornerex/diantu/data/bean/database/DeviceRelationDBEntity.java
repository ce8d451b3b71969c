/*
 * Room row that links one device id to a group id with a side text; Room fills and reads the
 * private columns through the getters and setters.
 */
package com.tornerex.diantu.data.bean.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One device of a group and its side, "LEFT" or "RIGHT" (table DeviceRelationDBEntity), used by
 * DeviceGroupEntity and the group view model.
 */
@Entity
public class DeviceRelationDBEntity {
    /**
     * Boxed Long left null on a new row, so Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Long id;
    /**
     * Plain column with no declared foreign key, so Room does not check that the group exists.
     */
    @ColumnInfo(name = "groupId")
    private Long groupId;
    @ColumnInfo(name = "deviceId")
    private String deviceId;
    /**
     * Stored as free text; nothing in this class limits it to the two side values.
     */
    @ColumnInfo(name = "dir")
    private String dir;

    /**
     * Leaves all four fields null.
     */
    public DeviceRelationDBEntity() {
    }

    public DeviceRelationDBEntity(Long id, Long groupId, String deviceId, String dir) {
        this.id = id;
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.dir = dir;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    @Override
    public String toString() {
        return "DeviceRelationDBEntity{id=" + id + ", groupId=" + groupId + ", deviceId=" + deviceId + ", dir=" + dir + "}";
    }
}
