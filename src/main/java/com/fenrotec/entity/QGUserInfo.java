/*
 * Logged-in user record stored in DataManager under "userInfo"; QGManager.getUID and reported
 * events take userdata.uid from it.
 */
package com.fenrotec.entity;

public class QGUserInfo {

    private Userdata userdata;

    public Userdata getUserdata() {
        return userdata;
    }

    public void setUserdata(Userdata userdata) {
        this.userdata = userdata;
    }

    public static class Userdata {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
