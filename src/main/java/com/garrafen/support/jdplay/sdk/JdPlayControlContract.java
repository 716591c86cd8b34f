/*
 * A view and presenter pair for a player screen: the Presenter receives user actions and requests,
 * and the View is handed values to show; JdCallBack and JdSearchCallBack report the results of
 * presenter calls, the latter with the songs found.
 */
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.api.data.JdSong;
import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

/**
 * Contract for the player control screen; the views are pushed each change of the selected speaker's state.
 */
public interface JdPlayControlContract {

    interface View {
        /**
         * Seek progress and volume arrive as percentages; duration and position carry no unit
         * here.
         */
        void setDuration(int duration);

        void setSeekProgress(int percent);

        void setPlayOrPause(boolean isOn);

        void setVolume(int percent);

        void setPosition(int position);

        void setSongName(String name);

        void setPlaylist(List<JdSong> songs);

        void setPlaylistPosition(int position);

        void setSingerName(String name);

        void setAlbumPic(String url);

        void setPlayMode(String mode);
    }

    interface Presenter {
        void destroy();

        void togglePlay();

        void next();

        void prev();

        void changePlayMode();

        String getPlayMode();

        void setVolume(int progress);

        void seekTo(int progress);

        void getPlayList();

        /**
         * Same request as getPlayList() but with a callback that is told of success or failure.
         */
        void getPlayList(JdCallBack jdCallBack);

        void playPlaylistWithPos(int position);

        void clearPlayList(JdCallBack callback);

        void deletePlayListByPos(int pos, JdCallBack back);

        void searchMusic(String key, JdSearchCallBack jdSearchCallBack);

        void addNextPlay(EglSong song, JdCallBack callback);

        void play(List<EglSong> songList, int position);

        /**
         * Second form of play: starts from a category instead of a song list and a position.
         */
        void play(BCategory category);
    }

    interface JdCallBack {
        void onSuccess();

        void onFail(String message);
    }

    interface JdSearchCallBack {
        void onSuccess(List<EglSong> songs);

        void onFail(String message);
    }
}
