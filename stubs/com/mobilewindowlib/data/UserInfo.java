/*
 * Stand-in for the maker's user record (com.mobilewindowlib, not served by any registry):
 * only the fields the app reads. The sign-in service itself is not rebuilt; Setting keeps these in SharedPreferences.
 */
package com.mobilewindowlib.data;

public class UserInfo {
    public String UserName = "";
    public String NickName = "";
    public int MemberType;

    public String getUserName() {
        return UserName;
    }
}
