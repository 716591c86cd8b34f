/*
 * Reads one page of music files from the phone's external MediaStore, oldest added first. Each row
 * becomes an EglSong marked local, with its file path converted by JdPlay.dmsPathToUrl. The
 * synchronous queryLocalMusic does the work, and the overload that takes a ScannerCallBack runs it
 * on a fresh thread. The single instance is created when the class loads.
 */
package com.garrafen.support.jdplay.sdk.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.util.Log;

import com.garrafen.support.jdplay.api.JdPlay;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PhoneLocalMusicManager {

    private static final String TAG = "PhoneLocalMusicManager";

    private static PhoneLocalMusicManager mLocalMusicManager = new PhoneLocalMusicManager();

    /**
     * The loop looks up each column by name, so the order here has no effect on it.
     */
    private static final String[] PROJECTION = new String[] {
            Audio.Media.DATA,
            Audio.Media.TITLE,
            Audio.Media.ARTIST,
            Audio.Media.ALBUM,
            Audio.Media.DATA,
            Audio.Media.ALBUM_ID,
            Audio.Media._ID
    };

    private PhoneLocalMusicManager() {
    }

    public static PhoneLocalMusicManager getInstance() {
        return mLocalMusicManager;
    }

    public List<EglSong> queryLocalMusic(Context context, int pageNum, int pageSize) {
        // Stays null when the cursor is null or empty, or when the query throws before any row is
        // read, so callers get null rather than an empty list.
        List<EglSong> songList = null;
        int count = 0;
        Vector<String> paths = new Vector<String>();
        String selection = "is_music=1";

        // query has no separate limit argument, so the clause is appended to the sort order.
        // pageNum counts from 0: pageNum 2 with pageSize 20 gives " limit 20 offset 40", which is
        // rows 41 to 60.
        String limit = " limit " + pageSize + " offset " + (pageNum * pageSize);
        String dateOrder = MediaStore.Audio.Media.DATE_ADDED + " asc " + limit;

        Cursor cursor = null;
        try {
            Log.d(TAG, "sql:" + selection + limit);

            cursor = context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, selection, null, dateOrder);

            count = (null == cursor ? 0 : cursor.getCount());
            if (count > 0) {
                // 优化内存
                songList = new ArrayList<EglSong>(count);
                String name;// 歌曲显示的名字
                String singerName;// 歌手
                String albumName;// 专辑
                long songId;
                long albumId;
                while (cursor.moveToNext()) {
                    int titleIndex = cursor.getColumnIndex(Audio.Media.TITLE);
                    int artistIndex = cursor.getColumnIndex(Audio.Media.ARTIST);
                    int albumIndex = cursor.getColumnIndex(Audio.Media.ALBUM);
                    int pathIndex = cursor.getColumnIndex(Audio.Media.DATA);
                    int albumIdIndex = cursor.getColumnIndex(Audio.Media.ALBUM_ID);
                    int idIndex = cursor.getColumnIndex(Audio.Media._ID);
                    singerName = cursor.getString(artistIndex);
                    name = cursor.getString(titleIndex);
                    albumName = cursor.getString(albumIndex);
                    songId = cursor.getLong(idIndex);
                    albumId = cursor.getLong(albumIdIndex);


                    EglSong song = new EglSong();
                    song.Name = name;
                    song.albumName = albumName;
                    song.singer = singerName;
                    song.songId = songId + "";
                    song.albumId = albumId + "";
                    song.Path = JdPlay.getInstance().dmsPathToUrl(cursor.getString(pathIndex));
                    song.isLocal = 1;
                    song.sourceType = 1;
                    song.imgPath = "";

                    // Rows that share a file path are kept once; the path set is local to the
                    // call, so duplicates are dropped only within one page.
                    if (!paths.contains(cursor.getString(pathIndex))) {
                        songList.add(song);
                        paths.add(cursor.getString(pathIndex));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and songs added before it are still
            // returned.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return songList;
    }

    /**
     * Starts a new thread on each call. onSuccess runs on that thread, not the caller's, and its
     * list may be null.
     */
    public void queryLocalMusic(final Context context, final int pageNum, final int pageSize, final ScannerCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<EglSong> songList = queryLocalMusic(context, pageNum, pageSize);
                if (callBack != null) {
                    callBack.onSuccess(songList);
                }
            }
        }).start();
    }

    public interface ScannerCallBack {
        void onSuccess(List<EglSong> songList);
    }

}
