/*
 * Wraps each media-control request and each status report as one JdPlay.publishMedia call, so
 * callers never build these messages themselves. Control requests are sent to the "/DC/" target.
 * Report methods are sent to "/DS/" with a final argument of 8, except reportDataSourceMismatch
 * and reportMediaStates, which take their target and last argument from the caller. The class
 * keeps no state of its own. Only changeVolume reads shared state, taking the current volume from
 * JdPlay.getInstance().getMediaStates().
 */
package com.garrafen.support.jdplay.api;

import android.util.Log;

public class JdPlayMediaPlayer {
    private static final String TAG = "JdPlayMediaPlayer";



    //---------MediaPlayer ----//
    public static void setDatasource(String songsJson) {
        // The whole song list is passed through as one JSON string; nothing here parses or checks
        // it.
        JdPlay.publishMedia("default", "/DC/", 1, songsJson, 0);
    }

    public static void setDatasourceIndex(int index) {
        // The index is forwarded unchecked, so range checking is left to whatever receives the
        // message.
        JdPlay.publishMedia("default", "/DC/", 11, index);
    }

    public static void play() {
        JdPlay.publishMedia("default", "/DC/", 2, 0);
    }

    public static void pause() {
        JdPlay.publishMedia("default", "/DC/", 3, 0);
    }

    public static void next() {
        JdPlay.publishMedia("default", "/DC/", 4, 0);
    }

    public static void prev() {
        JdPlay.publishMedia("default", "/DC/", 5, 0);
    }

    public static void seek(int position) {
        // The position is sent as given, with no clamping against the current duration.
        JdPlay.publishMedia("default", "/DC/", 6, position);
    }

    public static void getMediaStates(String type) {
        // Returns nothing; this only publishes the request, and any reply arrives by some other
        // path.
        JdPlay.publishMedia("default", "/DC/", 9, type, 0);
    }


    public static void getPlaylist(String type) {
        JdPlay.publishMedia("default", "/DC/", 24, type, 0);
    }

    public static void setPlayMode(String playMode) {
        JdPlay.publishMedia("default", "/DC/", 23, playMode, 0);
    }

    public static void setVolume(int volume) {
        // Clamps to 0..100 before sending, so -5 becomes 0 and 130 becomes 100; changeVolume
        // relies on this instead of bounding its own step.
        volume = volume > 100 ? 100 : volume;
        volume = volume < 0 ? 0 : volume;
        Log.d(TAG, "setVolume " + volume);
        JdPlay.publishMedia("default", "/DC/", 21, volume);
    }


    public static void changeVolume(boolean vadd) {
        // Starts from the volume cached in JdPlay's MediaStates rather than querying the device,
        // so a stale cache gives a stale base; e.g. 96 raised by 7 gives 103, which setVolume
        // clamps to 100.
        int volume = JdPlay.getInstance().getMediaStates().getVolume();
        Log.d(TAG, "changeVolume 1" + volume);

        if (vadd) {
            volume += 7;
        } else {
            volume -= 7;
        }
        Log.d(TAG, "changeVolume 2" + volume);
        setVolume(volume);
    }

    public static void getVolume() {
        JdPlay.publishMedia("default", "/DC/", 20, 0);
    }




    //---------report ----//

    public static void reportMediaState(int state) {
        JdPlay.publishMedia("default", "/DS/", 32, state, 8);
    }

    public static void reportDuration(int duration) {
        JdPlay.publishMedia("default", "/DS/", 8, duration, 8);
    }

    public static void reportPosition(int position) {
        JdPlay.publishMedia("default", "/DS/", 7, position, 8);
    }

    public static void reportMediaMetadata(String song) {
        JdPlay.publishMedia("default", "/DS/", 31, song, 8);
    }

    public static void reportDataSourceMismatch(String playNexts, String url, int action) {
        // Unlike most report methods, the target path and the final argument both come from the
        // caller.
        JdPlay.publishMedia("default", playNexts, 46, url, action);
    }

    public static void reportPlaylist(String playListsonglist) {
        JdPlay.publishMedia("default", "/DS/", 24, playListsonglist, 8);
    }

    public static void reportMediaStates(String target, String states, int cmd) {
        // As with reportDataSourceMismatch, the target and the last argument are supplied by the
        // caller.
        JdPlay.publishMedia("default", target, 9, states, cmd);
    }

    public static void reportVolume(int volume) {
        JdPlay.publishMedia("default", "/DS/", 21, volume, 8);
    }

    public static void reportPlayMode(String playMode) {
        JdPlay.publishMedia("default", "/DS/", 23, playMode, 8);
    }

    public static void reportPlayErro(String errorType) {
        JdPlay.publishMedia("default", "/DS/", 10, errorType, 8);
    }


    public static void onSeekComplete() {
        // Sends 0 as the value, so only the command itself carries meaning.
        JdPlay.publishMedia("default", "/DS/", 40, 0, 8);
    }
}
