/*
 * Wi-Fi helpers built on WifiManager. One reads the hotspot configuration's SSID or pre-shared key
 * through the hidden getWifiApConfiguration method called by reflection. Another tests whether the
 * hotspot is enabled by comparing the hidden getWifiApState result with the WIFI_AP_STATE_ENABLED
 * field. A third returns the connected network's SSID without quotes. Reflection failures in the
 * first two are printed and become null, false or the text Unknown rather than being thrown.
 */
package com.tornerex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tornerex.common.base.application.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class APUtils {

    /**
     * flag 0 selects the SSID and any other value the key; either falls back to "Unknown" when the
     * configuration could not be read, the field was not found, or it held null (its toString
     * throws and is caught).
     */
    public static String getApSSIDAndPwd(Context context, int flag) {
        String ssid = null;
        String ssidpwd = null;
        @SuppressLint("PrivateApi") WifiConfiguration config = getWifiConfiguration(context);
        if (config != null) {
            // getDeclaredFields lists only fields declared on the runtime class itself, not
            // inherited ones.
            Field[] fields = config.getClass().getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    try {
                        if (field.getName().equals("SSID")) {
                            ssid = (field.get(config)).toString();
                        } else if (field.getName().equals("preSharedKey")) {
                            ssidpwd = (field.get(config)).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (ssid == null) {
            ssid = "Unknown";
        }
        if (ssidpwd == null) {
            ssidpwd = "Unknown";
        }
        if (flag == 0) {
            return ssid;
        }

        return ssidpwd;

    }

    @SuppressLint("PrivateApi")
    public static WifiConfiguration getWifiConfiguration(Context context) {
        WifiConfiguration config = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            method.setAccessible(true);
            config = (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return config;
    }

    /**
     * 判断ap热点是否打开
     */
    public static boolean isWifiApOpen() {
        try {
            WifiManager manager = (WifiManager) (BaseApplication.baseAppContext.getSystemService(Context.WIFI_SERVICE));
            // getDeclaredMethod only finds methods declared on the runtime WifiManager class; when
            // it is absent, the NoSuchMethodException is caught and the method returns false.
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");
            int state = (int) method.invoke(manager);
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
            String ssid = manager.getConnectionInfo().getSSID();
            String ip = manager.getConnectionInfo().getIpAddress() + "";
            int frequency = manager.getConnectionInfo().getFrequency();
            // The enabled value is read from the manager's own field at run time rather than being
            // written into the code.
            if (state == (Integer) field.get(manager)) {
                return true;
            } else {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return false;
    }


    public static String getConnectWifiSsid() {
        String wifiId = null;
        WifiManager wifiManager = (WifiManager) BaseApplication.baseAppContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String name = wifiInfo.getSSID();
        int ip = wifiInfo.getIpAddress();
        boolean success = wifiManager.startScan();


        List<ScanResult> list = wifiManager.getScanResults();
        int size = list.size();
        for (ScanResult result : list
                ) {
            String s = result.SSID;
        }
        wifiId = wifiInfo.getSSID();
        // replace removes every double quote, so the quotes around the SSID from getConnectionInfo
        // are dropped, e.g. "Home" in quotes becomes Home.
        wifiId = wifiId.replace("\"", "");
        wifiId = wifiId.replace("\"", "");
        return wifiId;
    }

}
