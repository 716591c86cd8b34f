/*
 * Holds the identifiers that locate one song: its id, list type, album id and source type. Every
 * value is a plain string with no parsing or checks.
 */
package com.garrafen.support.jdplay.api.data;

public class JdSongId {

    /**
     * songId : 1
     * songListType : 0
     * songAlbumId :
     */

    private String songId;

    /**
     * Numeric-looking values such as the list type in the example above are still kept as strings,
     * so callers compare them as text.
     */
    private String songListType;
    private String songAlbumId;

    private String sourceType;

    public String getSongAlbumId() {
        return songAlbumId;
    }

    public void setSongAlbumId(String songAlbumId) {
        this.songAlbumId = songAlbumId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongListType() {
        return songListType;
    }

    public void setSongListType(String songListType) {
        this.songListType = songListType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
