// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.resource.MusicSource (a device
// vendor's SDK that no registry serves): where a list's songs come from, by the list's type.
package com.garrafen.support.jdplay.api.data.resource;

public enum MusicSource {
    Remote(0), Local(1), BaiDu(2), Douban(3);

    private final int id;

    MusicSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Throws for a null type, as an unknown list type has no source.
     */
    public static MusicSource valueOf(SongListType type) {
        switch (type) {
            case Local:
                return Local;
            case BaiDuRadio:
                return BaiDu;
            case DoubanHZ:
                return Douban;
            default:
                return Remote;
        }
    }
}
