package com.prirolia.protocol.history.object;

import com.prirolia.protocol.object.JSONObject;

/**
 * The action info that a lock reports with its state (LockDoorDevice.actinfo). Nothing reads its
 * content, so it keeps none.
 */
public class SafeKindInfo extends JSONObject {
}
