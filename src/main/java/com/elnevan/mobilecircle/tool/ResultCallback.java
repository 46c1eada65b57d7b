/*
 * Receives one result object; CleanupRunnable calls it with null.
 */
package com.elnevan.mobilecircle.tool;

public interface ResultCallback {
    void onResult(Object itemObj);
}
