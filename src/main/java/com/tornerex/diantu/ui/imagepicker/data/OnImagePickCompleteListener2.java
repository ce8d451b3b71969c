package com.tornerex.diantu.ui.imagepicker.data;

import com.tornerex.diantu.ui.imagepicker.bean.PickerError;

/** A pick listener that is also told when the pick ends without a result. */
public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
