/*
 * Holds one file address, empty rather than null until set.
 */
package com.elnevan.mobilecircle.entity;

/** A file attached to an article (its voice). */
public class Article2FileEntity {
    public String mUrl = "";

    public String getmUrl() {
        return mUrl;
    }
}
