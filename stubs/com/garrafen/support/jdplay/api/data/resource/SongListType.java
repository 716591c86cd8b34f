// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.resource.SongListType (a device
// vendor's SDK that no registry serves): the kinds of list a speaker's catalogue holds, by id; whether the list
// comes in pages, and whether it is a radio station (played whole, not song by song).
package com.garrafen.support.jdplay.api.data.resource;

public enum SongListType {
    OpenSdk(-1, false, false),
    All(0, false, false),
    Local(1, false, false),
    Songs(2, true, false),
    BaiDuRadio(3, false, true),
    DoubanHZ(4, false, false);

    private final int id;
    private final boolean availablePage;
    private final boolean baiDu;

    SongListType(int id, boolean availablePage, boolean baiDu) {
        this.id = id;
        this.availablePage = availablePage;
        this.baiDu = baiDu;
    }

    public int getId() {
        return id;
    }

    public boolean isAvailablePage() {
        return availablePage;
    }

    /**
     * The type with this id, or null.
     */
    public static SongListType valueOf(int id) {
        for (SongListType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public static boolean isBaiDuResource(SongListType type) {
        return type != null && type.baiDu;
    }
}
