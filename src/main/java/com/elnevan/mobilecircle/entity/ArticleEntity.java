/*
 * Holds every field of one feed article as public fields with getters and a few setters, so a
 * parser can fill it directly and list views can read it. Strings mostly default to empty and the
 * three lists to empty ArrayLists. The getters hand back those live lists, so adding to one
 * through a getter changes the article itself.
 */
package com.elnevan.mobilecircle.entity;

import java.util.ArrayList;
import java.util.List;

/** One article of the circle feed, as the circle server sends it. */
public class ArticleEntity {
    public long mID;
    public String mUserName = "", mNickName = "", mContent = "", mTime = "";
    /**
     * mInfoID alone among these strings starts as null, not empty; mInfoType and mIsPraised start
     * as "0".
     */
    public String mInfoID, mInfoType = "0", mIsPraised = "0", strPraised = "";
    /**
     * praisedCount is kept apart from mPraisedList: setPraisedCount changes only the number, so
     * the two stay in step only if callers update both.
     */
    public long praisedCount;
    public List<Article2praisedEntity> mPraisedList = new ArrayList<>();
    public List<Article2ReplyEntity> mReplyList = new ArrayList<>();
    public List<String> mImages = new ArrayList<>();
    /**
     * mVoice, website and htmlAdInfo start as null and are never created here, so check them for
     * null before reading their fields.
     */
    public Article2FileEntity mVoice;
    public String mVideoUrl = "";
    public WebsiteInfo website;
    public HtmlAdInfo htmlAdInfo;
    /**
     * Coordinates and place name are strings, empty when unset.
     */
    public String latitude = "", longitude = "", location = "";

    /** The html ad an article may carry: its type name, category page and link. */
    public static class HtmlAdInfo {
        public String infotype = "", categoryurl = "", link = "";

        public String getInfotype() {
            return infotype;
        }

        public String getCategoryurl() {
            return categoryurl;
        }

        public String getLink() {
            return link;
        }
    }

    public long getmID() {
        return mID;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String userName) {
        mUserName = userName;
    }

    public String getmNickName() {
        return mNickName;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmInfoID() {
        return mInfoID;
    }

    public String getmInfoType() {
        return mInfoType;
    }

    public String getmIsPraised() {
        return mIsPraised;
    }

    public void setmIsPraised(String isPraised) {
        mIsPraised = isPraised;
    }

    public long getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(long count) {
        praisedCount = count;
    }

    public String getStrPraised() {
        return strPraised;
    }

    public void setStrPraised(String praised) {
        strPraised = praised;
    }

    public List<Article2praisedEntity> getmPraisedList() {
        return mPraisedList;
    }

    public List<Article2ReplyEntity> getmReplyList() {
        return mReplyList;
    }

    public List<String> getmImages() {
        return mImages;
    }

    public Article2FileEntity getmVoice() {
        return mVoice;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public WebsiteInfo getWebsite() {
        return website;
    }

    public HtmlAdInfo getHtmlAdInfo() {
        return htmlAdInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }
}
