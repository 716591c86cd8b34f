/*
 * Holder for an int keycode, a name, one Condition and a list of ActionLinkage entries. The list
 * is declared as ArrayList rather than List, so callers must pass an ArrayList, and the list is
 * stored as passed.
 */
package com.prirolia.protocol.object;

import java.util.ArrayList;

public class TriggerLinkageInfo extends JSONObject {
    private int keycode;
    private String name;
    private Condition condition;
    private ArrayList<ActionLinkage> actionlist;

    public TriggerLinkageInfo(int keycode, String name, Condition condition, ArrayList<ActionLinkage> actionlist) {
        super();
        this.keycode = keycode;
        this.name = name;
        this.condition = condition;
        this.actionlist = actionlist;
    }

    public ArrayList<ActionLinkage> getActionlist() {
        return actionlist;
    }

    public Condition getCondition() {
        return condition;
    }

    public int getKeycode() {
        return keycode;
    }

    public String getName() {
        return name;
    }

    public void setActionlist(ArrayList<ActionLinkage> actionlist) {
        this.actionlist = actionlist;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public void setKeycode(int keycode) {
        this.keycode = keycode;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // condition prints through Condition.toString without braces, and actionlist prints in
        // brackets; one ActionLinkage("s", "c", 1) gives "actionlist:[sn:s, controlcode:c,
        // reversecode:1]".
        return "keycode:" + keycode + ", name:" + name + ", condition:" + condition + ", actionlist:" + actionlist;
    }
}
