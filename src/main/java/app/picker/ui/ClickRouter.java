/*
 * Routes view clicks by the kind chosen at construction, casting target and extra to kind-specific
 * types. Kind 0 sends picker controller buttons to a loader fragment, and kind 1 moves a preview
 * activity's pager to an item. Kind 2 plays a video item in an external viewer or forwards an
 * image click. Any other kind opens a web page built from the speech library's appid parameter and
 * resets a recognizer view. For kinds 0 to 2, a mismatched target or extra fails with
 * ClassCastException on click.
 */
package app.picker.ui;

import activitylisteners.ActivityIndexClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tornerex.diantu.ui.imagepicker.activity.PBaseLoaderFragment;
import com.tornerex.diantu.ui.imagepicker.activity.preview.MultiImagePreviewActivity;
import com.tornerex.diantu.ui.imagepicker.adapter.MultiPreviewAdapter;
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.utils.PickerFileProvider;
import com.tornerex.diantu.ui.imagepicker.views.base.PickerControllerView;
import com.tornerex.diantu.ui.imagepicker.views.base.PreviewControllerView;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.msc.util.log.DebugLog;

import java.io.File;

import speechsupport.AppContextHelper;

import speechui.RecognizerView;

/**
 * 点击事件
 * 切换点击事件
 */
public final class ClickRouter implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object extra;

    public ClickRouter(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PickerControllerView controllerView = (PickerControllerView) extra;
                PBaseLoaderFragment pBaseLoaderFragment = (PBaseLoaderFragment) target;
                // The clicked view is compared by identity with the controller's complete and
                // folder-toggle views; any other view opens the preview at index 0.
                if (view == controllerView.getCanClickToCompleteView()) {
                    pBaseLoaderFragment.completePick();
                    return;
                } else if (view == controllerView.getCanClickToToggleFolderListView()) {
                    pBaseLoaderFragment.toggleFolderList();
                    return;
                } else {
                    pBaseLoaderFragment.openPreview(0, false);
                    return;
                }
            case 1:
                Context context = ((MultiPreviewAdapter) target).context;
                // Only the multi-image preview activity is handled; with any other context the
                // click is ignored.
                if (context instanceof MultiImagePreviewActivity) {
                    MultiImagePreviewActivity activity = (MultiImagePreviewActivity) context;
                    ImageItem imageItem = (ImageItem) this.extra;
                    // Smooth scrolling is off, so the pager jumps straight to the item's position
                    // in previewList.
                    activity.viewPager.setCurrentItem(activity.previewList.indexOf(imageItem), false);
                    return;
                }
                return;
            case 2:
                ImageItem item = (ImageItem) this.extra;
                if (item.isVideo()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // NEW_TASK lets the viewer start outside the current task, and the read grant
                    // lets it open a content Uri.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = item.getUri();
                    // Items without a stored Uri fall back to a file-provider Uri built from the
                    // item's path, which needs the view's context to be an Activity.
                    if (uri == null) {
                        uri = PickerFileProvider.getFileUri((Activity) ((PreviewControllerView) target).getContext(), new File(item.path));
                    }
                    intent.setDataAndType(uri, "video/*");
                    ((PreviewControllerView) target).getContext().startActivity(intent);
                    return;
                }
                ((PreviewControllerView) target).onImageClick();
                return;
            default:
                try {
                    // The appid comes from the speech utility and is passed through encode before
                    // it is appended as a query value.
                    Uri uri = Uri.parse("http://www.xunfei.cn/?appid=" + ActivityIndexClickListener.encode(SpeechUtility.getUtility().getParameter("appid")));
                    DebugLog.LogD(uri.toString());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // NEW_TASK is required because the page is launched from an application
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    ((RecognizerView) target).state = 1;
                    ((RecognizerView) target).refreshState();
                    ((RecognizerView) target).recognizer.stopListening();
                    RecognizerView recognizerView = (RecognizerView) target;
                    // The context helper is created lazily from the application context, once per
                    // recognizer view.
                    if (null == recognizerView.contextHelper) {
                        recognizerView.contextHelper = new AppContextHelper(recognizerView.getContext().getApplicationContext());
                    }
                    recognizerView.state = 1;
                    recognizerView.refreshState();

                    ((Context) extra).getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    // Any exception in this branch, such as a missing speech utility or a failed
                    // launch, is only logged; state changes already made stay in place.
                    DebugLog.LogW("failed");
                }
                break;
        }
    }

}
