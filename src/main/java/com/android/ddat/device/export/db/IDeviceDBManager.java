package com.android.ddat.device.export.db;

import com.tornerex.diantu.data.bean.database.DeviceEntity;
import java.util.List;

/**
 * The stored devices, for the modules that don't reach the database themselves (written from
 * its built caller, the ad task centre's localBleDeviceList, which reads it as `all`).
 */
public interface IDeviceDBManager {
    List<DeviceEntity> getAll();
}
