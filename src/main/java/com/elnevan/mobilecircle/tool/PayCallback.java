package com.elnevan.mobilecircle.tool;

public interface PayCallback {
    void onResult(Object itemObj);
}
