/*
 * Read-only accessors over the shared DataManager map, giving the logged-in uid (stored under
 * "userInfo") and the OAID (under "oaid") as strings, or "" when nothing is stored.
 */
package com.fenrotec;

import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.DataManager;

public class QGManager {

    public static String getUID() {
        QGUserInfo userInfo = (QGUserInfo) DataManager.getInstance().getData("userInfo");
        return userInfo == null ? "" : userInfo.getUserdata().getUid();
    }

    public static String getOaid() {
        Object oaid = DataManager.getInstance().getData("oaid");
        return oaid == null ? "" : (String) oaid;
    }
}
