/*
 * Downloads an APK over HTTP into the app's external downloads folder while a full-screen dialog
 * that cannot be cancelled shows progress, then hands the file to the system installer. show()
 * builds the dialog and starts a worker thread running downloadTask. That thread writes to the
 * static apkPath and sends message 1 after storing a percentage in progress, or message 2 when the
 * stream ends. uiHandler runs on the thread that created this object: on 1 it updates the button,
 * and on 2 it dismisses the dialog, launches the install intent and finishes the activity. The
 * constructor sets the static paths the task reads, so it must run before show().
 */
package appdownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tornerex.diantu.R;
import com.tornerex.diantu.ui.personal.about.update.ArrowDownloadButton;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import util.PathUtils;

public final class DownloadDialog implements View.OnClickListener {

    // 文件保存路径
    public static String downloadDir;
    /**
     * Full path of the downloaded file, read by both the download thread and the install step in
     * uiHandler.
     */
    public static String apkPath;
    /**
     * Created in show(), so it is null until then; dismissOnUiThread checks for that.
     */
    public Dialog dialog;
    public final Activity activity;
    /**
     * Passed to new URL in the download thread; a malformed value ends in MalformedURLException
     * and a dismissed dialog.
     */
    public String downloadUrl = null;
    /**
     * Prefix of the FileProvider authority used on Android N and later, as packageName +
     * ".fileprovider".
     */
    public String packageName = null;
    public ArrowDownloadButton progressButton;
    public Thread thread;
    /**
     * Last percentage computed by the download thread. Message 1 carries no payload, so the
     * handler reads this field when it updates the button.
     */
    public int progress;
    // Progress (1) and finished (2) messages from the download thread, on the thread that made
    // the dialog (R8 had merged this handler into appdownload.UiHandler, type 0).
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadDialog downloadDialog = DownloadDialog.this;
            int what = msg.what;
            if (what != 1) {
                if (what == 2) {
                    downloadDialog.dialog.dismiss();
                    Intent iInstall = new Intent(Intent.ACTION_VIEW);
                    iInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File apkFility = new File(DownloadDialog.apkPath);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(downloadDialog.activity, downloadDialog.packageName + ".fileprovider", apkFility);
                        uri.toString();
                        iInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用授予临时权限
                    } else {
                        // Before N, a plain file URI can be handed to the installer directly.
                        uri = Uri.fromFile(apkFility);
                    }
                    iInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                    // FLAG_ACTIVITY_NEW_TASK, set above, starts the installer in its own task; the
                    // calling activity is then finished.
                    downloadDialog.activity.startActivity(iInstall);
                    downloadDialog.activity.finish();
                }
            } else {
                // Reached only for message 1; any what other than 1 or 2 is ignored.
                downloadDialog.progressButton.setProgress(downloadDialog.progress);
            }
        }
    };

    // 下载任务 (R8 had merged this task into app.tasks.TaskRunnable, kind 2)
    public final Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            DownloadDialog dialog = DownloadDialog.this;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                int downloadSize = 0;
                int downloadFileSize = 0;
                URL url = new URL(dialog.downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the server sends no length; in that case no
                // progress messages are sent, and only the final message 2 arrives.
                int fileSize = connection.getContentLength();
                inputStream = connection.getInputStream();
                File file = new File(DownloadDialog.downloadDir);
                if (!file.exists()) {
                    // mkdir creates only the last folder level, so the parent must already exist.
                    file.mkdir();
                }
                File apkFile = new File(DownloadDialog.apkPath);
                // FileOutputStream truncates any earlier diantu.apk at this path before the new
                // bytes are written.
                outputStream = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024 * 8];
                int line = 0;
                do {
                    // read blocks until it can return up to 8 KiB, or returns -1 once the stream
                    // is exhausted.
                    line = inputStream.read(buffer);
                    downloadFileSize += line;
                    if (fileSize > 0) {
                        // Float division avoids an integer result of 0 before the multiply. For
                        // example, 409600 of 819200 bytes gives 0.5 * 100 = 50.
                        int progress = (int) ((float) downloadFileSize / fileSize * 100);
                        dialog.progress = progress;
                        dialog.uiHandler.sendEmptyMessage(1);
                    }
                    if (line > 0) {
                        // The buffer is always written from offset 0, because downloadSize stays
                        // 0.
                        outputStream.write(buffer, downloadSize, line);
                    } else {
                        // A read of zero or fewer bytes counts as the end: message 2 starts the
                        // install, and the finally block still runs after this return.
                        dialog.uiHandler.sendEmptyMessage(2);
                        outputStream.close();
                        inputStream.close();
                        return;
                    }
                } while (true);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The worker thread must not touch views, so the dismissal is posted to uiHandler;
                // no install happens on this path.
                dialog.dismissOnUiThread();
            } catch (IOException e2) {
                e2.printStackTrace();
                dialog.dismissOnUiThread();
            } finally {
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    };

    /**
     * Closes a stream if one was opened, logging rather than throwing, so cleanup in finally
     * cannot replace the outcome of the try block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void dismissOnUiThread() {
        // The check runs when the posted task executes, covering a dialog that was never created
        // or is already closed.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Derives the app-specific Downloads folder and the fixed name diantu.apk inside it, and
     * stores both in the static fields.
     */
    public DownloadDialog(Activity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.packageName = "com.tornerex.diantu";
        // 获取保存文件的路径
        downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // APK文件路径
        apkPath = PathUtils.joinPath(new StringBuilder().append(downloadDir), File.separator, "diantu.apk");
    }

    @Override
    public void onClick(View v) {
    }

    public void show() {
        dialog = new Dialog(activity, R.style.full_screen_dialog);
        // Not cancelable, so only message 2 or an error closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.upgrade_dialog);

        // The layout must contain an ArrowDownloadButton with id progress, or the cast from
        // findViewById fails.
        progressButton = dialog.findViewById(R.id.progress);

        dialog.show();
        // 显示对话框后立即启动下载
        progressButton.performClick();
        // Sets the downloading state and redraws, so the button shows its animation before the
        // first progress message arrives.
        progressButton.downloading = true;
        progressButton.invalidate();
        // Every call creates and starts a new worker thread.
        thread = new Thread(downloadTask);
        thread.start();
    }
}
