/*
 * Snapshot of playback status: a playlist etag, the current track's metadata, the play mode,
 * duration, position, play state and volume. JdPlayMediaPlayer.changeVolume reads the volume from
 * the instance held by JdPlay.
 */
package com.garrafen.support.jdplay.api.data;

public class MediaStates {
    /**
     * plEtag : A24A2CF15E4347FF8E814E21D4D46EC1
     */

    private String plEtag;
    private MediaMetadata metadata;
    private String playmode;

    private int duration;
    private int position;
    private int playstate;

    /**
     * Unbounded here; setVolume in JdPlayMediaPlayer clamps only outgoing requests, not this
     * cached value.
     */
    private int volume;

    public String getPlEtag() {
        return plEtag;
    }

    public void setPlEtag(String plEtag) {
        this.plEtag = plEtag;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    public String getPlaymode() {
        return playmode;
    }

    public void setPlaymode(String playmode) {
        this.playmode = playmode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlaystate() {
        return playstate;
    }

    public void setPlaystate(int playstate) {
        this.playstate = playstate;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Null strings print as "null", and metadata is printed through its own toString.
        return "MediaStates{" +
                "playstate=" + playstate +
                ", playmode='" + playmode + '\'' +
                ", volume=" + volume +
                ", duration=" + duration +
                ", position=" + position +
                ", plEtag='" + plEtag + '\'' +
                ", metadata=" + metadata +
                '}';
    }
}
