package appdownload;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.tornerex.diantu.R;
import com.tornerex.diantu.ui.personal.about.update.ArrowDownloadButton;

import app.tasks.TaskRunnable;

import java.io.File;

import util.PathUtils;

public final class DownloadDialog implements View.OnClickListener {

    // 文件保存路径
    public static String downloadDir;
    public static String apkPath;
    public Dialog dialog;
    public final Activity activity;
    public String downloadUrl = null;
    public String packageName = null;
    public ArrowDownloadButton progressButton;
    public Thread thread;
    public int progress;
    public final UiHandler uiHandler = new UiHandler(this);

    public final TaskRunnable downloadTask = new TaskRunnable(this, 2); // 下载任务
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
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.upgrade_dialog);

        progressButton = dialog.findViewById(R.id.progress);

        dialog.show();
        // 显示对话框后立即启动下载
        progressButton.performClick();
        progressButton.downloading = true;
        progressButton.invalidate();
        thread = new Thread(downloadTask);
        thread.start();
    }
}
