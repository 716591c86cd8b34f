// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.data.resource.BCategory (a device vendor's
// SDK that no registry serves): one category of a speaker's catalogue, as its JSON gives it; handed between
// screens as a Parcelable.
package com.garrafen.support.jdplay.api.data.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class BCategory implements Parcelable {

    private String id;
    private String name;
    private String imagePath;
    private int songListType;
    private int nextlevel;
    private String ext1;

    public BCategory() {
    }

    protected BCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        imagePath = in.readString();
        songListType = in.readInt();
        nextlevel = in.readInt();
        ext1 = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSongListType() {
        return songListType;
    }

    public void setSongListType(int songListType) {
        this.songListType = songListType;
    }

    public int getNextlevel() {
        return nextlevel;
    }

    public Object getExt1() {
        return ext1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imagePath);
        dest.writeInt(songListType);
        dest.writeInt(nextlevel);
        dest.writeString(ext1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BCategory> CREATOR = new Creator<BCategory>() {
        @Override
        public BCategory createFromParcel(Parcel in) {
            return new BCategory(in);
        }

        @Override
        public BCategory[] newArray(int size) {
            return new BCategory[size];
        }
    };
}
