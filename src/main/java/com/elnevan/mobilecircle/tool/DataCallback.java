/*
 * One-method callback that receives a request's result as a plain Object.
 */
package com.elnevan.mobilecircle.tool;

public interface DataCallback {
    void onResult(Object itemObj);
}
