/*
 * Starts playback of a song list by storing it in the shared PlayListManager and then sending the
 * player a short "epos=" data source that holds the list's md5 and the song position. The
 * controller is a singleton created when the class loads, and at that point it registers itself
 * with JdPlay as a message listener. When a message with group 2 and type 46 arrives, it answers
 * with the full list JSON. The short epos form and the full JSON therefore both describe the same
 * stored PlayListData.
 */
package com.garrafen.support.jdplay.resource;

import android.util.Log;

import com.garrafen.support.jdplay.api.IJdPlayMessageListener;
import com.garrafen.support.jdplay.api.JdPlay;
import com.garrafen.support.jdplay.api.JdPlayMediaPlayer;
import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayListController implements IJdPlayMessageListener {
    private static PlayListController instance=new PlayListController();

    public static PlayListController getInstance() {
        return instance;
    }

    private PlayListController(){
        JdPlay.getInstance().addMessageListener(this);
    }

    /**
     * Shorthand for the full overload with bindKey -1, which is also PlayListData's default.
     */
    public void playSongList(List<EglSong> songs, String listName, String listId, String listType, String imgPath, String ext1, int currentSongPos){
        playSongList(songs, listName, listId, listType, imgPath, ext1, -1, currentSongPos);
    }

    public void playSongList(List<EglSong> songs, String listName, String listId, String listType, String imgPath, String ext1, int bindKey, int currentSongPos){
        PlayListManager.getInstance().updatePlayList(songs,listName,listId,listType,imgPath,ext1,bindKey,currentSongPos);

        // log test
        Log.v("PlayListController"," md5:"+PlayListManager.getInstance().getPlayListData().getMd5()+" json:"+PlayListManager.getInstance().getPlayListData().getJson());

        // The position read back is the currentSongPos just stored, so the epos message refers to
        // the list whose md5 updatePlayList has just computed.
        playCurrentList(PlayListManager.getInstance().getPlayListData().getPosition());
    }

    public void playCurrentList(int currentSongPos){
        // log test
        Log.v("PlayListController","playCurrentList md5:"+PlayListManager.getInstance().getPlayListData().getMd5()+" json:"+PlayListManager.getInstance().getPlayListData().getJson());

        JSONObject eposJson=new JSONObject();
        try {
            eposJson.put("md5",PlayListManager.getInstance().getPlayListData().getMd5());
            eposJson.put("pos",currentSongPos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, so the data source is still sent, possibly without md5
        // or pos.
        JdPlayMediaPlayer.setDatasource("epos="+eposJson.toString());
    }

    @Override
    public void onMessageArrived(int clientId, long servertime, short msgId, int group, int type, String data) {
        Log.v("PlayListController","onMessageArrived type:"+group+" action:"+type+" value:"+data);

        if(group==2 && type==46){
            JdPlayMediaPlayer.setDatasource(PlayListManager.getInstance().getPlayListData().getJson());
        }
    }

    @Override
    public void onMMPlayEvent(int status, int code) {

    }

    @Override
    public void onPublished(String s, int i) {

    }

    @Override
    public void onPublishFailed(String s, int i) {

    }

    /**
     * Plays a whole category: no songs are passed, the numeric list type becomes a string such as
     * "5", a null ext1 becomes "", and position 0 is used.
     */
    public void playCategory(BCategory category) {
        this.playSongList(null,
                category.getName(),
                category.getId(),
                category.getSongListType()+"",
                category.getImagePath(),
                category.getExt1()==null?"":category.getExt1().toString(),0);
    }
}
