package com.prirolia.bean;

import java.io.Serializable;

/**
 * A device (or scene) entry with the value shown beside it: first is the item (an sn, a BaseBean
 * ...), second its name or its member list, third optional numbers such as the factory code, type
 * and subtype of a device to add. second can be changed in place when the user renames the item.
 */
public class SnInfo<F, S> implements Serializable {

    private F first;
    private S second;
    private int[] third;

    public SnInfo(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public SnInfo(F first, S second, int[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public void setSecond(S second) {
        this.second = second;
    }

    public int[] getThird() {
        return third;
    }

    public F component1() {
        return first;
    }

    public S component2() {
        return second;
    }
}
