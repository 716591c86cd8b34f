// Stand-in for Hikvision's com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG (vendor jar, not served by any registry).
package com.hikvision.netsdk;

public class NET_DVR_SDKLOCAL_CFG {
    public int byEnableAbilityParse;
}
