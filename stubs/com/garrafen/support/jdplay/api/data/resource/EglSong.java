// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.resource.EglSong (a device vendor's
// SDK that no registry serves): one song of a speaker's catalogue, as its JSON gives it.
package com.garrafen.support.jdplay.api.data.resource;

public class EglSong {

    public String songId;
    public String Name;
    public String Path;
    public int sourceType;
    public String singer;
    public String imgPath;
    public String albumId;
    public String albumName;
    public int isLocal;

    public String getName() {
        return Name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
