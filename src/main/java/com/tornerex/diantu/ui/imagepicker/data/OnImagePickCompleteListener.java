package com.tornerex.diantu.ui.imagepicker.data;

import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/** Receives the items of a finished pick or preview. */
public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
