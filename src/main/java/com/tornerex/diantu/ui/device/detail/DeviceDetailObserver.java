package com.tornerex.diantu.ui.device.detail;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.DeviceResultEntity;
import com.tornerex.diantu.data.bean.database.DeviceEntity;

/**
 * Twenty-three LiveData handlers of the detail activity share this observer. The kind chosen at
 * construction must match both the handler and the type the LiveData emits.
 */
public final class DeviceDetailObserver implements Observer {
    // selects the activity handler that receives the observed value
    public final int $kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailObserver(DeviceDetailActivity deviceDetailActivity, int i) {
        this.$kind = i;
        this.activity = deviceDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.$kind;
        DeviceDetailActivity deviceDetailActivity = this.activity;
        // Expected types are DeviceEntity for 1 and 4; DeviceResultEntity for 2, 3 and 16; Integer
        // for 9, 10, 12, 13 and 14; and String for all others. A mismatch throws
        // ClassCastException on delivery, not when observing starts, and a null value passes the
        // cast. The case order does not follow handler numbers, so look up the case instead of
        // inferring it.
        switch (i) {
            case 0:
                DeviceDetailActivity.dispatchInitData56(deviceDetailActivity, (String) obj);
                return;
            case 1:
                DeviceDetailActivity.dispatchInitObservers57(deviceDetailActivity, (DeviceEntity) obj);
                return;
            case 2:
                DeviceDetailActivity.dispatchInitData74(deviceDetailActivity, (DeviceResultEntity) obj);
                return;
            case 3:
                DeviceDetailActivity.dispatchInitData75(deviceDetailActivity, (DeviceResultEntity) obj);
                return;
            case 4:
                DeviceDetailActivity.dispatchApplyData103(deviceDetailActivity, (DeviceEntity) obj);
                return;
            case 5:
                DeviceDetailActivity.dispatchInitBleWriteObservers104(deviceDetailActivity, (String) obj);
                return;
            case 6:
                DeviceDetailActivity.dispatchInitBleWriteObservers105(deviceDetailActivity, (String) obj);
                return;
            case 7:
                DeviceDetailActivity.dispatchInitData82(deviceDetailActivity, (String) obj);
                return;
            case 8:
                DeviceDetailActivity.dispatchInitBleObservers114(deviceDetailActivity, (String) obj);
                return;
            case 9:
                DeviceDetailActivity.dispatchInitBle2Observers129(deviceDetailActivity, (Integer) obj);
                return;
            case 10:
                DeviceDetailActivity.dispatchInitData87(deviceDetailActivity, (Integer) obj);
                return;
            case 11:
                DeviceDetailActivity.dispatchInitObservers117(deviceDetailActivity, (String) obj);
                return;
            case 12:
                DeviceDetailActivity.dispatchInitData88(deviceDetailActivity, (Integer) obj);
                return;
            case 13:
                DeviceDetailActivity.dispatchInitData89(deviceDetailActivity, (Integer) obj);
                return;
            case 14:
                DeviceDetailActivity.dispatchInitData90(deviceDetailActivity, (Integer) obj);
                return;
            case 15:
                DeviceDetailActivity.dispatchInitBleWriteObservers94(deviceDetailActivity, (String) obj);
                return;
            case 16:
                DeviceDetailActivity.dispatchInitData61(deviceDetailActivity, (DeviceResultEntity) obj);
                return;
            case 17:
                DeviceDetailActivity.dispatchInitBleWriteObservers62(deviceDetailActivity, (String) obj);
                return;
            case 18:
                DeviceDetailActivity.dispatchInitData63(deviceDetailActivity, (String) obj);
                return;
            case 19:
                DeviceDetailActivity.dispatchInitBleWriteObservers64(deviceDetailActivity, (String) obj);
                return;
            case 20:
                DeviceDetailActivity.dispatchInitData68(deviceDetailActivity, (String) obj);
                return;
            case 21:
                DeviceDetailActivity.dispatchInitBleWriteObservers69(deviceDetailActivity, (String) obj);
                return;
            // Kind 22 and any value outside 0 to 21 end up here.
            default:
                DeviceDetailActivity.dispatchInitData70(deviceDetailActivity, (String) obj);
                return;
        }
    }
}
