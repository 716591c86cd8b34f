// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.MediaMetadata (a device vendor's SDK
// that no registry serves): the song a speaker plays, as its JSON gives it.
package com.garrafen.support.jdplay.api.data;

public class MediaMetadata {

    private String id;
    private String title;
    private String creator;
    private String uri;
    private String albumurl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public String getUri() {
        return uri;
    }

    public String getAlbumurl() {
        return albumurl;
    }
}
