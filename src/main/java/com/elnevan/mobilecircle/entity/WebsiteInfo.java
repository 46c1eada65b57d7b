/*
 * Plain holder of a shared site's address, title and detail, each an empty string until filled in.
 */
package com.elnevan.mobilecircle.entity;

/** A website an article shares: its address, title and detail page. */
public class WebsiteInfo {
    public String url = "", title = "", detail = "";

    public String getUrl() {
        return url;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }
}
