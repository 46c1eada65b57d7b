/*
 * Plain holder of a reply's author, nickname, addressee and text; every field starts as an empty
 * string, never null, until filled in.
 */
package com.elnevan.mobilecircle.entity;

/** A reply under an article; toUserName is empty for a plain comment. */
public class Article2ReplyEntity {
    public String mUserName = "", mNickName = "", toUserName = "", mContent = "";

    public String getmUserName() {
        return mUserName;
    }

    public String getmNickName() {
        return mNickName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getmContent() {
        return mContent;
    }
}
