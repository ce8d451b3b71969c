package com.tornerex.diantu.ui.device.info;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ixdarex.czh.common.base.view.BaseActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tornerex.diantu.R;
import com.tornerex.diantu.data.bean.database.DeviceEntity;
import com.tornerex.diantu.data.bean.request.SoftNewestRequest;
import com.tornerex.diantu.data.bean.request.UpgradeRequest;
import com.tornerex.diantu.data.bean.response.Record;
import com.tornerex.diantu.data.bean.response.SoftNewestResponse;
import com.tornerex.diantu.databinding.ActivityDeviceInfoBinding;

import java.io.File;

/**
 * A device's information and its firmware upgrade. Opened with a saved device ("deviceEntity", and
 * "needToUpgrade" when a newer firmware is known) by the device detail screen and the device page
 * manager, or with a server equipment record ("equipmentRecord") by the personal device list. The
 * upgrade asks the server for the newest firmware, downloads it and hands it to DeviceService
 * (send_to_device_upgrade_file), whose progress events (Integer) are shown here.
 */
public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding> {
    private DeviceInfoViewModel mViewModel;
    private DeviceEntity deviceEntity;

    @Override
    public ActivityDeviceInfoBinding getViewBiding() {
        return ActivityDeviceInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityDeviceInfoBinding binding = getMViewBiding();
        deviceEntity = getIntent().getParcelableExtra("deviceEntity");
        Record record = getIntent().getParcelableExtra("equipmentRecord");
        boolean needToUpgrade = getIntent().getBooleanExtra("needToUpgrade", false);
        binding.ivBack.setOnClickListener(new DeviceInfoClickListener(this, 0));
        binding.tvUpgrade.setOnClickListener(new DeviceInfoClickListener(this, 1));
        if (deviceEntity != null) {
            binding.tvDeviceName.setText(String.valueOf(deviceEntity.getN()));
            binding.tvDeviceId.setText(getString(R.string.device_tip7) + deviceEntity.getID());
            binding.tvScreenSize.setText(deviceEntity.getW() + " x " + deviceEntity.getH());
            binding.tvVersion.setText(String.valueOf(deviceEntity.getV()));
            binding.tvUpgrade.setVisibility(needToUpgrade ? View.VISIBLE : View.GONE);
        } else if (record != null) {
            binding.tvDeviceName.setText(record.getDeviceName());
            binding.tvDeviceId.setText(getString(R.string.device_tip7) + record.getDeviceNumber());
            binding.tvScreenSize.setText(record.getWide() + " x " + record.getHigh());
            binding.tvVersion.setText(record.getConnectionType());
            binding.tvUpgrade.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        mViewModel = getViewModel(DeviceInfoViewModel.class);
        setupLiveDataObservers();
    }

    private void setupLiveDataObservers() {
        LiveEventBus.get("ank_upgrade_receive", Integer.class).observe(this, new DeviceInfoValueObserver(this, 1));
        // the newest firmware: downloaded into the app's Downloads folder
        mViewModel.getSoftNewestResponse().observe(this, new Observer<SoftNewestResponse>() {
            @Override
            public void onChanged(SoftNewestResponse response) {
                String[] parts = response.getFileLink().split("/");
            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + parts[parts.length - 1];
                mViewModel.downloadFile(response.getFileLink(), path);
            }
        });
        // downloaded: DeviceService sends it to the device
        mViewModel.getSoftNewestPath().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                SoftNewestResponse response = mViewModel.getSoftNewestResponse().getValue();
                if (deviceEntity == null || response == null) {
                    return;
                }
                showProgressDialog(getString(R.string.device_upgrade_begin));
                LiveEventBus.get("send_to_device_upgrade_file", UpgradeRequest.class)
                        .post(new UpgradeRequest(deviceEntity, response, path));
            }
        });
        LiveEventBus.get("show_upgrade_dialog", Integer.class).observe(this, new DeviceInfoValueObserver(this, 3));
        LiveEventBus.get("ank_upgrade_success", Integer.class).observe(this, new DeviceInfoValueObserver(this, 0));
        LiveEventBus.get("ank_upgrade_error", Integer.class).observe(this, new DeviceInfoValueObserver(this, 2));
    }

    /** The back button. */
    static void lambda$onCreate$1(DeviceInfoActivity activity, View view) {
        activity.finish();
    }

    /** The upgrade button: asks the server for the device's newest firmware. */
    static void lambda$onCreate$2(DeviceInfoActivity activity, View view) {
        DeviceEntity device = activity.deviceEntity;
        if (device == null) {
            return;
        }
        activity.mViewModel.softNewest(new SoftNewestRequest(String.valueOf(device.getN()),
                String.valueOf(device.getV()), String.valueOf(device.getW()), String.valueOf(device.getH()),
                String.valueOf(device.getS())));
    }

    /** The device is about to receive the firmware. */
    static void lambda$setupLiveDataObservers$0(DeviceInfoActivity activity, Integer value) {
        activity.showContextLoading(activity.getString(R.string.upgrade_receive));
    }

    /** The upgrade status the services post: a string resource. */
    static void lambda$setupLiveDataObservers$3(DeviceInfoActivity activity, Integer value) {
        activity.getMViewBiding().tvUpgradeStatus.setText(value);
        activity.showContextLoading(activity.getString(value));
    }

    /** The device took the new firmware. */
    static void lambda$setupLiveDataObservers$5(DeviceInfoActivity activity, Integer value) {
        activity.cancelContextLoadingNow();
        activity.cancelLoadingDialogNow();
        activity.getMViewBiding().tvUpgradeStatus.setText(R.string.dd_upgrade_done);
        activity.getMViewBiding().tvUpgrade.setVisibility(View.GONE);
    }

    /** The upgrade failed. */
    static void lambda$setupLiveDataObservers$7(DeviceInfoActivity activity, Integer value) {
        activity.cancelContextLoadingNow();
        activity.cancelLoadingDialogNow();
        activity.getMViewBiding().tvUpgradeStatus.setText(R.string.dd_upgrade_failed);
    }
}
