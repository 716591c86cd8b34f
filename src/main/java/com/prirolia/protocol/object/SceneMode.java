/*
 * Scene bean extending JSONObject, filled by setters after the no-argument constructor.
 */
package com.prirolia.protocol.object;

/**
 * A scene: id, name, its place in the scene order, image number and short number.
 */
public class SceneMode extends JSONObject {
    private String id;
    private String name;
    /**
     * order is an int position; nothing here prevents two scenes sharing a value or leaving gaps.
     */
    private int order;
    private int imageno;
    /**
     * shortnumber is a String, unlike the int fields, so leading zeros or non-digits are kept as
     * given.
     */
    private String shortnumber;

    public SceneMode() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getImageno() {
        return imageno;
    }

    public void setImageno(int imageno) {
        this.imageno = imageno;
    }

    public String getShortnumber() {
        return shortnumber;
    }

    public void setShortnumber(String shortnumber) {
        this.shortnumber = shortnumber;
    }

    @Override
    public String toString() {
        // Prints every field; a null id or name shows as "null".
        return "SceneMode{" + "id:" + id + ", " + "name:" + name + ", " + "order:" + order + ", " + "imageno:" + imageno + ", " + "shortnumber:" + shortnumber + "}";
    }
}
