/*
 * Describes one song as a mutable record with public fields and matching accessors. Equality and
 * hashing rest only on source and song_id, so two songs with the same source and song_id are
 * interchangeable in hash-based collections whatever their names, images or uri.
 */
package com.garrafen.support.jdplay.api.data;

public class JdSong {

    public String song_name;
    public int source;
    public int islocal;
    public String pic_url;
    public String song_id;
    public String singers;

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getIslocal() {
        return islocal;
    }

    public void setIslocal(int islocal) {
        this.islocal = islocal;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    // 音乐播放周期的Id
    public String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Every other field, including uri, is ignored, so two instances from different play cycles of
     * the same song compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also accepts subclasses of JdSong.
        if (!(o instanceof JdSong)) return false;

        JdSong jdSong = (JdSong) o;

        if (getSource() != jdSong.getSource()) return false;
        // Two null song ids count as a match, so songs with the same source and no id are equal.
        return getSong_id() != null ? getSong_id().equals(jdSong.getSong_id()) : jdSong.getSong_id() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps hashCode consistent with equals. For
        // example, source 2 with a null song_id gives 31*2+0 = 62.
        int result = getSource();
        result = 31 * result + (getSong_id() != null ? getSong_id().hashCode() : 0);
        return result;
    }
}
