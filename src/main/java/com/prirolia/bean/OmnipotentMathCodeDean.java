/*
 * Holds one code library record as seventeen fields: a protocol number that defaults to "00", a
 * library file name, a zip URL, an order number, an int version, and six pairs of kn and srcCode
 * strings. The field comments tie each pair to one device action. Every field has a getter and
 * setter that store and return the value with no checks, and toString prints all seventeen fields
 * in declaration order.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * All fields are Strings or an int, so Java serialization needs no custom handling. The six action
 * pairs share a naming scheme, prefix_kn and prefix_srcCode, so adding an action means adding two
 * fields, four accessors and two toString entries.
 */
public class OmnipotentMathCodeDean implements Serializable {
    //协议编号
    private String rid = "00";
    //码库文件名称
    private String rmodel;
    //码库压缩包URL
    private String zip;
    //订单编号
    private String order_no;
    //码库版本
    private int version;
    //电流或开
    private String on_kn;
    //电流或开
    private String on_srcCode;
    //设备开启完成
    private String ok_kn;
    //设备开启完成
    private String ok_srcCode;
    //风速加
    private String vol_kn;
    //风速加
    private String vol_srcCode;
    //风速减
    private String ch_kn;
    //风速减
    private String ch_srcCode;
    //设备关闭
    private String power_kn;
    //设备关闭
    private String power_srcCode;
    //设备关闭完成
    private String back_kn;
    //设备关闭完成
    private String back_srcCode;

    /**
     * rmodel has no initializer, so this returns null until setRmodel is called.
     */
    public String getRmodel() {
        return rmodel;

    }

    public void setRmodel(String rmodel) {
        this.rmodel = rmodel;
    }

    /**
     * Unlike the other strings, rid starts as "00", so a fresh bean already reports that protocol
     * number. setRid accepts any value, null included, and replaces it.
     */
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * version is a primitive int, so a bean whose version was never set reports 0, not null.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * on_kn and on_srcCode are stored independently; nothing here keeps the two halves of a pair
     * consistent with each other.
     */
    public String getOn_kn() {
        return on_kn;
    }

    public void setOn_kn(String on_kn) {
        this.on_kn = on_kn;
    }

    public String getOn_srcCode() {
        return on_srcCode;
    }

    public void setOn_srcCode(String on_srcCode) {
        this.on_srcCode = on_srcCode;
    }

    public String getOk_kn() {
        return ok_kn;
    }

    public void setOk_kn(String ok_kn) {
        this.ok_kn = ok_kn;
    }

    public String getOk_srcCode() {
        return ok_srcCode;
    }

    public void setOk_srcCode(String ok_srcCode) {
        this.ok_srcCode = ok_srcCode;
    }

    public String getVol_kn() {
        return vol_kn;
    }

    public void setVol_kn(String vol_kn) {
        this.vol_kn = vol_kn;
    }

    public String getVol_srcCode() {
        return vol_srcCode;
    }

    public void setVol_srcCode(String vol_srcCode) {
        this.vol_srcCode = vol_srcCode;
    }

    public String getCh_kn() {
        return ch_kn;
    }

    public void setCh_kn(String ch_kn) {
        this.ch_kn = ch_kn;
    }

    public String getCh_srcCode() {
        return ch_srcCode;
    }

    public void setCh_srcCode(String ch_srcCode) {
        this.ch_srcCode = ch_srcCode;
    }

    /**
     * The power and back pairs follow the same pattern as the on and ok pairs: plain storage with
     * no validation.
     */
    public String getPower_kn() {
        return power_kn;
    }

    public void setPower_kn(String power_kn) {
        this.power_kn = power_kn;
    }

    public String getPower_srcCode() {
        return power_srcCode;
    }

    public void setPower_srcCode(String power_srcCode) {
        this.power_srcCode = power_srcCode;
    }

    public String getBack_kn() {
        return back_kn;
    }

    public void setBack_kn(String back_kn) {
        this.back_kn = back_kn;
    }

    public String getBack_srcCode() {
        return back_srcCode;
    }

    public void setBack_srcCode(String back_srcCode) {
        this.back_srcCode = back_srcCode;
    }

    /**
     * toString wraps each string in single quotes and prints version bare. For example, rid "00"
     * and version 3 print as rid='00' and version=3, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "OmnipotentMathCodeDean{" +
                "rid='" + rid + '\'' +
                ", rmodel='" + rmodel + '\'' +
                ", zip='" + zip + '\'' +
                ", order_no='" + order_no + '\'' +
                ", version=" + version +
                ", on_kn='" + on_kn + '\'' +
                ", on_srcCode='" + on_srcCode + '\'' +
                ", ok_kn='" + ok_kn + '\'' +
                ", ok_srcCode='" + ok_srcCode + '\'' +
                ", vol_kn='" + vol_kn + '\'' +
                ", vol_srcCode='" + vol_srcCode + '\'' +
                ", ch_kn='" + ch_kn + '\'' +
                ", ch_srcCode='" + ch_srcCode + '\'' +
                ", power_kn='" + power_kn + '\'' +
                ", power_srcCode='" + power_srcCode + '\'' +
                ", back_kn='" + back_kn + '\'' +
                ", back_srcCode='" + back_srcCode + '\'' +
                '}';
    }
}
