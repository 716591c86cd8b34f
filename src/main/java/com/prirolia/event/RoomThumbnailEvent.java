package com.prirolia.event;

/**
 * The room picked on the thumbnail screen, by its index.
 */
public class RoomThumbnailEvent {

    private int num;

    public RoomThumbnailEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
