/*
 * Tracks one timed code pairing: the device sn, the pressed key's value string, a pairing count
 * and whether the pairing succeeded. By the class comment, it is also passed between Activities.
 * The two View fields are transient, so Java serialization writes only the four data fields. A
 * copy read back on the other side has viewRoot and viewArray null, and they must be set again
 * there if needed.
 */
package com.prirolia.bean;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 声名：计时配码类，
 * 另外该类是Activity之间传值时的中介类,所以：该类必须实现Serializable
 */
public class TelecontrollerPairBean implements Serializable {

    /**
     * 配码是否成功
     */
    private boolean isCorrect;
    /**
     * 设备ID
     */
    private String sn;
    /**
     * 所按键的官方byte值
     */
    private String keyvalue;
    /**
     * 配码次数
     */
    private int tatol;
    /**
     * 页面的根View
     */
    private transient View viewRoot;
    /**
     * 闪动View的集合
     */
    private transient ArrayList<View> viewArray;
    /**
     * 是否正确
     *
     * @return
     */
    public boolean isCorrect() {
        // isCorrect defaults to false, so a new bean reports an unsuccessful pairing until
        // setCorrect(true).
        return isCorrect;
    }
    /**
     * 是否正确 调用 设置
     *
     * @param isCorrect
     */
    public void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
    /**
     * 设备ID
     *
     * @return
     */
    public String getSn() {
        return sn;
    }

    /**
     * 设置设备ID
     *
     * @param sn
     */
    public void setSn(String sn) {
        this.sn = sn;
    }
    /**
     * 所按键的官方key
     *
     * @return
     */
    public String getKeyvalue() {
        return keyvalue;
    }

    /**
     * 设置所按键的官方key
     *
     * @param keyvalue
     */
    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    /**
     * tatol starts at 0 and nothing in this class increments it; callers store each new count
     * through setTatol.
     */
    public int getTatol() {
        return tatol;
    }

    public void setTatol(int tatol) {
        this.tatol = tatol;
    }

    /**
     * Because viewRoot is transient, this returns null on a deserialized copy even if the sender
     * had set it.
     */
    public View getViewRoot() {
        return viewRoot;
    }

    public void setViewRoot(View viewRoot) {
        this.viewRoot = viewRoot;
    }

    /**
     * Returns the stored list itself; like viewRoot, it is transient and reads null after
     * deserialization.
     */
    public ArrayList<View> getViewArray() {
        return viewArray;
    }

    public void setViewArray(ArrayList<View> viewArray) {
        this.viewArray = viewArray;
    }

    /**
     * Also prints both views through their own toString; on a deserialized copy they show as null.
     */
    @Override
    public String toString() {
        return "TelecontrollerPairBean{" +
                "isCorrect=" + isCorrect +
                ", sn='" + sn + '\'' +
                ", keyvalue='" + keyvalue + '\'' +
                ", tatol=" + tatol +
                ", viewRoot=" + viewRoot +
                ", viewArray=" + viewArray +
                '}';
    }
}
