/*
 * Keeps the single shared PlayListData and tells registered callbacks when the list or the current
 * song changes. updatePlayList copies every argument into the data and rebuilds its JSON. It then
 * compares the new md5 with the one from the previous update to decide whether list callbacks
 * fire, and afterwards notifies song callbacks with the current song. Callbacks run synchronously
 * on the calling thread while the update still holds the manager's lock.
 */
package com.garrafen.support.jdplay.resource;

import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayListManager {
    private static PlayListManager instance = new PlayListManager();

    private List<PlayListCallback> playListCallbacks;
    private List<PlaySongCallback> playSongCallbacks;
    private List<PlayModeCallBack> playModeCallbacks;

    private String lastMd5;

    public interface PlayListCallback {
        void onListChanged();
    }

    public interface PlaySongCallback{
        void onSongChanged(EglSong current);
    }

    public interface PlayModeCallBack {
    }

    private PlayMode playMode = PlayMode.LOOP_LIST;//default value

    private PlayListData playListData;

    public PlayListData getPlayListData(){
        return playListData;
    }

    public enum PlayMode {
        /**
         * Index to REPEAT_ALL
         */
        LOOP_LIST("REPEAT_ALL", 0),
        /**
         * Index to REPEAT_ONE
         */
        LOOP_SINGLE("REPEAT_ONE", 1),
        /**
         * Index to SHUFFLE
         */
        SHUFFLE("SHUFFLE", 2);
        private int index;
        private String label;

        PlayMode(String label, int index) {
            this.index = index;
            this.label = label;
        }
    }

    public static PlayListManager getInstance() {
        // The field is set when the class loads, so this branch only runs if it is later cleared.
        if (instance == null) {
            instance = new PlayListManager();
        }
        return instance;
    }

    private PlayListManager() {
        playModeCallbacks = new ArrayList<>();
        playListCallbacks = new ArrayList<>();
        playSongCallbacks = new ArrayList<>();

        playListData = new PlayListData();
    }

    private void notifyPlayListChanged() {
        if (null == playListCallbacks || playListCallbacks.size() == 0) {
            return;
        }
        Iterator<PlayListCallback> iterator = playListCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onListChanged();
        }
    }

    private void notifyPlaySongChanged() {
        if (null == playSongCallbacks || playSongCallbacks.size() == 0) {
            return;
        }
        Iterator<PlaySongCallback> iterator = playSongCallbacks.iterator();
        while (iterator.hasNext()) {
            // Each callback gets the song at the data's current position, or null when that
            // position is out of range.
            iterator.next().onSongChanged(getCurrentSong());
        }
    }

    public synchronized void updatePlayList(List<EglSong> songList, String listName, String listId, String listType, String imgPath, String ext1, int bindKey, int currentSongPos) {
        playListData.setPosition(currentSongPos);
        playListData.setBindKey(bindKey);
        playListData.setExt1(ext1);
        playListData.setImgPath(imgPath);
        playListData.setListId(listId);
        playListData.setTitle(listName);
        playListData.setListType(listType);
        playListData.setSongs(songList);

        playListData.buildJson();
        // notify
        checkListChanged();
        notifyPlaySongChanged();
    }

    /**
     * Rebuilds the JSON itself so the md5 compared is current even when no build has just run.
     */
    private void checkListChanged(){
        playListData.buildJson();
        String currentMd5=playListData.getMd5();
        // lastMd5 starts null, so the first update with a non-null md5 counts as a change.
        // Example: replaying the same songs at position 2 instead of 0 gives an equal md5, so list
        // callbacks stay silent while song callbacks still fire.
        boolean changed=!currentMd5.equals(lastMd5);
        lastMd5=currentMd5;
        if(changed){
            notifyPlayListChanged();
        }
    }

    public EglSong getCurrentSong() {
        return this.playListData.getCurrentSong();
    }
}
