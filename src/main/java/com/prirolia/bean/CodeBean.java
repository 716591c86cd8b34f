/*
 * Pairs a brand's two display names with an array of codes, all set together by the only
 * constructor and replaceable afterwards through the setters.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 空调品牌及其待测试的码组.
 */
public class CodeBean implements Serializable {

    private String name;
    private String name_en;
    private String[] codes;

    public CodeBean(String name, String name_en, String[] codes) {
        this.name = name;
        this.name_en = name_en;
        // The array is stored as given, not copied, so later changes to the caller's array show
        // through getCodes.
        this.codes = codes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String[] getCodes() {
        return codes;
    }

    public void setCodes(String[] codes) {
        this.codes = codes;
    }
}
