/*
 * Static helpers for an Android app: file creation, appending, reading, size totals and recursive
 * deletion, plus checkbox and rounded-rectangle drawables, clipboard copy, permission and URI
 * checks, screen width, and elapsed-time and message-date labels built from string resources. The
 * methods are independent and keep no shared state; the recursive delete n and the single-file
 * delete p call each other, z and the stream helpers use j for closing, and o and w map a blank
 * path to null before testing it. Failures are mostly caught and printed, and a null, false or
 * zero result is returned instead of an exception.
 */
package com.bumptech.glide;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.tornerex.diantu.R;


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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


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


    /**
     * Gives the checkbox a state-dependent left drawable: both the selected and the checked states
     * show the checked image. StateListDrawable uses the first entry whose states match, and the
     * empty state set matches everything, so the unchecked entry must stay last or it would hide
     * the other two.
     */
    public static void A(CheckBox cb) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_selected}, cb.getResources().getDrawable(R.mipmap.ic_checkbox_checked));
        sld.addState(new int[]{android.R.attr.state_checked}, cb.getResources().getDrawable(R.mipmap.ic_checkbox_checked));
        sld.addState(new int[]{}, cb.getResources().getDrawable(R.mipmap.ic_checkbox_unchecked));
        cb.setCompoundDrawablesWithIntrinsicBounds(sld, null, null, null);
    }

    /**
     * Writes the whole byte array to path, creating the file if needed; FileOutputStream
     * truncates, so any old content is replaced. The File is returned even when the write fails
     * after it was built, so a non-null result does not prove the bytes landed. A null path makes
     * the File constructor throw, which is caught, and null is returned.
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
                // If the stream was never opened, fos is null here, and the resulting exception is
                // caught by the handler below.
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imageFile;
    }

    /**
     * Appends content to filePath/fileName, creating the directory and file first if missing.
     * mkdir creates only the last directory level, so the parent of filePath must already exist.
     */
    public static void C(final String content, String filePath, String fileName) {

        try {
            File fDir = new File(filePath);
            if (!fDir.exists()) {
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

            // Mode "rwd" writes each content update through to storage, and seeking to the current
            // length makes the write an append rather than an overwrite. getBytes uses the
            // platform default charset.
            RandomAccessFile raf = new RandomAccessFile(logFile, "rwd");

            try {
                raf.seek(logFile.length());

                raf.write(content.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Recursively deletes a directory tree, depth first, returning true when the path is gone. A
     * missing path counts as success, but a plain file passed here returns false without being
     * deleted; use p for files. It stops at the first child that cannot be removed, leaving the
     * rest of the tree in place.
     */
    public static boolean n(File path) {
        if (!path.exists()) {
            return true;
        }

        if (!path.isDirectory()) {
            return false;
        }

        // listFiles returns null on an I/O error; the loop is then skipped and the final delete
        // decides the result.
        File[] files = path.listFiles();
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
     * Converts a byte count to the unit picked by type: 1 bytes, 2 KB, 3 MB, 4 GB, 1024-based; any
     * other type gives 0. The long division truncates before the cast, so 1536 bytes with type 2
     * gives 1536 / 1024 = 1, returned as 1.0.
     */
    public static double a(long size, int type) {
        long KB = 1024;                    // Kilobyte
        long MB = KB * 1024;            // Megabyte
        long GB = MB * 1024;            // Gigabyte
        double result = 0;

        switch (type) {
            case 1:
                result = size;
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
     * Deletes a single file: null gives false, a missing file gives true, a directory gives false,
     * otherwise the result of delete.
     */
    public static boolean p(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }


    /**
     * Precondition check: throws IllegalArgumentException with the given message when expression
     * is false.
     */
    public static void h(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void i(Object arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /**
     * Closes each non-null argument in turn; an IOException from one is printed and the rest are
     * still closed.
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

    /**
     * Puts the string on the system clipboard as plain text under the label "text".
     */
    public static void k(Context context, String string) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", string);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * True only for content URIs whose authority is exactly "media"; a null URI gives false.
     */
    public static boolean y(Uri uri) {

        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Reads the file as UTF-8 and rejoins its lines with CRLF, so "a\nb" and "a\r\nb" both come
     * back as "a\r\nb". An empty file gives "", and any IOException gives null; the reader is
     * closed either way.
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

    /**
     * Builds a solid-fill drawable with rounded corners of the given radius, in pixels.
     */
    public static GradientDrawable l(float radius, int fillColor) {
        final GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(radius);
        pressedDrawable.setColor(fillColor);
        return pressedDrawable;
    }

    /**
     * Deletes the file at path via p; a null or blank path becomes a null File, which p turns
     * down, so nothing is deleted.
     */
    public static void o(String path) {
        File file = ((path == null) || (path.trim().length() == 0)) ? null : new File(path);
       p(file);
    }


    /**
     * Splits a millisecond duration into days, hours, minutes, seconds and milliseconds and joins
     * the non-zero parts with their resource unit strings. For example 90061001 gives 1 day
     * (86400000), 1 hour (3600000), 1 minute (60000), 1 second and 1 ms. Zero parts are left out,
     * so 0 or any negative value yields an empty string; a null diff fails on unboxing.
     */
    public static String r(Context context, Long diff) {

        Integer ONE_SECOND = 1000;
        Integer SECONDS = 60;
        Integer MINUTES = 60;
        Integer HOURS = 24;

        // The largest product, 24*60*60*1000 = 86400000, fits in an int before it is widened for
        // the long arithmetic.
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
            sb.append(days).append(context.getString(R.string.time_unit_day));
        }

        if (hours > 0) {
            sb.append(hours).append(context.getString(R.string.time_unit_hour));
        }

        if (minutes > 0) {
            sb.append(minutes).append(context.getString(R.string.time_unit_minute));
        }

        if (seconds > 0) {
            sb.append(seconds).append(context.getString(R.string.time_unit_second));
        }

        if (ms > 0) {
            sb.append(ms).append(context.getString(R.string.time_unit_millisecond));
        }

        return sb.toString();

    }

    /**
     * Sums the lengths of all regular files under the path, recursing into directories; a missing
     * path counts as 0 and an unreadable directory adds nothing.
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
     * Width in pixels of the default display, from the window manager's metrics.
     */
    public static int t(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * Maps a message timestamp to a coarse label, checked in order: today, then the same week of
     * the same year, then the same calendar month, and otherwise a date formatted with the
     * resource pattern. Because the week test runs before the month test, a day earlier this week
     * gets the week label even in the same month. A timestamp of 0 gives "".
     */
    public static String u(FragmentActivity activity, long timestamp) {

        if (timestamp == 0) {
            return "";
        }

        // timestamps of up to 10 digits are taken as seconds
        long rightTimestampMilliSec;
        // Digit count decides the unit: 1700000000 has 10 digits and becomes 1700000000000 ms,
        // while a 13-digit value is used as is.
        if (String.valueOf(timestamp).length() <= 10) {
            rightTimestampMilliSec = timestamp * 1000;
        } else {
            rightTimestampMilliSec = timestamp;
        }

        Date messageTime = new Date(rightTimestampMilliSec);

        // Comparing formatted day strings matches by calendar day in the default time zone, not by
        // a 24-hour window.
        DateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");

        String messageDay = dayFormatter.format(messageTime);
        String today = dayFormatter.format(new Date());

        if (messageDay.equals(today)) {
            return activity.getString(R.string.message_time_today);
        }

        // Calendar.getInstance starts at the current time, so the week and year are read before
        // setTime moves it to the message time.
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(messageTime);
        boolean currentWeekTime = (calendar.get(Calendar.WEEK_OF_YEAR) == currentWeek)
                && (calendar.get(Calendar.YEAR) == currentYear);

        if (currentWeekTime) {
            return activity.getString(R.string.message_time_this_week);
        }

        DateFormat monthFormatter = new SimpleDateFormat("yyyy-MM");

        String messageMonth = monthFormatter.format(messageTime);
        String currentMonth = monthFormatter.format(new Date());

        if (messageMonth.equals(currentMonth)) {
            return activity.getString(R.string.message_time_this_month);
        }

        SimpleDateFormat formatter = new SimpleDateFormat(activity.getString(R.string.message_time_date_format));

        return formatter.format(messageTime);
    }

    /**
     * Reads bytes from a stream.
     *
     * @param is the stream to read bytes from
     * @return all the bytes from the stream or null if an error occurred
     */
    public static byte[] v(InputStream is) {
        // Reads the stream to its end into memory through a 16 KB buffer. The stream is not closed
        // here, so the caller keeps ownership of it.
        int bufferSize = 0x4000;       // 16K
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize);

        byte[] buf = new byte[bufferSize];
        try {
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }

                bos.write(buf, 0, len);
            }

            bos.flush();
        } catch (IOException e) {
            Log.isLoggable("Utils", Log.WARN);
            return null;
        }
        return bos.toByteArray();
    }


    public static boolean w(String path) {
        File file = ((path == null) || (path.trim().length() == 0)) ? null : new File(path);
        return (file != null) && file.exists();
    }

}
