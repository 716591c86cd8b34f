/*
 * Holds the current play list and serialises it to the JSON the player receives. Setters fill the
 * fields, then buildJson writes the list metadata and one object per song. It hashes that text
 * into md5 and only then adds md5 and pos, so the hash depends on the list content but not on the
 * position. getJson and getMd5 return what the last buildJson produced; before any build, json is
 * null and md5 keeps its initial value.
 */
package com.garrafen.support.jdplay.resource;

import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.api.data.resource.PageInfo;
import com.garrafen.support.jdplay.api.data.resource.SongListType;
import com.garrafen.support.jdplay.internal.JdPlayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListData {
    private String md5 = "abc";

    private List<EglSong> songs = new ArrayList<EglSong>();
    private String title;
    private String listId;
    private String listType;

    private long timestamp = 0l;
    private int bindKey = -1;

    private String imgPath;

    /**
     * -1 means no current song; getCurrentSong treats it, and any index past the end, as no song.
     */
    private int position = -1;

    private String ext1;

    private String json;

    private PageInfo pageInfo;

    public int getPosition() {
        return position;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Copies into the owned list instead of keeping the caller's list; null just empties it.
     */
    public void setSongs(List<EglSong> songs) {
        this.songs.clear();
        if (null != songs) {
            this.songs.addAll(songs);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setListType(String type) {
        this.listType = type;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setBindKey(int bindKey) {
        this.bindKey = bindKey;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getJson(){
        return json;
    }

    public EglSong getCurrentSong() {
        // Example: with 3 songs, positions 0 to 2 return a song, while 3 or -1 return null.
        if(null!=this.songs && this.songs.size()>0 && this.position>=0 && this.songs.size()>this.position){
            return this.songs.get(this.position);
        }else{
            return null;
        }
    }

    public void buildJson(){
        JSONObject listJson=new JSONObject();
        JSONArray songsJson=new JSONArray();
        try {

            listJson.put("song_list_id",listId);

            listJson.put("song_list_type",listType);

            listJson.put("song_list_name",title);

            listJson.put("bind_key",bindKey);

            listJson.put("imgPath",imgPath);

            listJson.put("ext1",ext1);

            Iterator<EglSong> iterator = songs.iterator();
            while(iterator.hasNext()){
                EglSong song =  iterator.next();
                JSONObject itemJsonObject=new JSONObject();
                itemJsonObject.put("song_id",song.songId);
                itemJsonObject.put("song_name",song.Name);
                itemJsonObject.put("source",song.sourceType);

                itemJsonObject.put("singers",song.singer);
                itemJsonObject.put("pic_url",song.imgPath);
                itemJsonObject.put("album_id",song.albumId);

                // Source type 1 removes the "JdMusic_local:" marker when the path starts with it
                // and marks the song islocal 1; every other source sends Path unchanged with
                // islocal 2.
                if(song.sourceType== 1){
                    // dms协议处理逻辑
                    String path=song.Path;
                    if(song.Path.startsWith("JdMusic_local:")){
                        path = song.Path.replace("JdMusic_local:","");
                    }
                    JdPlayUtils.convertDmsUrl(path);
                    itemJsonObject.put("song_url",path);
                    itemJsonObject.put("islocal",1);
                }else{
                    itemJsonObject.put("song_url",song.Path);
                    itemJsonObject.put("islocal",2);
                }
                songsJson.put(itemJsonObject);
            }
            listJson.put("songs",songsJson);

            // Because the hash is taken before md5 and pos are added, two builds of the same songs
            // at different positions give the same md5, which PlayListManager uses to tell list
            // changes from song changes.
            md5=JdPlayUtils.md5(listJson.toString());
            listJson.put("md5",md5);
            listJson.put("pos",position);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        this.json=listJson.toString();

        // listType must be a numeric string; this parse is outside the try, so null or non-numeric
        // input throws from buildJson after json is already set. Pageable types get a fresh
        // PageInfo at page 1 with size 30.
        if(SongListType.valueOf(Integer.parseInt(listType)).isAvailablePage()){
            pageInfo=new PageInfo().edit().putAvailablePage(true).putAvailablePage(true).putPageIndex(1).putPageSize(30).commit();
        }
    }
}
