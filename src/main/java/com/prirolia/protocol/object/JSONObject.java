/*
 * Empty Serializable base that every data holder here extends in order to become serializable.
 */
package com.prirolia.protocol.object;

import java.io.Serializable;

public class JSONObject implements Serializable {

}
