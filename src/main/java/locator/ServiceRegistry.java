/*
 * Maps an interface's binary name to an ordered list of implementation entries, filled once in the
 * static block. A look-up walks that list, filters by alias, loads each named class by reflection,
 * skips classes that cannot load or do not implement the interface, and returns the first match.
 * Instances come from the no-argument constructor. Cache-2 objects are shared through SINGLETONS,
 * keyed by class name, so two interfaces that name the same class get one object.
 */
package locator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of @Service classes (com.didi.drouter.annotation.Service) by the interfaces they name,
 * filled by hand because DRouter's Gradle plugin, which would generate it, does not run in this
 * build. Classes are named, not referenced: one that is not in the program is skipped. cache 2
 * keeps one instance per class (as DRouter's Service.cache = 2 does); otherwise each look-up
 * makes a new instance.
 */
public final class ServiceRegistry {

    /**
     * One registration: the implementation's class name, its alias (empty when there is none) and
     * its cache mode.
     */
    private static final class Entry {
        final String implementation;
        final String alias;
        final int cache;

        Entry(String implementation, String alias, int cache) {
            this.implementation = implementation;
            this.alias = alias;
            this.cache = cache;
        }
    }

    /**
     * The key is the interface's name as Class.getName returns it. Each list keeps registration
     * order, and that order decides which entry wins.
     */
    private static final Map<String, List<Entry>> TABLE = new HashMap<>();
    /**
     * Keyed by implementation class, not by interface, so a cache-2 class registered under several
     * interfaces is built once. Access is guarded by synchronizing on this map.
     */
    private static final Map<String, Object> SINGLETONS = new HashMap<>();

    static {
        // Alias "A": a look-up with alias "A" or with no alias finds this entry, and any other
        // non-empty alias skips it.
        add("com.android.ddat.utils.IMapDistanceUtils", "com.android.ddat.amap.AMapDistanceUtils", "A", 0);
        // The same class under a second interface; with cache 0 each look-up builds a new object.
        add("com.android.ddat.utils.IMapUtils", "com.android.ddat.amap.AMapDistanceUtils", "A", 0);
        // Cache 2: the first look-up builds the object and later look-ups return that same one.
        add("com.android.ddat.navi.INaviInfoUpdateManager", "com.android.ddat.amap.navi.AMapNaviInfoUpdateManager", "", 2);
        add("com.android.ddat.map.IAMapNaviPageManager", "com.android.ddat.amap.navi.AMapPageManager", "", 0);
        add("com.android.ddat.chat.export.IChatPageManager", "com.android.ddat.chat.ChatPageManager", "", 0);
        add("com.android.ddat.chat.export.IChatSdkManager", "com.android.ddat.chat.ChatSdkManager", "", 2);
        add("com.android.ddat.chat.export.IImBusinessManager", "com.android.ddat.chat.ImBusinessManager", "", 2);
        add("com.android.ddat.chat.export.IConversationInterceptor", "com.android.ddat.chat.interceptor.ConversationInterceptor", "", 2);
        add("com.android.ddat.chat.export.IDTChatObserverManager", "com.android.ddat.chat.observer.DTChatObserverManager", "", 2);
        // DTChatObserverManager serves two interfaces with cache 2, so both look-ups return the
        // same object.
        add("com.android.ddat.chat.observer.IDTChatNotifyManager", "com.android.ddat.chat.observer.DTChatObserverManager", "", 2);
        add("com.android.ddat.chat.export.IChatPlugin", "com.android.ddat.chat.plugin.ChatMessageFilterPlugin", "", 2);
        add("com.android.ddat.chat.export.IMessageFilterPlugin", "com.android.ddat.chat.plugin.ChatMessageFilterPlugin", "", 2);
        // The second entry for IChatPlugin. A look-up returns ChatMessageFilterPlugin from the
        // entry above whenever that class loads and implements the interface, so this entry is
        // reached only when the first is skipped.
        add("com.android.ddat.chat.export.IChatPlugin", "com.android.ddat.chat.plugin.ChatMessagePlugin", "", 2);
        add("com.android.ddat.chat.export.IMessageChatPlugin", "com.android.ddat.chat.plugin.ChatMessagePlugin", "", 2);
        add("com.android.ddat.chat.export.IMessageWrapManager", "com.android.ddat.custom.MessageWrapFactory", "", 2);
        add("com.android.ddat.device.IBleSdkManager", "com.android.ddat.device.BleSdkManager", "", 2);
        add("com.android.ddat.device.IDTBleManager", "com.android.ddat.device.DTBleManager", "", 2);
        add("com.android.ddat.device.IDeviceManager", "com.android.ddat.device.DeviceManager", "", 2);
        add("com.android.ddat.device.export.IV2DeviceManager", "com.android.ddat.device.DeviceServiceManager", "", 2);
        add("com.android.ddat.device.export.IV2DevicePageManager", "com.android.ddat.device.V2DevicePageManager", "", 0);
        add("com.android.ddat.device.export.IDeviceCommandHandler", "com.android.ddat.device.command.DeviceCommandHandler", "", 2);
        add("com.android.ddat.device.export.db.IDeviceDBManager", "com.android.ddat.device.db.DeviceDBManager", "", 2);
        add("com.android.ddat.device.IDeviceResponseHandler", "com.android.ddat.device.command.DeviceResponseHandler", "", 2);
        add("com.android.ddat.app.export.device.IDeviceInfoManager", "com.android.ddat.device.DeviceInfoManager", "", 2);
        add("com.android.ddat.image.IImageLoader", "com.android.ddat.image.ImageLoader", "", 0);
        add("com.android.ddat.map.IDTLocationManager", "com.android.ddat.map.DTLocationManager", "", 2);
        add("com.android.ddat.map.IMapPageManager", "com.android.ddat.map.MapPageManager", "", 2);
        add("com.android.ddat.map.INaviInfoManager", "com.android.ddat.map.NaviInfoManager", "", 2);
        add("com.android.ddat.pushexport.ILaunchActionHandler", "com.android.ddat.push.LaunchActionHandler", "", 2);
        add("com.android.ddat.push.INotificationActionHandler", "com.android.ddat.push.NotificationActionHandler", "", 2);
        add("com.android.ddat.pushexport.INotifyPermissionManager", "com.android.ddat.push.NotifyPermissionManager", "", 0);
        add("com.android.ddat.pushexport.IPushPayLoadManager", "com.android.ddat.push.PushPayloadManager", "", 2);
        add("com.android.ddat.pushexport.IPushSdkManager", "com.android.ddat.push.PushSdkManager", "", 2);
        add("com.android.ddat.upload.export.IUploadManager", "com.android.ddat.upload.DTUploadManager", "", 2);
        add("com.android.ddat.activityexport.IActivityPageManager", "com.android.ddat.activity.ActivityPageManager", "", 0);
        add("com.android.ddat.activityexport.ICityCacheManager", "com.android.ddat.activity.CityCacheManager", "", 2);
        add("com.android.ddat.taskexport.IAdTaskQueueManager", "com.android.ddat.task.enroll.AdTaskQueueManager", "", 2);
        add("com.android.ddat.app.export.IEnvConfig", "com.tornerex.diantu.EnvConfig", "", 2);
        add("com.android.ddat.app.export.IAccountInfoManager", "com.tornerex.diantu.account.AccountInfoManager", "", 2);
        add("com.android.ddat.app.export.splash.ISplashDialogManager", "com.tornerex.diantu.splash.SplashDialogManager", "", 2);
        add("com.android.ddat.device.export.IProxyDevicePageManager", "com.tornerex.diantu.ui.device.ProxyDevicePageManager", "", 0);
        add("com.android.ddat.app.export.pagemanager.IFoundPageManager", "com.tornerex.diantu.ui.founds.FoundPageManager", "", 0);
        add("com.android.ddat.app.export.pagemanager.IMainPageManager", "com.tornerex.diantu.ui.pagemanager.MainPageManager", "", 2);
        add("com.android.ddat.app.export.pagemanager.IPersonalPageManager", "com.tornerex.diantu.ui.pagemanager.PersonalInfoPageManager", "", 0);
        add("com.android.ddat.app.export.pagemanager.ISpeechPageManager", "com.tornerex.diantu.ui.pagemanager.SpeechPageManager", "", 0);
        add("com.android.ddat.app.export.pagemanager.IUserInfoPageManager", "com.tornerex.diantu.ui.pagemanager.UserInfoPageManager", "", 0);
        add("com.android.ddat.toastexport.IToast", "com.ixdarex.czh.common.ext.AppToast", "", 2);
        add("com.android.ddat.user.export.IUserPageManager", "com.tornerex.diantu.account.UserPageManager", "", 2);
        add("com.android.ddat.payexport.IPayPageManager", "com.android.ddat.pay.PayPageManager", "", 2);
        add("com.android.ddat.payexport.IShareProxy", "com.android.ddat.pay.ShareProxy", "", 2);
        // ShareProxy is registered for two interfaces with cache 2, so IShareProxy and
        // IShareManager look-ups share one instance.
        add("com.android.ddat.app.export.share.IShareManager", "com.android.ddat.pay.ShareProxy", "", 2);
        add("com.android.ddat.chat.export.IRecentContactService", "com.android.ddat.chat.RecentContactServiceImpl", "", 2);
        add("com.android.ddat.app.export.IVersionSwitchManager", "com.tornerex.diantu.app.VersionSwitchManager", "", 2);
        add("com.android.ddat.app.export.pagemanager.IDevicePageManager", "com.tornerex.diantu.ui.pagemanager.DevicePageManager", "", 0);
        add("com.android.ddat.graffiti.export.IGraffitiV2PageManager", "com.tornerex.diantu.ui.pagemanager.GraffitiV2PageManager", "", 0);
        add("com.android.ddat.app.export.IDownloadManager", "com.tornerex.diantu.app.DownloadManager", "", 2);

        add("com.android.ddat.app.export.ISearchKeywordManager", "com.android.ddat.activity.search.SearchKeywordManager", "", 0);

        add("com.android.ddat.taskexport.ITaskPageManager", "com.android.ddat.task.pagemanager.TaskPageManager", "", 2);
        add("com.android.ddat.taskexport.scan.IScanResultManager", "com.android.ddat.task.partner.ScanResultManager", "", 2);
        // Alias "A" together with cache 2: matched only with alias "A" or no alias, and shared
        // once built.
        add("com.android.ddat.location.ILocationProvider", "com.android.ddat.amap.location.AMapLocationProvider", "A", 2);
    }

    /**
     * No instances are made; all state is static.
     */
    private ServiceRegistry() {
    }

    /**
     * Appends rather than replaces, so a repeated interface gets several entries, tried in the
     * order they were added.
     */
    private static void add(String function, String implementation, String alias, int cache) {
        List<Entry> entries = TABLE.get(function);
        if (entries == null) {
            entries = new ArrayList<>();
            TABLE.put(function, entries);
        }
        entries.add(new Entry(implementation, alias, cache));
    }

    /**
     * The service registered for function (with that alias when alias is not empty), or null when
     * none is present.
     */
    public static <T> T getService(Class<T> function, String alias) {
        // Matched by exact name, so a look-up by a superinterface finds nothing unless that
        // interface was registered itself.
        List<Entry> entries = TABLE.get(function.getName());
        if (entries == null) {
            return null;
        }
        for (Entry entry : entries) {
            // A null or empty alias accepts every entry. Otherwise the alias must equal the
            // entry's exactly, case included.
            if (alias != null && !alias.isEmpty() && !alias.equals(entry.alias)) {
                continue;
            }
            Class<?> implementation;
            try {
                // forName also runs the class's static initialiser. A failure there arrives as
                // ExceptionInInitializerError, a LinkageError, and that entry is skipped.
                implementation = Class.forName(entry.implementation);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            // Guards the cast below: a class that does not implement the interface is passed over,
            // and the next entry is tried.
            if (!function.isAssignableFrom(implementation)) {
                continue;
            }
            // Returns at the first usable entry. A failing constructor is not skipped; it throws
            // IllegalStateException from create.
            return function.cast(instance(implementation, entry.cache));
        }
        // Reached when no entry passes the alias, loading and type checks.
        return null;
    }

    private static Object instance(Class<?> implementation, int cache) {
        // Any cache value other than 2 (the table uses 0) builds a new instance on every call.
        if (cache == 2) {
            // The check and the put run under one lock, so concurrent first look-ups build only
            // one instance. The constructor runs while the lock is held.
            synchronized (SINGLETONS) {
                Object service = SINGLETONS.get(implementation.getName());
                // If creation throws, nothing is stored, so the next look-up tries again.
                if (service == null) {
                    service = create(implementation);
                    SINGLETONS.put(implementation.getName(), service);
                }
                return service;
            }
        }
        return create(implementation);
    }

    private static Object create(Class<?> implementation) {
        try {
            // Needs a no-argument constructor. A missing, inaccessible or throwing constructor, or
            // an abstract class, raises a ReflectiveOperationException, which is rethrown as
            // IllegalStateException naming the class.
            return implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implementation.getName(), e);
        }
    }
}
