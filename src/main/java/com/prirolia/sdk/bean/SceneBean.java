/*
 * Holds an id, name, short number, image number and order, with plain accessors and a toString
 * that lists all five fields.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class SceneBean implements Serializable {

    /**
     * "name":"",
     "shortnumber":"",
     "imageno":1,
     "order":1
     */
    private String id;
    /**
     * imageno and order are ints that default to 0 when not set. The field comment's example uses
     * 1 for both.
     */
    private int imageno;
    private int order;
    private String name;
    /**
     * Kept as a String, so any text, including leading zeros, is stored exactly as given.
     */
    private String shortnumber;

    public String getShortnumber() {
        return shortnumber;
    }

    public void setShortnumber(String shortnumber) {
        this.shortnumber = shortnumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImageno() {
        return imageno;
    }

    public void setImageno(int imageno) {
        this.imageno = imageno;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // String fields are quoted and int fields are not; for example, an unset id prints as
        // id='null'.
        return "SceneBean{" +
                "id='" + id + '\'' +
                ", imageno=" + imageno +
                ", order=" + order +
                ", name='" + name + '\'' +
                ", shortnumber='" + shortnumber + '\'' +
                '}';
    }
}
