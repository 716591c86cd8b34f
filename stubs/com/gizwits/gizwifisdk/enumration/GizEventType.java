// Stand-in for the Gizwits SDK's event kinds (vendor SDK, served by no registry).
package com.gizwits.gizwifisdk.enumration;

public enum GizEventType {
    GizEventSDK, GizEventToken
}
