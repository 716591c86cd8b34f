/*
 * A static list of Handlers shared by the whole app. ArrayList itself does no locking.
 */
package com.prirolia.network;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class Notification {
    public static List<Handler> callbackHandlers = new ArrayList<Handler>();
}
