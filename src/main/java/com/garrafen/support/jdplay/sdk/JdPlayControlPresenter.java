/*
 * Keeps one app-wide presenter that mirrors the remote player's state into any number of
 * registered control views and forwards user actions to JdPlayMediaPlayer, JdPlayRequest and
 * PlayListController. Device messages arrive through onMessageArrived and are posted to the
 * Handler's thread. There they update the shared fields (playing, duration, position, playMode,
 * playList, deviceMode) and are then pushed to every view. Playlist edits go out as requests whose
 * callbacks also adjust the locally held playList. A change of selected device clears these fields
 * and re-requests the queue through getPlayList, and a newly added view is filled at once from
 * JdPlay's current media states.
 */
package com.garrafen.support.jdplay.sdk;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.IJdPlayMessageListener;
import com.garrafen.support.jdplay.api.JdDeviceManager;
import com.garrafen.support.jdplay.api.JdPlay;
import com.garrafen.support.jdplay.api.JdPlayMediaPlayer;
import com.garrafen.support.jdplay.api.data.JdPlayList;
import com.garrafen.support.jdplay.api.data.JdSong;
import com.garrafen.support.jdplay.api.data.JdSongId;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.api.data.MediaMetadata;
import com.garrafen.support.jdplay.api.data.MediaStates;
import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.api.data.resource.SongListType;
import com.garrafen.support.jdplay.internal.JsonUtils;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdplayStringCallback;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.resource.PlayListController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 控制页面的多线程操作通知处理
 */
public class JdPlayControlPresenter implements IJdPlayMessageListener, JdDeviceManager.OnSelectedDeviceChangeListener,
        JdPlayControlContract.Presenter {
    private static volatile JdPlayControlPresenter instance;
    /**
     * Overwritten on every getInstance call and used for every localized failure message, so the
     * most recently passed Application is the one in use; the constructor also needs it for the
     * device-manager registration.
     */
    private static Application application;
    /**
     * Each entry receives every state push; add refuses duplicates, and the list is iterated on
     * the Handler's thread for message-driven updates.
     */
    private List<JdPlayControlContract.View> views = new ArrayList<>();
    /**
     * Read by togglePlay to choose pause or play; set from play state 1 in media-state snapshots
     * and from value "1" of the play/pause message.
     */
    private AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Last queue parsed from the device; null means none is held, which makes addNextPlay start a
     * new list and deletePlayListByPos fail. It is nulled when the whole queue is removed or the
     * device changes.
     */
    private JdPlayList playList;
    /**
     * Mode string reported by the device and compared against PlayMode; null until the first
     * report or after a device change.
     */
    private String playMode;
    /**
     * duration and position keep the units the device reports and feed the seek target and the
     * progress percentages.
     */
    private int duration;
    private int position;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * singleton, so all message-driven view updates run on that thread.
     */
    private Handler handler;
    /**
     * Restored to this value when the selected device changes and replaced by type 1, action 92
     * messages.
     */
    private String deviceMode = "switchmode_online";

    /**
     * Double-checked locking on the volatile instance creates the presenter once; application is
     * stored before creation because the constructor reads it.
     */
    public static JdPlayControlPresenter getInstance(Application application) {
        JdPlayControlPresenter.application = application;
        if (instance == null) {
            synchronized (JdPlayControlPresenter.class) {
                if (instance == null) {
                    instance = new JdPlayControlPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Mode strings as exchanged with the player; nextPlayMode cycles through all four.
     */
    public interface PlayMode {
        public static final String SINGLE = "SINGLE";
        public static final String SHUFFLE = "SHUFFLE";
        public static final String REPEAT_ALL = "REPEAT_ALL";
        public static final String REPEAT_ONE = "REPEAT_ONE";

    }

    /**
     * Registers for device messages and device-selection changes; nothing in this class
     * unregisters them.
     */
    private JdPlayControlPresenter() {
        handler = new Handler();
        JdPlay.getInstance().addMessageListener(this);
        JdDeviceManager.getInstance(application).addOnSelectDeviceChangeListener(this);
    }

    /**
     * Besides registering the view, pushes JdPlay's current media states to all views so a new
     * screen shows live state without waiting for the next message.
     */
    public void addJdPlayControlContractView(JdPlayControlContract.View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
        MediaStates mediaStates = JdPlay.getInstance().getMediaStates();
        if (mediaStates != null) {
            updateMediaStates(mediaStates);
        }
    }

    public void removeJdPlayControlContractView(JdPlayControlContract.View view) {
        if (views.contains(view)) {
            views.remove(view);
        }
    }

    /**
     * No teardown happens here; the constructor's listeners and the views list are left as they
     * are.
     */
    @Override
    public void destroy() {

    }


    /**
     * Decides from the last known play state rather than asking the device, so the result follows
     * the most recent state message.
     */
    @Override
    public void togglePlay() {
        if (playing.get()) {
            JdPlayMediaPlayer.pause();
        } else {
            JdPlayMediaPlayer.play();
        }
    }

    @Override
    public void next() {
        JdPlayMediaPlayer.next();
    }

    @Override
    public void prev() {
        JdPlayMediaPlayer.prev();
    }

    /**
     * Cycles SINGLE → SHUFFLE → REPEAT_ALL → REPEAT_ONE → SINGLE; a null or unrecognised mode, as
     * before any report, yields REPEAT_ALL.
     */
    private String nextPlayMode(String playmode) {
        if (PlayMode.SINGLE.equals(playmode)) {
            return PlayMode.SHUFFLE;
        }
        if (PlayMode.SHUFFLE.equals(playmode)) {
            return PlayMode.REPEAT_ALL;
        }
        if (PlayMode.REPEAT_ALL.equals(playmode)) {
            return PlayMode.REPEAT_ONE;
        }

        if (PlayMode.REPEAT_ONE.equals(playmode)) {
            return PlayMode.SINGLE;
        }
        return PlayMode.REPEAT_ALL;
    }

    /**
     * Only sends the request; playMode itself changes when the device reports the new mode back.
     */
    @Override
    public void changePlayMode() {
        JdPlayMediaPlayer.setPlayMode(nextPlayMode(playMode));
    }

    @Override
    public String getPlayMode() {
        return playMode;
    }

    @Override
    public void setVolume(int progress) {
        JdPlayMediaPlayer.setVolume(progress);
    }

    /**
     * progress is a percentage of the track: for duration 240000 and progress 25 it seeks to
     * 240000 * 25 / 100 = 60000. With no known duration (0) nothing is sent.
     */
    @Override
    public void seekTo(int progress) {
        if (duration > 0) {
            JdPlayMediaPlayer.seek(duration * progress / 100);
        }
    }

    /**
     * 获取播放队列
     */
    @Override
    public void getPlayList() {
        // Passes a null callback, so the reply is applied to views but nobody is notified.
        getPlayList(null);
    }

    /**
     * 获取播放队列
     *
     * @param jdCallBack 回调
     */
    @Override
    public void getPlayList(final JdPlayControlContract.JdCallBack jdCallBack) {
        Log.d("JdPlayControlPresenter", "getPlayList 0:mJdPlayList:" + playList);
        // Per parsePlayList, a "304" reply means the queue is unchanged; any other non-empty reply
        // is queue JSON, and an empty reply counts as failure.
        new JdPlayRequest(2, 24, "", new JdplayStringCallback() {
            @Override
            public void onDeviceDisConnected() {
                if (jdCallBack != null) {
                    jdCallBack.onFail(application.getString(R.string.on_device_off));
                }
            }

            @Override
            public void onTimeOut() {
                if (jdCallBack != null) {
                    jdCallBack.onFail(application.getString(R.string.ontime_out));
                }
            }

            @Override
            public void onSuccess(String data) {
                Log.d("JdPlayControlPresenter", "getPlayList onSuccess:" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Queue JSON is parsed and applied to the views before the caller hears of
                    // success.
                    if (!data.equals("304")) {
                        parsePlayList(data);
                        if (jdCallBack != null) {
                            jdCallBack.onSuccess();
                        }
                        return;
                    } else if ("304".equals(data)) {
                        Log.d("JdPlayControlPresenter", "getPlayList onSuccess 1");
                        if (jdCallBack != null) {
                            jdCallBack.onSuccess();
                        }
                        resetViews();
                        return;
                    }
                }

                // Reached only for null or empty data.
                if (jdCallBack != null) {
                    jdCallBack.onFail(application.getString(R.string.onoperation_fail));
                }
            }

            @Override
            public void onFail() {
                if (jdCallBack != null) {
                    jdCallBack.onFail(application.getString(R.string.onoperation_fail));
                }
            }
        }).send();
    }

    /**
     * 从播放队列播放指定索引的歌曲
     */
    @Override
    public void playPlaylistWithPos(int position) {
        // The index goes to the player unchecked against the held playList.
        JdPlayMediaPlayer.setDatasourceIndex(position);
    }

    /**
     * 清空播放队列
     */
    @Override
    public void clearPlayList(final JdPlayControlContract.JdCallBack callback) {
        // removeFromPlaylist has already dropped the local playList; the caller is notified before
        // the views are reset. callback is invoked unconditionally, so it must not be null.
        removeFromPlaylist("all", new JdPlayControlContract.JdCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
                resetViews();
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    @Override
    public void deletePlayListByPos(int pos, JdPlayControlContract.JdCallBack back) {
        // Without a held queue the list type cannot be checked, so the call fails at once.
        if (playList == null) {
            back.onFail(application.getString(R.string.onoperation_fail));
            return;
        }
        int src = playList.getSong_list_type();
        // Queues for which SongListType.isBaiDuResource holds, or of type DoubanHZ, are shown as a
        // single synthetic entry by applyPlayList, so a position cannot address one song in them.
        boolean baiduResource = (SongListType.isBaiDuResource(SongListType.valueOf(src)) || SongListType.DoubanHZ.getId() == src);
        if (baiduResource) {
            //电台歌单不单独删除，因此整个清空
            clearPlayList(back);
        } else {
            removeFromPlaylist(String.valueOf(pos), back);
        }
    }

    /**
     * 搜索音乐
     *
     * @param key 搜索关键字
     */
    @Override
    public void searchMusic(String key, final JdPlayControlContract.JdSearchCallBack jdSearchCallBack) {
        // Unlike getPlayList, jdSearchCallBack is called on every path, so it must not be null.
        new JdPlayRequest(2, 33, key, new JdplayCallback() {
            @Override
            public void onDeviceDisConnected() {
                jdSearchCallBack.onFail(application.getString(R.string.on_device_off));
            }

            @Override
            public void onTimeOut() {
                jdSearchCallBack.onFail(application.getString(R.string.ontime_out));

            }

            @Override
            public void onSuccess(JdplayEvent jdplayEvent) {
                // A successful reply with empty data or an empty result list is reported as a
                // failure.
                if (jdplayEvent.getCode() == 0) {
                    if (!TextUtils.isEmpty(jdplayEvent.getData())) {
                        List<EglSong> eglSongList = JsonUtils.jsonToArrayList(jdplayEvent.getData(), EglSong.class);
                        if (eglSongList != null && eglSongList.size() != 0) {
                            jdSearchCallBack.onSuccess(eglSongList);
                            return;
                        }
                    }

                }
                jdSearchCallBack.onFail(application.getString(R.string.onoperation_fail));
            }

            @Override
            public void onFail() {
                jdSearchCallBack.onFail(application.getString(R.string.onoperation_fail));
            }
        }).send();
    }

    /**
     * 添加歌曲到下一首播放
     *
     * @param song 要插入的歌曲
     */
    @Override
    public void addNextPlay(EglSong song, final JdPlayControlContract.JdCallBack callback) {
        // With no queue held, a new one is started from this song alone, and success is reported
        // right after handing it to PlayListController, without waiting for any reply.
        if (playList == null) {
            List<EglSong> eglSongList = new ArrayList<>();
            eglSongList.add(song);
            PlayListController.getInstance().playSongList(eglSongList, "OpenSdk", "-1", "-1", "", "",
                    0);
            callback.onSuccess();
        } else {
            int src = playList.getSong_list_type();
            boolean baiduResource = (SongListType.isBaiDuResource(SongListType.valueOf(src)) || SongListType.DoubanHZ.getId() == src);
            if (baiduResource) {
                //电台歌单不支持插入操作
                callback.onFail("电台歌单不支持插入操作");
            } else {
                // The song is sent as JSON; the local playList is not changed here and is
                // refreshed only by a later queue message or getPlayList.
                new JdPlayRequest(2, 26, JsonUtils.objectToJson(song), new
                        JdplayCallback() {
                            @Override
                            public void onSuccess(JdplayEvent data) {
                                // A non-zero code is reported as a failure.
                                if (data.getCode() == 0) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFail(application.getString(R.string.onoperation_fail));
                                }
                            }

                            @Override
                            public void onFail() {
                                callback.onFail(application.getString(R.string.onoperation_fail));
                            }

                            @Override
                            public void onTimeOut() {
                                callback.onFail(application.getString(R.string.ontime_out));
                            }

                            @Override
                            public void onDeviceDisConnected() {
                                callback.onFail(application.getString(R.string.on_device_off));
                            }
                        }).send();
            }
        }

    }


    @Override
    public void play(List<EglSong> songList, int playmode) {
        // Uses the same fixed arguments as addNextPlay's new-list path, but with the caller's
        // playmode.
        PlayListController.getInstance().playSongList(songList, "OpenSdk", "-1", "-1", "", "", playmode);
    }


    /**
     * 播放电台分类
     *
     * @param category 电台分类
     */
    @Override
    public void play(BCategory category) {
        PlayListController.getInstance().playCategory(category);
    }

    /**
     * 从播放队列删除歌曲
     *
     * @param songid 歌曲在队列中的位置，"all" 表示清空
     */
    private void removeFromPlaylist(final String songid, final JdPlayControlContract.JdCallBack callback) {
        // The command text is "remove:" plus the index or "all"; removing position 2 sends
        // "remove:2".
        new JdPlayRequest(2, 26, "remove:" + songid, new JdplayCallback() {
            @Override
            public void onDeviceDisConnected() {
                callback.onFail(application.getString(R.string.on_device_off));
            }

            @Override
            public void onTimeOut() {
                callback.onFail(application.getString(R.string.ontime_out));
            }

            @Override
            public void onSuccess(JdplayEvent jdplayEvent) {
                if (jdplayEvent.getCode() == 0) {
                    // The local copy is only updated when a playList is held; the callback fires
                    // either way.
                    if (playList != null) {
                        // The reply data is stored as the queue's md5 before the list itself is
                        // edited.
                        playList.setMd5(jdplayEvent.getData());
                        if ("all".equals(songid)) {
                            playList = null;
                        } else {
                            List<JdSong> songList = playList.getSongs();
                            // intValue forces the List.remove(int) overload, so the song at that
                            // index is removed rather than an Integer object being searched for;
                            // songid must be a decimal index inside the held list.
                            JdSong temp = songList.remove(Integer.valueOf(songid).intValue());
                            if (temp != null) {
                                playList.setSongs(songList);
                            }
                        }
                    }
                    callback.onSuccess();

                } else {
                    callback.onFail(application.getString(R.string.onoperation_fail));
                }
            }

            @Override
            public void onFail() {
                callback.onFail(application.getString(R.string.onoperation_fail));
            }
        }).send();
    }

    /**
     * These listener callbacks are ignored; only onMessageArrived and onChange affect the
     * presenter.
     */
    @Override
    public void onPublished(String category, int how) {

    }

    @Override
    public void onPublishFailed(String error, int how) {

    }


    @Override
    public void onMMPlayEvent(int errorid, int level) {

    }

    @Override
    public void onMessageArrived(final int messageType, long seqid, short msgId, final int type, final int action, final String value) {
        Log.d("JdPlayControlPresenter", "onMessageArrived: remote=" + messageType + " type=" + type + " action" + action + " value:" +
                value + "   msg_id:" + msgId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Type 2 carries playback events keyed by action, type 1 only updates deviceMode
                // on action 92, and other types are ignored.
                switch (type) {
                    case 2:
                        switch (action) {
                            case 7: //播放进度
                                // An empty value returns from run, skipping this message entirely.
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                // parseInt throws on non-numeric text; null and empty are guarded.
                                position = Integer.parseInt(value);
                                for (JdPlayControlContract.View view : views) {
                                    view.setPosition(position);
                                    // Percentage played: position 30000 of duration 120000 gives
                                    // 30000 * 100 / 120000 = 25; an unknown duration gives 0.
                                    int progress = duration > 0 ? position * 100 / duration : 0;
                                    view.setSeekProgress(progress);
                                }
                                break;
                            case 8: //时长
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                // Only the stored duration and the views change; seek progress is
                                // recalculated on the next position message.
                                duration = Integer.parseInt(value);
                                for (Iterator<JdPlayControlContract.View> iterator = views.iterator(); iterator.hasNext(); ) {
                                    JdPlayControlContract.View view = iterator.next();
                                    view.setDuration(duration);
                                }
                                break;
                            case 9: //播放状态变化
                                // value is a full media-state JSON snapshot, applied the same way
                                // as when a view is added.
                                MediaStates mediaStates = JsonUtils.jsonToObject(value, MediaStates.class);
                                updateMediaStates(mediaStates);
                                break;
                            case 23: //播放模式
                                // Stored even when null or empty, which nextPlayMode then maps to
                                // REPEAT_ALL.
                                playMode = value;
                                for (Iterator<JdPlayControlContract.View> iterator = views.iterator(); iterator.hasNext(); ) {
                                    JdPlayControlContract.View view = iterator.next();
                                    view.setPlayMode(playMode);
                                }
                                break;
                            case 21: //音量
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                for (Iterator<JdPlayControlContract.View> iterator = views.iterator(); iterator.hasNext(); ) {
                                    JdPlayControlContract.View view = iterator.next();
                                    // The value is parsed once per view and never stored in a
                                    // field.
                                    view.setVolume(Integer.parseInt(value));
                                }
                                break;
                            case 31: //歌曲信息
                                // An empty value leaves the views untouched, unlike null metadata
                                // in updateMetadata, which clears them.
                                if (!TextUtils.isEmpty(value)) {
                                    MediaMetadata metadata = JsonUtils.jsonToObject(value, MediaMetadata.class);
                                    updateMetadata(metadata);
                                }
                                break;
                            case 10: //重置播放进度
                                // Only the views are reset; the stored duration, position and
                                // playing fields keep their values until the next state message.
                                for (Iterator<JdPlayControlContract.View> iterator = views.iterator(); iterator.hasNext(); ) {
                                    JdPlayControlContract.View view = iterator.next();
                                    view.setPlayOrPause(false);
                                    view.setPosition(0);
                                    view.setDuration(0);
                                }
                                break;
                            case 32: //播放/暂停
                                // Any value other than "1" counts as paused.
                                playing.set(value.equals("1"));
                                for (Iterator<JdPlayControlContract.View> iterator = views.iterator(); iterator.hasNext(); ) {
                                    JdPlayControlContract.View view = iterator.next();
                                    view.setPlayOrPause(value.equals("1"));
                                }
                                break;
                            case 24: //播放队列
                                // Same parsing as the getPlayList reply, including skipping "304".
                                parsePlayList(value);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (action) {
                            case 92: //设备模式
                                // Read by getCurrentDeviceMode; not pushed to the views.
                                deviceMode = value;
                                break;
                        }

                        break;

                }
            }
        });
    }

    /**
     * 更新歌曲信息
     */
    private void updateMetadata(MediaMetadata metadata) {
        // Null metadata clears every view back to the empty defaults.
        if (metadata == null) {
            resetViews();
        } else {
            for (JdPlayControlContract.View view : views) {
                view.setSongName(metadata.getTitle());
                view.setSingerName(metadata.getCreator() == null ? "unkown" : metadata.getCreator());
                if (!TextUtils.isEmpty(metadata.getUri())) {
                    // An AirPlay URI gets the "airplay" marker instead of album art; an empty URI
                    // leaves the previous picture in place.
                    if (metadata.getUri().startsWith("airplay://")) {
                        view.setAlbumPic("airplay");
                    } else {
                        view.setAlbumPic(metadata.getAlbumurl());
                    }
                }
                // Called inside the loop, so the playlist highlight is recomputed and pushed to
                // all views once per registered view.
                highlightPlaylistPosition(metadata);
            }
        }
    }

    public String getCurrentDeviceMode() {
        return deviceMode;
    }

    /**
     * Stores the snapshot into the fields first, so togglePlay, seekTo and changePlayMode act on
     * it, then pushes each value to the views and finishes with the song info via updateMetadata.
     */
    private void updateMediaStates(MediaStates mediaStates) {
        Log.d("JdPlayControlPresenter", "onMediaStatesChanged:" + mediaStates);
        duration = mediaStates.getDuration();
        position = mediaStates.getPosition();
        playing.set(mediaStates.getPlaystate() == 1);
        playMode = mediaStates.getPlaymode();

        for (JdPlayControlContract.View view : views) {
            view.setPlayOrPause(mediaStates.getPlaystate() == 1);
            view.setPlayMode(mediaStates.getPlaymode());
            view.setVolume(mediaStates.getVolume());
            view.setDuration(mediaStates.getDuration());
            view.setPosition(mediaStates.getPosition());
            // Same percentage formula as for position messages, using the fields just stored.
            int progress = duration > 0 ? position * 100 / duration : 0;
            view.setSeekProgress(progress);
        }
        updateMetadata(mediaStates.getMetadata());

    }

    /**
     * Empty-state defaults: REPEAT_ALL matches nextPlayMode's fallback, "未知" placeholders, an
     * empty list and -1 for no highlighted row.
     */
    private void resetViews() {
        for (JdPlayControlContract.View view : views) {
            view.setPlayOrPause(false);
            view.setPlayMode(PlayMode.REPEAT_ALL);
            view.setDuration(0);
            view.setPosition(0);
            view.setSeekProgress(0);
            view.setSongName("未知");
            view.setSingerName("未知");
            view.setAlbumPic(null);
            view.setPlaylist(new ArrayList<JdSong>());
            view.setPlaylistPosition(-1);
        }
    }

    /**
     * Synchronized so callers from request replies and queue messages replace playList one at a
     * time.
     */
    private synchronized void parsePlayList(String data) {
        if ("304".equals(data)) {
            //如果md值没有改变则不解析
            return;
        }
        Log.d("JdPlayControlPresenter", "parsePlayListInfor:" + data);
        // The first parse only checks that data is queue JSON; unparsable text keeps the previous
        // playList and leaves the views untouched.
        JdPlayList temp = JsonUtils.jsonToObject(data, JdPlayList.class);
        if (temp != null) {
            // A second parse yields the object that is stored and applied.
            JdPlayList jdplaylist = JsonUtils.jsonToObject(data, JdPlayList.class);
            playList = jdplaylist;//必须要赋值
            applyPlayList(jdplaylist);
        }
    }

    /**
     * Radio-type queues are displayed as one synthetic entry built from the list's id, name and
     * type; other queues show their songs and highlight the current track.
     */
    private void applyPlayList(JdPlayList playList) {
        if (playList != null) {
            this.playList = playList;
            int src = playList.getSong_list_type();
            boolean baiduResource = (SongListType.isBaiDuResource(SongListType.valueOf(src)) || SongListType.DoubanHZ.getId() == src);
            //更新列表
            if (baiduResource) {
                List<JdSong> jdSongList = new ArrayList<>();
                // List id "0" with the name "私人电台" is treated as an empty radio queue: views get
                // an empty list and no highlight.
                if ("0".equals(this.playList.getSong_list_id()) && "私人电台".equals(this.playList.getSong_list_name())) {
                    //表示没有数据
                    for (JdPlayControlContract.View view : views) {
                        view.setPlaylist(jdSongList);
                        view.setPlaylistPosition(-1);
                    }
                } else {
                    JdSong jdSong = new JdSong();
                    jdSong.setSong_id(this.playList.getSong_list_id());
                    jdSong.setSong_name(this.playList.getSong_list_name());
                    jdSong.setSource(this.playList.getSong_list_type());
                    jdSong.setSingers("电台类型");
                    jdSongList.add(jdSong);
                    for (JdPlayControlContract.View view : views) {
                        view.setPlaylist(jdSongList);
                        // The single entry is highlighted only when JdPlay has media states.
                        if (JdPlay.getInstance().getMediaStates() != null) {
                            view.setPlaylistPosition(0);
                        }
                    }
                }

            } else {
                for (JdPlayControlContract.View view : views) {
                    view.setPlaylist(this.playList.getSongs());
                }
                // Normal queues also need JdPlay's media states for the highlight; without them no
                // row position is pushed.
                if (JdPlay.getInstance().getMediaStates() != null) {
                    highlightPlaylistPosition(JdPlay.getInstance().getMediaStates().getMetadata());
                }
            }
        }
    }

    @Override
    public void onChange() {
        Log.d("JdPlayControlPresenter", "onChange");
        playList = null;
        playMode = null;
        playing.set(false);
        duration = 0;
        position = 0;
        deviceMode = "switchmode_online";
        getPlayList();
    }

    /**
     * metadata's id holds JSON with a song id, and its first match by song_id in playList gives
     * the row: id "b" in songs [a, b, c] highlights 1. With no queue or no match, -1 goes to every
     * view.
     */
    private void highlightPlaylistPosition(MediaMetadata metadata) {
        // Without an id the views keep their current highlight.
        if (metadata == null || TextUtils.isEmpty(metadata.getId())) {
            return;
        }
        int pos = -1;
        String songId = metadata.getId();
        JdSongId jdSongId = JsonUtils.jsonToObject(songId, JdSongId.class);
        if (!TextUtils.isEmpty(jdSongId.getSongId())) {
            if (playList != null) {
                List<JdSong> songs = playList.getSongs();
                int i = 0;
                for (JdSong jdSong : songs) {
                    if (jdSongId.getSongId().equals(jdSong.getSong_id())) {
                        pos = i;
                        break;
                    }
                    i++;
                }
            }
        }
        for (JdPlayControlContract.View view : views) {
            view.setPlaylistPosition(pos);
        }
    }
}
