/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls or implements.
 */
package com.xiaomi.msg.data;

public class XMDPacket {
    public enum DataPriority { P0 }
}
