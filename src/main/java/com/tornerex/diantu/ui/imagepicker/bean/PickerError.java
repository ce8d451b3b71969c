package com.tornerex.diantu.ui.imagepicker.bean;

/** Why a pick ended without a result. */
public enum PickerError {
    CANCEL
}
