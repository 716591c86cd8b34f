/*
 * Holds a scene id and an enabled flag as plain fields with accessors. The no-argument constructor
 * leaves sceneid null and enabled false, while the two-argument constructor sets both fields.
 */
package com.prirolia.protocol.object.device;

public class SceneDevice extends com.prirolia.protocol.object.JSONObject {

    private String sceneid;
    private boolean enabled;

    public SceneDevice() {

    }

    public String getSceneid() {
        return sceneid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    @Override
    public String toString() {
        return "SceneDevice{" +
                "sceneid='" + sceneid + '\'' +
                ", enabled=" + enabled +
                '}';
    }

    public SceneDevice(String sceneid, boolean enabled) {
        this.sceneid = sceneid;
        this.enabled = enabled;
    }
}
