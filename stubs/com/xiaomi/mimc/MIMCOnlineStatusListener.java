/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls or implements.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc);
}
