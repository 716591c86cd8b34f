/*
 * Describes one song list as a mutable record: its type and id, its name, a bind key, an md5
 * string, an extra field, and the songs it contains. The fields are public and also have getters
 * and setters, so code can read and write them either way.
 */
package com.garrafen.support.jdplay.api.data;

import java.util.List;

public class JdPlayList {

    public int song_list_type;
    public String song_list_id;
    public String song_list_name;
    public int bind_key;
    public String md5;
    public String ext1;
    /**
     * Has no default, so it stays null until set. setSongs keeps the caller's list by reference
     * rather than copying it.
     */
    public List<JdSong> songs;

    public int getSong_list_type() {
        return song_list_type;
    }

    public void setSong_list_type(int song_list_type) {
        this.song_list_type = song_list_type;
    }

    public String getSong_list_id() {
        return song_list_id;
    }

    public void setSong_list_id(String song_list_id) {
        this.song_list_id = song_list_id;
    }

    public String getSong_list_name() {
        return song_list_name;
    }

    public void setSong_list_name(String song_list_name) {
        this.song_list_name = song_list_name;
    }

    public int getBind_key() {
        return bind_key;
    }

    public void setBind_key(int bind_key) {
        this.bind_key = bind_key;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public List<JdSong> getSongs() {
        return songs;
    }

    public void setSongs(List<JdSong> songs) {
        this.songs = songs;
    }
}
