/*
 * Holds the condition part of a trigger: a BaseBean, an int trigger type and a mode string, each
 * with plain accessors.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class LinkageTriggerConditionBean implements  Serializable {

 /**
  * This is the only constructor and it sets nothing. baseBean and mode start as null and
  * triggerType starts at 0.
  */
 public     LinkageTriggerConditionBean() {

 }
    private BaseBean baseBean;
    private int triggerType;
    private String mode;

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // baseBean is printed through its own toString, and mode is printed inside quotes.
        return "LinkageTriggerConditionBean{" +
                "baseBean=" + baseBean +
                ", triggerType=" + triggerType +
                ", mode='" + mode + '\'' +
                '}';
    }
}
