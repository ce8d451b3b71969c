package com.tornerex.diantu.data.bean.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A left/right device group (table DeviceGroupDBEntity), used by the group screen and its view
 * model and by the group row of the device list. playMode,
 * brightness and playNumber are the group's settings that are sent to both devices; deviceHashId
 * keys the group's playlist; t is the LED type the row's icon is chosen by (as DeviceEntity.T).
 */
@Entity
public class DeviceGroupDBEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "groupId")
    private Long groupId;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "t")
    private Integer t;
    @ColumnInfo(name = "playMode")
    private Integer playMode;
    @ColumnInfo(name = "brightness")
    private Integer brightness;
    @ColumnInfo(name = "playNumber")
    private Integer playNumber;
    @ColumnInfo(name = "deviceHashId")
    private String deviceHashId;

    public DeviceGroupDBEntity() {
    }

    public DeviceGroupDBEntity(Long groupId, String name, Integer t, Integer playMode, Integer brightness,
                               Integer playNumber, String deviceHashId) {
        this.groupId = groupId;
        this.name = name;
        this.t = t;
        this.playMode = playMode;
        this.brightness = brightness;
        this.playNumber = playNumber;
        this.deviceHashId = deviceHashId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getT() {
        return t;
    }

    public void setT(Integer t) {
        this.t = t;
    }

    public Integer getPlayMode() {
        return playMode;
    }

    public void setPlayMode(Integer playMode) {
        this.playMode = playMode;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getPlayNumber() {
        return playNumber;
    }

    public void setPlayNumber(Integer playNumber) {
        this.playNumber = playNumber;
    }

    public String getDeviceHashId() {
        return deviceHashId;
    }

    public void setDeviceHashId(String deviceHashId) {
        this.deviceHashId = deviceHashId;
    }

    @Override
    public String toString() {
        return "DeviceGroupDBEntity{groupId=" + groupId + ", name=" + name + ", t=" + t + ", playMode=" + playMode
                + ", brightness=" + brightness + ", playNumber=" + playNumber + ", deviceHashId=" + deviceHashId + "}";
    }
}
