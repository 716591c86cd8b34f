/*
 * A popup that fills the screen width and controls music playback through a
 * JdPlayControlPresenter. Buttons and the two seek bars forward user actions to the presenter.
 * Public setters update song text, times, play state, mode, volume and playlist from outside. The
 * volume panel and the playlist panel are toggled by flags; opening one closes the other, and both
 * reset when the window closes. Showing plays slide-up and fade-in animations, and dismiss delays
 * the real close until its slide-down ends. Window height is the screen height minus the status
 * bar, read from the Context, which must be an Activity.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdSong;
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class MusicControlPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * layout is the inner panel that slides. mRootView is the whole content, which fades.
     */
    View layout, mRootView;
    TextView txt_song_name, txt_current_time, txt_total_time,txt_singer_name,txt_title;
    SeekBar seekbar_progress,seekbar_volume;
    ImageView img_play_pause, img_cd, img_next, img_prev,img_return;
    ImageView img_mode,img_volume,img_playlist;
    LinearLayout layout_volume,layout_playlist;
    ListView listView;
    View view_playlist,view_volume;

    Context context;
    PlayListAdapter adapter;
    List<JdSong> jdSongList = new ArrayList<JdSong>();
    /**
     * These mirror the visibility of layout_volume and layout_playlist. Every branch that changes
     * a panel updates its flag and icon together.
     */
    boolean isShowVolume = false,isShowPlayList=false;

    JdPlayControlPresenter jdPlayControlPresenter;
    /**
     * volume caches the last value given to setVolume, so opening the panel restores the slider.
     * mJdPlaylistPosition is the playlist row drawn highlighted.
     */
    int volume,mJdPlaylistPosition;

    /**
     * The context must be an Activity: init casts it to read screen metrics, and any other Context
     * throws ClassCastException.
     */
    public MusicControlPopupWindow(Context context, JdPlayControlPresenter cPresenter) {
        super(context);
        this.context = context;
        this.jdPlayControlPresenter = cPresenter;
        init();
    }

    public void init() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are ignored. The window size
        // comes from setWidth and setHeight at the end of init.
        mRootView = inflater.inflate(R.layout.view_music_control, null);

        layout = mRootView.findViewById(R.id.layout);

        txt_song_name = (TextView) mRootView.findViewById(R.id.txt_song_name);
        txt_singer_name=(TextView) mRootView.findViewById(R.id.txt_singer_name);
        txt_current_time = (TextView) mRootView.findViewById(R.id.txt_current_time);
        txt_total_time = (TextView) mRootView.findViewById(R.id.txt_total_time);
        txt_title=(TextView) mRootView.findViewById(R.id.txt_title);

        seekbar_progress = (SeekBar) mRootView.findViewById(R.id.seekbar_progress);
        seekbar_volume= (SeekBar) mRootView.findViewById(R.id.seekbar_volume);

        img_play_pause = (ImageView) mRootView.findViewById(R.id.img_play_pause);
        img_mode= (ImageView) mRootView.findViewById(R.id.img_mode);
        img_volume = (ImageView) mRootView.findViewById(R.id.img_volume);
        img_playlist = (ImageView) mRootView.findViewById(R.id.img_playlist);
        img_prev = (ImageView) mRootView.findViewById(R.id.img_prev);
        img_next = (ImageView) mRootView.findViewById(R.id.img_next);
        img_cd = (ImageView) mRootView.findViewById(R.id.img_cd);
        img_return = (ImageView) mRootView.findViewById(R.id.img_return);

        layout_volume=(LinearLayout) mRootView.findViewById(R.id.layout_volume);
        layout_playlist=(LinearLayout)mRootView.findViewById(R.id.layout_playlist);
        listView=(ListView) mRootView.findViewById(R.id.listView);

        view_playlist=mRootView.findViewById(R.id.view_playlist);
        view_volume=mRootView.findViewById(R.id.view_volume);
        // Both panels start hidden to match the false flags above.
        layout_volume.setVisibility(View.GONE);
        layout_playlist.setVisibility(View.GONE);

        adapter = new PlayListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        img_play_pause.setOnClickListener(this);
        img_next.setOnClickListener(this);
        img_prev.setOnClickListener(this);
        img_volume.setOnClickListener(this);
        img_mode.setOnClickListener(this);
        img_playlist.setOnClickListener(this);
        img_return.setOnClickListener(this);
        view_playlist.setOnClickListener(this);
        view_volume.setOnClickListener(this);

        // Seeking is sent only when the finger lifts, so a drag produces one seekTo instead of one
        // per step.
        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is passed unconverted, so the bar's range must be in the units seekTo
                // expects.
                jdPlayControlPresenter.seekTo(seekBar.getProgress());
            }
        });

        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new volume is sent to the presenter but not stored in the volume field.
                // Reopening the panel shows the last setVolume value.
                jdPlayControlPresenter.setVolume(seekBar.getProgress());
            }
        });
        // Example: a 1920 px tall screen with a 72 px status bar gives a 1848 px window.
        int height = new Screen((Activity) context).getHeight() - getStatusBarHeight(((Activity) context));
        setBackgroundDrawable(null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        // A focusable popup receives key events, so the back key closes it.
        setFocusable(true);// 获取焦点
        setOutsideTouchable(true);//可触
    }

    @Override
    public final void dismiss() {
        Animation ab = AnimationUtils.loadAnimation(context, R.anim.jdplay_sween_bottom_down);
        ab.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler();
                // The reset and the close are posted, so they run after the animation callback has
                // returned.
                handler.post(new Runnable() {
                    public void run() {

                        // Resetting here makes the next show start with both panels closed and the
                        // default icons.
                        isShowPlayList=false;
                        isShowVolume=false;
                        img_volume.setSelected(false);
                        img_playlist.setImageResource(R.drawable.selector_btn_music_playlist);
                        layout_volume.setVisibility(View.GONE);
                        layout_playlist.setVisibility(View.GONE);

                        // This calls the PopupWindow version directly. Calling this class's
                        // dismiss again would restart the animation and never close the window.
                        MusicControlPopupWindow.super.dismiss();
                    }
                });
            }
        });
        mRootView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.jdplay_fade_out));
        layout.startAnimation(ab);
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first, then the slide-up and fade-in start on its views.
        super.showAtLocation(parent, gravity, x, y);
        layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.jdplay_sween_bottom_up));
        mRootView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.jdplay_fade_in));
    }

    @Override
    public void onClick(View v) {
        // Using R.id values as case labels needs them to be compile-time constants, as they are in
        // an application module.
        switch (v.getId()) {
            case R.id.img_return:
                dismiss();
                break;
            case R.id.img_play_pause:
                jdPlayControlPresenter.togglePlay();
                break;
            case R.id.img_volume:
                //音量
                isShowVolume=!isShowVolume;
                // The selected state of the volume icon follows the panel flag.
                img_volume.setSelected(isShowVolume);
                if(isShowVolume)
                {
                    layout_volume.setVisibility(View.VISIBLE);
                    // The slider is refreshed from the cached volume each time the panel opens.
                    seekbar_volume.setProgress(volume);
                }
                else {
                    layout_volume.setVisibility(View.GONE);
                }

                //关闭歌单
                isShowPlayList=false;
                img_playlist.setImageResource(R.drawable.selector_btn_music_playlist);
                layout_playlist.setVisibility(View.GONE);

                break;
            case R.id.img_mode:
                // The new mode icon appears only when setPlayMode is later called. Both panels
                // close here.
                jdPlayControlPresenter.changePlayMode();

                //关闭歌单
                isShowPlayList=false;
                isShowVolume=false;
                img_volume.setSelected(false);
                img_playlist.setImageResource(R.drawable.selector_btn_music_playlist);
                layout_playlist.setVisibility(View.GONE);
                layout_volume.setVisibility(View.GONE);
                break;
            case R.id.img_playlist:
                isShowPlayList=!isShowPlayList;
                if(isShowPlayList)
                {
                    // Only requests the list. Rows appear when setPlaylist is called; closing the
                    // panel requests nothing.
                    jdPlayControlPresenter.getPlayList();
                    img_playlist.setImageResource(R.drawable.selector_btn_music_close);
                    layout_playlist.setVisibility(View.VISIBLE);
                }
                else {
                    img_playlist.setImageResource(R.drawable.selector_btn_music_playlist);
                    layout_playlist.setVisibility(View.GONE);
                }
                isShowVolume=false;
                img_volume.setSelected(false);
                layout_volume.setVisibility(View.GONE);
                break;
            // Closes only the playlist panel and leaves the volume panel as it is.
            case R.id.view_playlist:
                //关闭歌单
                isShowPlayList=false;
                img_playlist.setImageResource(R.drawable.selector_btn_music_playlist);
                layout_playlist.setVisibility(View.GONE);
                break;
            case R.id.img_next:
                jdPlayControlPresenter.next();
                break;
            case R.id.img_prev:
                jdPlayControlPresenter.prev();
                break;
            // Closes only the volume panel.
            case R.id.view_volume:
                isShowVolume=false;
                img_volume.setSelected(false);
                layout_volume.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Moves the slider even while the panel is hidden, and caches the value for the next opening.
     */
    public void setVolume(int volume) {
        this.volume=volume;
        seekbar_volume.setProgress(volume);
    }

    /**
     * Posted to the main looper, so this can be called from any thread. The other setters touch
     * views directly and need the UI thread.
     */
    public void setSeekProgress(final int progress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                seekbar_progress.setProgress(progress);
            }
        });
    }

    /**
     * The time is given in milliseconds and shown as mm:ss.
     */
    public void setPosition(int msec) {
        txt_current_time.setText(formatTime(msec));

    }

    public void setDuration(int msec) {
        txt_total_time.setText(formatTime(msec));
    }

    public void setPlayOrPause(boolean isPlay) {
        // The pause icon is shown while playing and the play icon while paused. The disc spins
        // only while playing.
        img_play_pause.setImageResource(isPlay ? R.drawable.selector_btn_music_pasue2: R.drawable.selector_btn_music_play2);
        showAnim(isPlay);
    }

    public void setAlbumPic(String pic) {
    }

    public void setPlayMode(String playmode) {
        // Exact, case-sensitive match. Any other string leaves the icon unchanged, and a null mode
        // throws NullPointerException.
        if (playmode.equals("REPEAT_ONE")) {
            img_mode.setImageResource(R.drawable.selector_btn_music_repeat_onel);
        } else if (playmode.equals("SHUFFLE")) {
            img_mode.setImageResource(R.drawable.selector_btn_music_shuffle);
        } else if (playmode.equals("REPEAT_ALL")) {
            img_mode.setImageResource(R.drawable.selector_btn_music_repeat_all);
        }
    }

    public void setSongName(String songname) {
        txt_song_name.setText(songname);
    }
    public void setSingerName(String singerName) {
        txt_singer_name.setText(singerName);
    }

    /**
     * The songs are copied into this window's own list, so later changes to the caller's list are
     * not shown. null gives an empty playlist.
     */
    public void setPlaylist(List<JdSong> jdSongs) {
        jdSongList.clear();
        if (jdSongs != null)
            jdSongList.addAll(jdSongs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the highlighted row changes. An index outside the list highlights nothing.
     */
    public void setPlaylistPosition(int pos) {
        mJdPlaylistPosition = pos;
        adapter.notifyDataSetChanged();
    }

    // 毫秒转为 mm:ss
    public  String formatTime(long time){
        // The cast applies to time before the division, so values beyond Integer.MAX_VALUE wrap.
        // Example: 125000 ms gives 125 s, which is 2 min 5 s, shown as "02:05". Minutes are not
        // capped, so 3700000 ms shows "61:40".
        int totalSec = (int) time / 1000;
        int min = totalSec / 60;
        int sec = totalSec % 60;
        return String.format("%02d", min) + ":" + String.format("%02d", sec);
    }

    private void refreshTitle() {

        // The title string is filled with the current number of songs.
        txt_title.setText(context.getString(R.string.music_play_list_title, jdSongList.size()));

    }

    class PlayListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counting also refreshes the title, so every notifyDataSetChanged updates the song
            // count shown.
            int length = jdSongList.size();
            refreshTitle();
            return length;
        }

        @Override
        public Object getItem(int i) {
            return jdSongList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            viewHolder h = null;
            if (convertView == null) {
                // Rows are recycled. The TextViews of a new row are cached in its tag, so reused
                // rows skip findViewById.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_playlist, null);
                h = new viewHolder();
                h.songName = (TextView) convertView.findViewById(R.id.song_name);
                h.songSinger = (TextView) convertView.findViewById(R.id.song_singer);
                h.songIndex = (TextView) convertView.findViewById(R.id.song_index);
                convertView.setTag(h);
            } else {
                h = (viewHolder) convertView.getTag();
            }
            JdSong song = jdSongList.get(i);
            // Row numbers are shown from 1, while the position i is 0-based.
            h.songIndex.setText(String.valueOf(i + 1));
            h.songName.setText(song.song_name);
            // TextUtils.isEmpty treats null as empty, so a song without singers shows a blank line
            // instead of a dangling dash.
            h.songSinger.setText(TextUtils.isEmpty(song.singers) ? "" : "— " + song.singers);
            // The colour is reset on every bind. Without this, a recycled row that was highlighted
            // would stay blue.
            int tColor = ContextCompat.getColor(context, R.color.text_color_defual);
            if (mJdPlaylistPosition == i) {
                tColor = Color.rgb(57, 161, 232);
            }
            h.songIndex.setTextColor(tColor);
            h.songName.setTextColor(tColor);
            h.songSinger.setTextColor(tColor);

            return convertView;
        }

        class viewHolder {
            public TextView songIndex;
            public TextView songName;
            public TextView songSinger;
        }
    }

    /**
     * isPlay is boxed, so passing null throws NullPointerException on unboxing.
     */
    public  void showAnim(Boolean isPlay) {
        if (isPlay) {
            // Each call with true restarts the spin animation from the beginning.
            img_cd.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.loading_long_anim));
        } else {
            img_cd.clearAnimation();
        }

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked 0-based position is sent to the presenter. The highlight moves only when
        // setPlaylistPosition is called.
        jdPlayControlPresenter.playPlaylistWithPos(i);
        adapter.notifyDataSetChanged();
    }

    public class Screen {
        private int width;
        private int height;

        /**
         * The display size is read once, here, in pixels.
         */
        public Screen(Activity context) {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "Screen{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
    public int getStatusBarHeight(Activity context) {
        int result = 0;
        // Looks up the platform's status bar dimension by name. An identifier of 0 means it was
        // not found, and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
