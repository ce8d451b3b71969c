/*
 * Posted to the UI thread by the media scan once the first page of items is full, so the picker
 * can show items before the scan ends. The data source's holder supplies the loading dialog, the
 * ImageSet and the fragment, and is cleared afterwards.
 */
package app.tasks;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.tornerex.diantu.ui.imagepicker.activity.PBaseLoaderFragment;
import com.tornerex.diantu.ui.imagepicker.bean.ImageSet;
import com.tornerex.diantu.ui.imagepicker.data.MediaItemsDataSource;

import app.loader.ImageSetHolder;

import java.util.ArrayList;

/**
 * Hands the first page of loaded items to the waiting fragment and closes its loading dialog.
 */
public final class ImageSetUpdater implements Runnable {
     public final MediaItemsDataSource source;
     public final FragmentActivity activity;
     public final ArrayList list;

     public ImageSetUpdater(MediaItemsDataSource source, FragmentActivity activity, ArrayList list) {
          this.source = source;
          this.activity = activity;
          this.list = list;
     }

    @Override
    public final void run() {
        FragmentActivity activity = this.activity;
        // A destroyed activity gets no update, and the holder is then left set.
        if (activity.isDestroyed()) {
            return;
        }
        MediaItemsDataSource dataSource = source;

        ImageSetHolder imageSetHolder = dataSource.holder;
        DialogInterface dialog = (DialogInterface) imageSetHolder.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ImageSet imageSet = (ImageSet) imageSetHolder.imageSet;
        imageSet.imageItems = list;
        ((PBaseLoaderFragment) imageSetHolder.fragment).setImageSet(imageSet);
        // With the holder null, the scan's early-delivery check no longer passes.
        dataSource.holder = null;
    }
 }
