/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls or implements.
 */
package com.xiaomi.mimc;

public class MIMCGroupMessage {
    private final String fromAccount;

    public MIMCGroupMessage(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }
}
