/*
 * Holds an id string and a davdata string, matching one element of the JSON array shown in the
 * field comment.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class RemoteStateBean implements Serializable {

    /**
     *  [{"id":"xxxx","davdata":"gggg"}]
     */
    private String id;
    private String davdata;

    /**
     * This is the only constructor, so each instance needs both values up front. The setters can
     * change them later.
     */
    public RemoteStateBean(String id, String davdata) {
        this.id = id;
        this.davdata = davdata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDavdata() {
        return davdata;
    }

    public void setDavdata(String davdata) {
        this.davdata = davdata;
    }

    @Override
    public String toString() {
        // id is printed inside quotes but davdata is not.
        return "RemoteStateBean{" +
                "id='" + id + '\'' +
                ", davdata=" + davdata +
                '}';
    }
}
