package com.prirolia.bean;

import java.io.Serializable;

/**
 * 摄像头计划开关: the enable flags sent with the motion push plan and the record plan.
 */
public class SwitchBean implements Serializable {

    private String motion_push_plan_enable;
    private String record_plan_enable;

    public SwitchBean() {
    }

    public String getMotion_push_plan_enable() {
        return motion_push_plan_enable;
    }

    public void setMotion_push_plan_enable(String motion_push_plan_enable) {
        this.motion_push_plan_enable = motion_push_plan_enable;
    }

    public String getRecord_plan_enable() {
        return record_plan_enable;
    }

    public void setRecord_plan_enable(String record_plan_enable) {
        this.record_plan_enable = record_plan_enable;
    }
}
