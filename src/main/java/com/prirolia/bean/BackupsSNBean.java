/*
 * Pairs a time string with a list of SNBean records, both stored exactly as passed to the
 * constructor or setters; unlike the neighbouring beans, it is not Serializable.
 */
package com.prirolia.bean;

import java.util.List;

/**
 * 备份数据集
 */
public class BackupsSNBean {

    private String time;
    private List<SNBean> snBean;

    public BackupsSNBean(String time, List<SNBean> snBean) {
        this.time = time;
        this.snBean = snBean;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<SNBean> getSnBean() {
        return snBean;
    }

    public void setSnBean(List<SNBean> snBean) {
        this.snBean = snBean;
    }

}
