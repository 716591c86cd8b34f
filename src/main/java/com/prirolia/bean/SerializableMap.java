/*
 * Wraps a String-to-String map in a Serializable object; the map is stored by reference, and its
 * own runtime type must also be serializable for the wrapper to serialize.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a key/value map through an Intent.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public SerializableMap() {
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
