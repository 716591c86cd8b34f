// Stand-in for the Gizwits SDK's account kinds (vendor SDK, served by no registry).
package com.gizwits.gizwifisdk.enumration;

public enum GizUserAccountType {
    GizUserNormal, GizUserPhone, GizUserEmail
}
