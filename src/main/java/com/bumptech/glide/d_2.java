package com.bumptech.glide;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter;
import com.tornerex.diantu.ui.imagepicker.widget.cropimage.CropImageView;
import com.bumptech.glide.integration.webp.WebpGlideModule;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.msc.util.log.DebugLog;

import i1.h0_2;
import i1.k0_2;
import i1.n_2;
import i1.p_2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import l1.a0_2;
import l1.g0_2;
import l1.o_2;
import l1.r_2;

public abstract class d_2 {

    public static final String[] a_4 = {"Powered by <a href=\"http://dev.voicecloud.cn/msc/help.html\">iFLYTEK</a> ",
            "http://dev.voicecloud.cn/msc/help.html", "\u77e5\u9053\u4e86", "\u8a73\u7d30", "\u53d6\u6d88",
            "\u8aaa\u5b8c\u4e86", "\u8a2d\u7f6e", "\u66f4\u591a", "\u91cd\u65b0\u8aaa\u8a71", "\u91cd\u8a66",
            "\u9304\u97f3\u56de\u653e", "\u91cd\u65b0\u7372\u53d6\u7d50\u679c",
            "1.\u8acb\u4fdd\u6301\u8a9e\u901f\u9069\u4e2d\n2.\u8ddd\u96e2\u9ea5\u514b\u98a810\u91d0\u7c73\u5de6\u53f3\n3.\u8acb\u5728\u76f8\u5c0d\u5b89\u975c\u74b0\u5883\u4e0b\u4f7f\u7528\n4.\u4e00\u6b21\u53ef\u4ee5\u8aaa\u5e7e\u53e5\u8a71\u54e6",
            "1.\u8acb\u4fdd\u6301\u8a9e\u901f\u9069\u4e2d\n2.\u8ddd\u96e2\u9ea5\u514b\u98a810\u91d0\u7c73\u5de6\u53f3\n3.\u8acb\u5728\u76f8\u5c0d\u5b89\u975c\u74b0\u5883\u4e0b\u4f7f\u7528\n"};

    public static final String[] b = {"\u4f7f\u7528\u5e6b\u52a9", "\u6b63\u5728\u9023\u63a5\u670d\u52d9\u5668...",
            "\u8acb\u8aaa\u51fa\u5167\u5bb9", "\u6b63\u5728\u7372\u53d6\u5167\u5bb9...",
            "\u6b63\u5728\u7372\u53d6\u97f3\u983b...", "\u51fa\u932f",
            "\u79d1\u5927\u8a0a\u98db\u8a9e\u97f3\u5408\u6210", "\u6b63\u5728\u4e0a\u50b3\u6578\u64da"};

    public static final String[] c = {"", "\u6c92\u6709\u6aa2\u67e5\u5230\u7db2\u7d61",
            "\u7372\u53d6\u7d50\u679c\u8d85\u6642", "\u7db2\u7d61\u9023\u63a5\u767c\u751f\u7570\u5e38",
            "\u672a\u8a2d\u7f6e\u6709\u6548\u6b0a\u9650", "\u7121\u6cd5\u89e3\u6790\u7684\u7d50\u679c",
            "\u7121\u6cd5\u9023\u63a5\u670d\u52d9\uff0c\u8acb\u6aa2\u67e5\u7db2\u7d61",
            "\u7121\u6548\u7684\u53c3\u6578", "\u767c\u751f\u672a\u77e5\u932f\u8aa4",
            "\u555f\u52d5\u9304\u97f3\u5931\u6557", "\u6c92\u6709\u5339\u914d\u7684\u7d50\u679c",
            "\u60a8\u597d\u50cf\u6c92\u6709\u8aaa\u8a71\u54e6",
            "\u7121\u6cd5\u652f\u6301\u7684\u7de8\u78bc\u683c\u5f0f",
            "\u7121\u6709\u6548\u7684\u6587\u672c\u4fe1\u606f", "\u7121\u6cd5\u8b80\u5beb\u6587\u4ef6",
            "\u64ad\u653e\u97f3\u983b\u932f\u8aa4", "\u5167\u5b58\u4e0d\u8db3", "\u6587\u672c\u904e\u9577",
            "\u7528\u6236\u6821\u9a57\u5931\u6557", "\u7db2\u7d61\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5f8c",
            "\u4e0a\u50b3\u6578\u64da\u683c\u5f0f\u4e0d\u6b63\u78ba",
            "\u672a\u627e\u5230\u6709\u6548\u7684\u8a9e\u6cd5\u6587\u4ef6",
            "\u7121\u6cd5\u627e\u5230\u672c\u5730\u8cc7\u6e90", "\u7121\u6548\u7684\u7528\u6236\u540d",
            "\u5bc6\u78bc\u932f\u8aa4", "\u672a\u7d93\u6388\u6b0a\u7684\u8a9e\u97f3\u61c9\u7528",
            "\u7cfb\u7d71\u672a\u5b89\u88dd\u700f\u89bd\u5668\uff0c\u8acb\u5b89\u88dd\u540e\u518d\u67e5\u770b",
            "\u5f15\u64ce\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5019", "\u5f15\u64ce\u521d\u59cb\u5316\u5931\u6557",
            "\u7d44\u4ef6\u672a\u5b89\u88dd", "\u672c\u5730\u5f15\u64ce\u932f\u8aa4",
            "\u8173\u672c\u904b\u884c\u932f\u8aa4", "\u7121\u6548\u7684\u6388\u6b0a",
            "\u60a8\u597d\u50cf\u6c92\u6709\u50b3\u5716\u7247\u54e6",
            "\u60a8\u7684\u5716\u7247\u4e2d\u672a\u6aa2\u6e2c\u5230\u5167\u5bb9",
            "\u7121\u8a9e\u97f3\u6216\u97f3\u91cf\u592a\u5c0f",
            "\u4fe1\u566a\u6bd4\u4f4e\u6216\u6709\u6548\u8a9e\u97f3\u904e\u77ed", "\u975e\u8a66\u5377\u6578\u64da",
            "\u8a66\u5377\u5167\u5bb9\u6709\u8aa4", "\u9304\u97f3\u683c\u5f0f\u6709\u8aa4",
            "\u5176\u4ed6\u8a55\u6e2c\u6578\u64da\u7570\u5e38", "\u8a66\u5377\u683c\u5f0f\u6709\u8aa4",
            "\u5b58\u5728\u672a\u767b\u9304\u8a5e", "\u672a\u6aa2\u6e2c\u5230\u4eba\u81c9 ",
            "\u4eba\u81c9\u5411\u5de6\u504f ", "\u4eba\u81c9\u5411\u53f3\u504f ",
            "\u4eba\u81c9\u9806\u6642\u91dd\u65cb\u8f49", "\u4eba\u81c9\u9006\u6642\u91dd\u65cb\u8f49",
            "\u5716\u7247\u5c3a\u5bf8\u932f\u8aa4", "\u5716\u7247\u5149\u7167\u7570\u5e38",
            "\u4eba\u81c9\u88ab\u906e\u64cb", "\u975e\u6cd5\u6a21\u578b\u6578\u64da",
            "\u8f38\u5165\u6578\u64da\u985e\u578b\u975e\u6cd5", "\u8f38\u5165\u7684\u6578\u64da\u4e0d\u5b8c\u6574",
            "\u8f38\u5165\u7684\u6578\u64da\u904e\u591a", "\u5167\u6838\u7570\u5e38",
            "rgn\u8d85\u904e\u6700\u5927\u652f\u6301\u6b21\u65789", "\u97f3\u983b\u6ce2\u5f62\u767c\u751f\u622a\u5e45",
            "\u592a\u591a\u566a\u97f3", "\u8072\u97f3\u592a\u5c0f", "\u6c92\u6aa2\u6e2c\u5230\u97f3\u983b",
            "\u97f3\u983b\u592a\u77ed", "\u97f3\u983b\u5167\u5bb9\u8207\u7d66\u5b9a\u6587\u672c\u4e0d\u58f9\u81f4",
            "\u97f3\u983b\u9577\u5ea6\u9054\u4e0d\u5230\u81ea\u7531\u8aaa\u7684\u8981\u6c42",
            "\u6a21\u578b\u6578\u64da\u4e0d\u5b58\u5728", "\u6a21\u578b\u6578\u64da\u6b63\u5728\u751f\u6210",
            "\u6a21\u578b\u6216\u8a18\u9304\u5df2\u5b58\u5728", "\u6307\u5b9a\u7684\u7d44\u4e0d\u5b58\u5728",
            "\u7a7a\u7d44", "\u7d44\u5167\u6c92\u6709\u8a72\u7528\u6236", "\u9054\u5230\u6578\u91cf\u4e0a\u9650",
            "\u4e0d\u5408\u7684\u7528\u6236ID"};

    public static final String[] d = {"\u932f\u8aa4\u78bc", "\u767c\u751f\u672a\u77e5\u932f\u8aa4"};

    public static final v1.e_2 e = new v1.e_2(0);

    public static final v1.e_2 f = new v1.e_2(1);

    public static void A(CheckBox cb) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_selected}, cb.getResources().getDrawable(2131559122));
        sld.addState(new int[]{android.R.attr.state_checked}, cb.getResources().getDrawable(2131559122));
        // The empty state set matches every state. StateListDrawable uses the first matching
        // entry, so this one must stay last, or it would hide the selected and checked images.
        sld.addState(new int[]{}, cb.getResources().getDrawable(2131559123));
        cb.setCompoundDrawablesWithIntrinsicBounds(sld, null, null, null);
    }

    /**
     * Writes content to path and replaces any earlier contents. The File is returned even when
     * writing failed; errors are only printed.
     */
    public static File B(String path, byte[] content) {

        File imageFile = null;

        FileOutputStream fos = null;

        try {
            imageFile = new File(path);

            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            fos = new FileOutputStream(imageFile);

            fos.write(content, 0, content.length);

            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imageFile;
    }

    /**
     * Appends content to filePath/fileName and creates the file if needed. Every failure is
     * swallowed, so callers cannot tell whether the write happened.
     */
    public static void C(final String content, String filePath, String fileName) {

        try {
            File fDir = new File(filePath);
            if (!fDir.exists()) {
                // mkdir creates only the last directory level. If the parent is missing, the
                // directory is not made and the later open fails silently.
                fDir.mkdir();
            }
        } catch (Exception e) {
            e.toString();
        }

        try {
            File fName = new File(filePath + File.separator + fileName);

            if (!fName.exists()) {
                fName.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String logFilePath = filePath + File.separator + fileName;

        try {

            File logFile = new File(logFilePath);

            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Mode "rwd" writes file content to storage synchronously on each write.
            RandomAccessFile raf = new RandomAccessFile(logFile, "rwd");

            // Seeking to the current length makes each call append rather than overwrite.
            raf.seek(logFile.length());

            // getBytes uses the platform default charset.
            raf.write(content.getBytes());

            raf.close();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Deletes a directory tree depth-first. It returns true when the path does not exist and false
     * for a plain file, which is left in place. It stops at the first child that cannot be
     * deleted, so part of the tree may already be gone.
     */
    public static boolean n(File path) {
        if (!path.exists()) {
            return true;
        }

        if (!path.isDirectory()) {
            return false;
        }

        File[] files = path.listFiles();
        // listFiles returns null on an I/O error. The directory is then still non-empty, and the
        // final delete fails.
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!p(file)) {
                        return false;
                    }
                } else if (file.isDirectory() && !n(file)) {
                    return false;
                }
            }
        }

        return path.delete();
    }

    /**
     * Converts a byte count by type: 1 for bytes, 2 for KB, 3 for MB, 4 for GB, using powers of
     * 1024. The result is truncated to whole units, so 1536 with type 2 gives 1.0. Any other type
     * gives 0.
     */
    public static double a(long size, int type) {
        long KB = 1024;                    // Kilobyte
        long MB = KB * 1024;            // Megabyte
        long GB = MB * 1024;            // Gigabyte
        double result = 0;

        switch (type) {
            case 1:
                result = (int) size;
                break;
            case 2:
                result = (int) (size / KB);
                break;
            case 3:
                result = (int) (size / MB);
                break;
            case 4:
                result = (int) (size / GB);
                break;
        }

        return result;

    }


    /**
     * Wi-Fi maps to "none". Other networks give "subtypeName;subtype", and a null subtype name
     * shows as "null". Any exception gives "none".
     */
    public static String b(NetworkInfo networkinfo) {
        try {

            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "none";
            }

            String subType = networkinfo.getSubtypeName() + "";
            subType += ";" + networkinfo.getSubtype();

            return subType;

        } catch (Exception e) {
            DebugLog.LogD(e.toString());
            return "none";
        }
    }


    /**
     * True when the file is absent or was deleted. False for null, for a directory, or when
     * deletion fails.
     */
    public static boolean p(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }


    /**
     * Throws SpeechError 20001 when no network is connected or connecting, including when the
     * array is empty. A null context, or a SecurityException while listing networks, returns
     * without throwing.
     */
    public static void c(Context context) throws SpeechError {

        if (null == context) {
            return;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            NetworkInfo[] NetworkInfos = connectivity.getAllNetworkInfo();
            if (null != NetworkInfos && NetworkInfos.length > 0) {
                for (NetworkInfo info : NetworkInfos) {
                    if (null == info || info.isConnectedOrConnecting()) {
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            DebugLog.LogD("check network failed: " + e.getLocalizedMessage());
            return;
        }

        throw new SpeechError(20001);
    }


    /**
     * Requests transient music-stream focus with this listener. Release it through f with the same
     * listener, because focus is abandoned per listener. Failures are ignored.
     */
    public static void d(Context context, Boolean isOpen, g3.c focusListener) {
        if (isOpen) {
            try {
                DebugLog.LogD("start request music_stream focus");
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
            }
        }

    }


    /**
     * Wi-Fi maps to "wifi". Otherwise the lowercased extra info is reduced to a known prefix; for
     * example, "cmwap:xyz" gives "cmwap", and "3gwap..." gives "uniwap". Values with other
     * prefixes are returned lowercased as they are. Any exception, such as a null argument or null
     * extra info, gives "none".
     */
    public static String e(NetworkInfo networkinfo) {

        try {

            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            String extraInfo = networkinfo.getExtraInfo().toLowerCase();
            if (TextUtils.isEmpty(extraInfo)) {
                return "none";
            }

            if (extraInfo.startsWith("3gwap") || extraInfo.startsWith("uniwap")) {
                extraInfo = "uniwap";
            } else if (extraInfo.startsWith("cmwap")) {
                extraInfo = "cmwap";
            } else if (extraInfo.startsWith("ctwap")) {
                extraInfo = "ctwap";
            } else if (extraInfo.startsWith("ctnet")) {
                extraInfo = "ctnet";
            }

            return extraInfo;

        } catch (Exception e) {
            DebugLog.LogD(e.toString());
            return "none";
        }
    }

    /**
     * Releases the focus requested in d. It has an effect only when the listener is the one used
     * there.
     */
    public static void f(Context context, Boolean isOpen, g3.c focusListener) {
        if (isOpen) {
            try {
                DebugLog.LogD("start abandon audio focus");
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.abandonAudioFocus(focusListener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only when the active network is Wi-Fi. A null context or no active network gives false.
     */
    public static boolean g(Context context) {
        NetworkInfo netInfo = null;
        if (context != null) {
            ConnectivityManager manager = null;

            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            netInfo = manager.getActiveNetworkInfo();

        }

        String network = "";

        if (netInfo != null) {
            network = e(netInfo);
        }

        return "wifi".equals(network);
    }

    /**
     * Precondition helper: throws IllegalArgumentException carrying the message when the
     * expression is false.
     */
    public static void h(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Precondition helper: throws NullPointerException for a null argument.
     */
    public static void i(Object arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /**
     * An IOException from one closeable is printed, and the rest are still closed. Null entries
     * are skipped.
     */
    public static void j(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {

                    closeable.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否有权限
     */
    public static boolean x(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void k(Context context, String string) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", string);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * Matches only content URIs whose authority is "media".
     */
    public static boolean y(Uri uri) {

        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Reads the file as UTF-8 and rejoins its lines with CRLF, whatever the original line endings
     * were. It returns null on an I/O error and "" for an empty file.
     */
    public static String z(File file) {
        BufferedReader reader = null;
        try {
            StringBuilder text = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append("\r\n");
            }
            //删除末尾换行
            if (text.length() >= 2) {
                // Removes the CRLF added after the last line. For example, "a\nb\n" becomes
                // "a\r\nb".
                text.delete(text.length() - 2, text.length());
            }
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
          j(reader);
        }
        return null;
    }

    public static GradientDrawable l(float radius, int fillColor) {
        final GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(radius);
        pressedDrawable.setColor(fillColor);
        return pressedDrawable;
    }

    /**
     * Builds the image registry: default header parsers first, then decoders, encoders, model
     * loaders, data rewinders and transcoders, then the manifest modules. Entries for the same
     * pair of types are added one after another, so moving a line changes its place among the
     * others for that pair.
     */
    public static h_2 m(b_2 builder, List manifestModules) {

        f1.d_2 bitmapPool = builder.a;
        f1.h_2 arrayPool = builder.d;

        f_2 glideContext = builder.c;
        Context context = glideContext.getApplicationContext();
        g_2 glideExperiments = glideContext.h;

        final h_2 registry = new h_2();


        l1.k_2 defaultImageHeaderParser = new l1.k_2();
        i.c parserRegistry = registry.g;
        // The parser list is changed while holding the monitor of the object that owns it.
        synchronized (parserRegistry) {
            parserRegistry.a.add(defaultImageHeaderParser);
        }

        // This must stay before registry.f() below, so the added parser is included in the lists
        // that the decoders receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            registry.j(new r_2());
        }


        final Resources resources = context.getResources();

        // Taken only after both parser registrations above, so every decoder given this list sees
        // the default parser and, on API 27 and up, the extra one.
        List imageHeaderParsers = registry.f();

        n1.a_2 gifDrawableDecoder = new n1.a_2(context, imageHeaderParsers, bitmapPool, arrayPool);


        g0_2 parcelFileDescriptorVideoDecoder =
                new g0_2(bitmapPool, new j.b_2(29));

        o_2 downsampler =
                new o_2(
                        registry.f(),
                        resources.getDisplayMetrics(),
                        bitmapPool,
                        arrayPool);
        c1.k_2 byteBufferBitmapDecoder;

        c1.k_2 streamBitmapDecoder;
        // Both Bitmap decoders are picked together, so the ByteBuffer and InputStream paths always
        // use the same approach. The BitmapDrawable wrappers further down reuse these same two
        // instances.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && glideExperiments.a.containsKey(c.class)) {
            streamBitmapDecoder = new l1.f_2(1);
            byteBufferBitmapDecoder = new l1.f_2(0);
        } else {
            byteBufferBitmapDecoder = new l1.e_2(downsampler, 0);
            streamBitmapDecoder = new b1.d_2(downsampler, arrayPool, 3);
        }

        // The animated Drawable decoders for InputStream and ByteBuffer exist only on API 28 and
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            registry.a(
                    new m1.b_2(
                            new r.c(
                                    imageHeaderParsers,
                                    arrayPool,
                                    13),
                            1),
                    InputStream.class,
                    Drawable.class,
                    "Animation");
            registry.a(
                    new m1.b_2(
                            new r.c(imageHeaderParsers, arrayPool,
                                    13),
                            0),
                    ByteBuffer.class,
                    Drawable.class,
                    "Animation");
        }


        m1.d_2 resourceDrawableDecoder = new m1.d_2(context);

        l1.a_2 bitmapEncoder = new l1.a_2(arrayPool);
        b1.l_2 bitmapTranscoder = new b1.l_2(1);
        c1.g_2 drawableTranscoder = new c1.g_2();

        ContentResolver contentResolver = context.getContentResolver();

        registry.b(ByteBuffer.class, new j.b_2(16));

        registry.b(InputStream.class, new a.d_2(arrayPool, 13));


        registry.a(byteBufferBitmapDecoder, ByteBuffer.class, Bitmap.class, "Bitmap");
        registry.a(streamBitmapDecoder, InputStream.class, Bitmap.class, "Bitmap");
        String buildFingerprint = Build.FINGERPRINT;
        // Under the Robolectric test runtime, the ParcelFileDescriptor decoder here and the
        // rewinder further down are not registered.
        if (!"robolectric".equals(buildFingerprint)) {
            registry.a(
                    new l1.e_2(downsampler, 1),
                    ParcelFileDescriptor.class,
                    Bitmap.class,
                    "Bitmap");
        }

        g0_2 assetFileDescriptorVideoDecoder =
                new g0_2(bitmapPool, new j.b_2(null));
        registry.a(assetFileDescriptorVideoDecoder, AssetFileDescriptor.class, Bitmap.class, "Bitmap");
        registry.a(parcelFileDescriptorVideoDecoder, ParcelFileDescriptor.class, Bitmap.class, "Bitmap");


        registry.d(Bitmap.class, Bitmap.class, c1.g_2.a);
        registry.a(new a0_2(0), Bitmap.class, Bitmap.class, "Bitmap");
        registry.c(Bitmap.class, bitmapEncoder);

        registry.a(
                new b1.d_2(resources, byteBufferBitmapDecoder),
                ByteBuffer.class,
                BitmapDrawable.class,
                "BitmapDrawable");
        registry.a(
                new b1.d_2(resources, streamBitmapDecoder),
                InputStream.class,
                BitmapDrawable.class,
                "BitmapDrawable");
        registry.a(
                new b1.d_2(resources, parcelFileDescriptorVideoDecoder),
                ParcelFileDescriptor.class,
                BitmapDrawable.class,
                "BitmapDrawable");
        registry.c(
                BitmapDrawable.class,
                new r.c(
                        bitmapPool,
                        bitmapEncoder,
                        11));


        registry.a(
                new n1.i_2(imageHeaderParsers, gifDrawableDecoder, arrayPool),
                InputStream.class,
                GifDrawable.class,
                "Animation");
        registry.a(gifDrawableDecoder, ByteBuffer.class, GifDrawable.class, "Animation");

        registry.c(GifDrawable.class, new c1.g_2());
        registry.d(a1.a_2.class, a1.a_2.class, c1.g_2.a);
        registry.a(new l1.b_2(bitmapPool), a1.a_2.class, Bitmap.class, "Bitmap");

        registry.a(resourceDrawableDecoder, Uri.class, Drawable.class, "legacy_append");
        registry.a(
                new b1.d_2(resourceDrawableDecoder, bitmapPool, 2),
                Uri.class,
                Bitmap.class,
                "legacy_append");
        registry.k(new com.bumptech.glide.load.data.h_2(2));

        registry.d(File.class, ByteBuffer.class, new j.b_2(17));
        registry.d(File.class, InputStream.class, new n_2(1));
        registry.a(new a0_2(2), File.class, File.class, "legacy_append");
        registry.d(File.class, ParcelFileDescriptor.class, new n_2(0));
        registry.d(File.class, File.class, c1.g_2.a);
        registry.k(new com.bumptech.glide.load.data.m_2(arrayPool));
        if (!"robolectric".equals(buildFingerprint)) {
            registry.k(new com.bumptech.glide.load.data.h_2(1));
        }


        i1.j_2 intInputStreamFactory = new i1.j_2(context, 2);
        i1.j_2 intAssetFileDescriptorFactory = new i1.j_2(context, 0);
        i1.j_2 intDrawableLoaderFactory = new i1.j_2(context, 1);
        registry.d(int.class, InputStream.class, intInputStreamFactory);
        registry.d(Integer.class, InputStream.class, intInputStreamFactory);
        registry.d(int.class, AssetFileDescriptor.class, intAssetFileDescriptorFactory);
        registry.d(Integer.class, AssetFileDescriptor.class, intAssetFileDescriptorFactory);
        registry.d(int.class, Drawable.class, intDrawableLoaderFactory);
        registry.d(Integer.class, Drawable.class, intDrawableLoaderFactory);
        registry.d(Uri.class, InputStream.class, new i1.j_2(context, 5));
        registry.d(Uri.class, AssetFileDescriptor.class, new i1.j_2(context, 4));

        h0_2 resourceLoaderUriLoader = new h0_2(resources, 2);
        h0_2 resourceLoaderFdFactory = new h0_2(resources, 0);
        h0_2 resourceLoaderStreamFactory = new h0_2(resources, 1);
        registry.d(Integer.class, Uri.class, resourceLoaderUriLoader);
        registry.d(int.class, Uri.class, resourceLoaderUriLoader);

        registry.d(Integer.class, AssetFileDescriptor.class, resourceLoaderFdFactory);
        registry.d(int.class, AssetFileDescriptor.class, resourceLoaderFdFactory);

        registry.d(Integer.class, InputStream.class, resourceLoaderStreamFactory);
        registry.d(int.class, InputStream.class, resourceLoaderStreamFactory);

        registry.d(String.class, InputStream.class, new a.d_2(11));
        registry.d(Uri.class, InputStream.class, new a.d_2(11));

        registry.d(
                String.class,
                InputStream.class,
                new j.b_2(22));
        registry.d(
                String.class,
                ParcelFileDescriptor.class,
                new j.b_2(21));

        registry.d(
                String.class,
                AssetFileDescriptor.class,
                new j.b_2(20));

        registry.d(Uri.class, InputStream.class, new i1.b_2(context.getAssets(), 1));
        registry.d(
                Uri.class,
                AssetFileDescriptor.class,
                new i1.b_2(context.getAssets(), 0));

        registry.d(
                Uri.class,
                InputStream.class,
                new i1.j_2(context, 6));

        registry.d(
                Uri.class,
                InputStream.class,
                new i1.j_2(context, 7));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registry.d(Uri.class, InputStream.class, new j1.c(context, 1));
            registry.d(Uri.class, ParcelFileDescriptor.class, new j1.c(context, 0));
        }

        registry.d(Uri.class, InputStream.class, new k0_2(contentResolver, 2));
        registry.d(
                Uri.class, ParcelFileDescriptor.class, new k0_2(contentResolver, 1));
        registry.d(
                Uri.class, AssetFileDescriptor.class, new k0_2(contentResolver, 0));

        registry.d(Uri.class, InputStream.class, new j.b_2(23));
        registry.d(URL.class, InputStream.class, new j.b_2(24));
        registry.d(Uri.class, File.class, new i1.j_2(context, 3));
        registry.d(p_2.class, InputStream.class, new a.d_2(14));
        registry.d(
                byte[].class, ByteBuffer.class, new j.b_2(14));
        registry.d(
                byte[].class, InputStream.class, new j.b_2(15));
        registry.d(Uri.class, Uri.class, c1.g_2.a);
        registry.d(Drawable.class, Drawable.class, c1.g_2.a);
        registry.a(
                new a0_2(1),
                Drawable.class,
                Drawable.class,
                "legacy_append");


        registry.l(Bitmap.class, BitmapDrawable.class, new h0_2(resources));
        registry.l(Bitmap.class, byte[].class, bitmapTranscoder);
        registry.l(Drawable.class, byte[].class, new j.n_2(bitmapPool, bitmapTranscoder, drawableTranscoder));
        registry.l(GifDrawable.class, byte[].class, drawableTranscoder);

        g0_2 bbfDecoder =
                new g0_2(
                        bitmapPool, new j.b_2(27));
        registry.a(bbfDecoder, ByteBuffer.class, Bitmap.class, "legacy_append");
        registry.a(
                new b1.d_2(resources, bbfDecoder),
                ByteBuffer.class,
                BitmapDrawable.class,
                "legacy_append");


        // Manifest modules run after every default, so whatever they add comes after the built-in
        // entries. The list is cast without a check, so an element of another type throws
        // ClassCastException here.
        for (WebpGlideModule module : (List<WebpGlideModule>) manifestModules) {
            try {
                module.a(context, builder, registry);
            } catch (AbstractMethodError e) {
                throw new IllegalStateException(
                        "Attempting to register a Glide v3 module. If you see this, you or one of your"
                                + " dependencies may be including Glide v3 even though you're using Glide v4."
                                + " You'll need to find and remove (or update) the offending dependency."
                                + " The v3 module name is: "
                                + module.getClass().getName(),
                        e);
            }
        }

        return registry;
    }
    /**
     * A null or blank path is a no-op, because p(null) returns false without touching the file
     * system.
     */
    public static void o(String path) {
        File file = ((path == null) || (path.trim().length() == 0)) ? null : new File(path);
       p(file);
    }


    /**
     * In preview mode the over-2K flag is always passed as false. A null presenter does nothing.
     */
    public static void q(boolean isPreview, CropImageView ivImage, IPickerPresenter presenter,
                                          ImageItem imageItem) {

        if (presenter != null) {
            if (!isPreview) {
                presenter.displayImage(ivImage, imageItem, ivImage.getWidth(), imageItem.isOver2KImage());
            } else {
                presenter.displayImage(ivImage, imageItem, ivImage.getWidth(), false);
            }
        }
    }

    /**
     * Splits a duration in milliseconds into days, hours, minutes, seconds and milliseconds, and
     * skips every part that is zero. For example, 90,061,001 gives 1 of each unit. A zero or
     * negative diff yields "".
     */
    public static String r(Context context, Long diff) {

        Integer ONE_SECOND = 1000;
        Integer SECONDS = 60;
        Integer MINUTES = 60;
        Integer HOURS = 24;

        // The int product 86,400,000 still fits in an int. Multiplying it by the Long day count
        // widens the result to long.
        Long days = diff / (HOURS * MINUTES * SECONDS * ONE_SECOND);
        Long hours = (diff - days * (HOURS * MINUTES * SECONDS * ONE_SECOND)) / (MINUTES * SECONDS * ONE_SECOND);
        Long minutes = (diff - days * (HOURS * MINUTES * SECONDS * ONE_SECOND)
                - hours * (MINUTES * SECONDS * ONE_SECOND)) / (SECONDS * ONE_SECOND);
        Long seconds = (diff - days * (HOURS * MINUTES * SECONDS * ONE_SECOND)
                - hours * (MINUTES * SECONDS * ONE_SECOND) - minutes * (SECONDS * ONE_SECOND)) / ONE_SECOND;
        Long ms = (diff - days * (HOURS * MINUTES * SECONDS * ONE_SECOND)
                - hours * (MINUTES * SECONDS * ONE_SECOND) - minutes * (SECONDS * ONE_SECOND)
                - seconds * ONE_SECOND);

        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append(context.getString(2131755845));
        }

        if (hours > 0) {
            sb.append(hours).append(context.getString(2131755850));
        }

        if (minutes > 0) {
            sb.append(minutes).append(context.getString(2131755854));
        }

        if (seconds > 0) {
            sb.append(seconds).append(context.getString(2131755860));
        }

        if (ms > 0) {
            sb.append(ms).append(context.getString(2131755853));
        }

        return sb.toString();

    }

    /**
     * Totals the byte length of a file, or of everything under a directory, recursively. A missing
     * path counts as 0, and so does a directory whose listing fails.
     */
    public static long s(File file) {
        if (!file.exists()) {
            return 0;
        }

        if (!file.isDirectory()) {
            return file.length();
        }

        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += s(child);
            }
        }

        return size;
    }

    /**
     * Width of the default display in pixels, measured in its current orientation.
     */
    public static int t(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * Returns a label for today, for the current week or for the current month, checked in that
     * order. Otherwise it returns the date in the pattern from a string resource. A timestamp of 0
     * yields "".
     */
    public static String u(FragmentActivity activity, long timestamp) {

        if (timestamp == 0) {
            return "";
        }

        // timestamps of up to 10 digits are taken as seconds
        long rightTimestampMilliSec;
        // A 10-digit value such as 1234567890 is multiplied by 1000. A 13-digit value is used
        // unchanged.
        if (String.valueOf(timestamp).length() <= 10) {
            rightTimestampMilliSec = timestamp * 1000;
        } else {
            rightTimestampMilliSec = timestamp;
        }

        Date messageTime = new Date(rightTimestampMilliSec);

        // Days are compared in the device's default time zone, so the "today" result depends on
        // it.
        DateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");

        String messageDay = dayFormatter.format(messageTime);
        String today = dayFormatter.format(new Date());

        if (messageDay.equals(today)) {
            return activity.getString(2131755882);
        }

        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(messageTime);
        boolean currentWeekTime = (calendar.get(Calendar.WEEK_OF_YEAR) == currentWeek);

        if (currentWeekTime) {
            return activity.getString(2131755864);
        }

        DateFormat monthFormatter = new SimpleDateFormat("yyyy-MM");

        String messageMonth = monthFormatter.format(messageTime);
        String currentMonth = monthFormatter.format(new Date());

        if (messageMonth.equals(currentMonth)) {
            return activity.getString(2131755863);
        }

        SimpleDateFormat formatter = new SimpleDateFormat(activity.getString(2131755865));

        return formatter.format(messageTime);
    }

    /**
     * Reads bytes from a stream.
     *
     * @param is the stream to read bytes from
     * @return all the bytes from the stream or null if an error occurred
     */
    public static byte[] v(InputStream is) {
        int bufferSize = 0x4000;       // 16K
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize);

        byte[] buf = new byte[bufferSize];
        try {
            while (true) {
                // read may return fewer bytes than the buffer holds. Only -1 ends the loop.
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }

                bos.write(buf, 0, len);
            }

            bos.flush();
        } catch (IOException e) {
            Log.isLoggable("Utils", Log.WARN);
            // Bytes already read are discarded on failure.
            return null;
        }
        return bos.toByteArray();
    }


    /**
     * True for an existing file or directory. False for a null or blank path.
     */
    public static boolean w(String path) {
        File file = ((path == null) || (path.trim().length() == 0)) ? null : new File(path);
        return (file != null) && file.exists();
    }

}
