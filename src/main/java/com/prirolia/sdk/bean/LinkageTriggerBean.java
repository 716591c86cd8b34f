/*
 * Describes one trigger: an int keycode, a name, a single condition object and a list of actions,
 * in the shape of the JSON in the field comment. It is the element type held in LinkageBean's
 * trigger list.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkageTriggerBean   implements Serializable {
    /**
     *  {
     "keycode":1,
     "name":"",
     "condition":{},
     "actionlist":[]
     }
     */
    private int keycode ;
    private String name ;

    private  LinkageTriggerConditionBean condition ;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances. The
     * list is stored by reference and is not copied.
     */
    private ArrayList<LinkageTriggerActionBean> actionlist  ;

    public int getKeycode() {
        return keycode;
    }

    public void setKeycode(int keycode) {
        this.keycode = keycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkageTriggerConditionBean getCondition() {
        return condition;
    }

    public void setCondition(LinkageTriggerConditionBean condition) {
        this.condition = condition;
    }

    public ArrayList<LinkageTriggerActionBean> getActionlist() {
        return actionlist;
    }

    public void setActionlist(ArrayList<LinkageTriggerActionBean> actionlist) {
        this.actionlist = actionlist;
    }

    @Override
    public String toString() {
        // condition and actionlist print through their own toString methods, and either one prints
        // as null when unset.
        return "LinkageTriggerBean{" +
                "keycode=" + keycode +
                ", name='" + name + '\'' +
                ", condition=" + condition +
                ", actionlist=" + actionlist +
                '}';
    }
}
