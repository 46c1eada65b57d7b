/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls or implements.
 */
package com.xiaomi.mimc.data;

public class LaunchedResponse {
    public final boolean accepted;
    public final String errMsg;

    public LaunchedResponse(boolean accepted, String errMsg) {
        this.accepted = accepted;
        this.errMsg = errMsg;
    }
}
