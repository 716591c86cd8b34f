/*
 * Two-digit hex strings 01, 02, 04 and 08, each a single-bit value.
 */
package com.prirolia.sdk.param.type;

public interface Device30s2Type {
    public final String RADAR_ENABLE_ALL = "01";
    public final String RADAR_ENABLE_INDUCTIONRANGE = "02";
    /**
     * INDUCTIONSENSITIVITY is 08 and INDUCTIONDELAY is 04, the reverse of declaration order.
     */
    public final String RADAR_ENABLE_INDUCTIONSENSITIVITY = "08";
    public final String RADAR_ENABLE_INDUCTIONDELAY = "04";
}
