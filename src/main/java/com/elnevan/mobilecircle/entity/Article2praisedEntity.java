/*
 * Plain holder of a praising user's name and nickname, both empty strings until set through the
 * setters or the public fields.
 */
package com.elnevan.mobilecircle.entity;

/** A user who praised an article. */
public class Article2praisedEntity {
    public String mUserName = "", mUserNick = "";

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String userName) {
        mUserName = userName;
    }

    public String getmUserNick() {
        return mUserNick;
    }

    public void setmUserNick(String userNick) {
        mUserNick = userNick;
    }
}
