/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls or implements.
 */
package com.xiaomi.mimc;

public interface MIMCTokenFetcher {
    // the token server's JSON answer, its data.token being the token; null when there is none
    String fetchToken();
}
