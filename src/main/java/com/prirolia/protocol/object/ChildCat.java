/*
 * Node of a tree: each ChildCat holds a VCatInfo, access values and visibility, plus
 * child_cat_list, which holds further ChildCat nodes. The constructor and setters store the
 * caller's objects themselves, so later changes to a passed list show up in this node.
 */
package com.prirolia.protocol.object;

import java.util.List;

public class ChildCat extends JSONObject {
    private VCatInfo catinfo;
    private String auth_role;
    private boolean is_inherited;
    private String inherite_from;
    private boolean visible;
    /**
     * May be null, which toString prints as "null"; an empty list prints as "[]".
     */
    private List<ChildCat> child_cat_list;

    public ChildCat(VCatInfo catinfo, String auth_role, boolean is_inherited, String inherite_from, boolean visible, List<ChildCat> child_cat_list) {
        super();
        this.catinfo = catinfo;
        this.auth_role = auth_role;
        this.is_inherited = is_inherited;
        this.inherite_from = inherite_from;
        this.visible = visible;
        this.child_cat_list = child_cat_list;
    }

    public String getAuth_role() {
        return auth_role;
    }

    public VCatInfo getCatinfo() {
        return catinfo;
    }

    public List<ChildCat> getChild_cat_list() {
        return child_cat_list;
    }

    public String getInherite_from() {
        return inherite_from;
    }

    public boolean isIs_inherited() {
        return is_inherited;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAuth_role(String auth_role) {
        this.auth_role = auth_role;
    }

    public void setCatinfo(VCatInfo catinfo) {
        this.catinfo = catinfo;
    }

    public void setChild_cat_list(List<ChildCat> child_cat_list) {
        this.child_cat_list = child_cat_list;
    }

    public void setInherite_from(String inherite_from) {
        this.inherite_from = inherite_from;
    }

    public void setIs_inherited(boolean is_inherited) {
        this.is_inherited = is_inherited;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Recurses through the children via the list's toString, so output grows with tree depth,
        // and a list that holds one of its own ancestors recurses until the stack overflows.
        return "catinfo:{" + catinfo + "}, auth_role:" + auth_role + ", is_inherited:" + is_inherited + ", inherite_from:" + inherite_from + ", visible:" + visible
                + ", child_cat_list:" + child_cat_list;
    }

}
