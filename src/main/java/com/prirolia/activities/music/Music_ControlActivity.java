/*
 * Shows a full-screen player for music driven by the shared JdPlayControlPresenter. The activity
 * registers itself as the presenter's view in onCreate and unregisters in onDestroy; in between,
 * the presenter pushes song name, singer, times, progress, volume, play state, mode and playlist
 * into its widgets. User actions go the other way: clicks, dispatched by view id, call prev,
 * togglePlay, next, changePlayMode or getPlayList. The two seek bars send their value only when a
 * drag ends. The playlist popup is built once in findView and reused, and picking an entry asks
 * the presenter to play that position.
 */
package com.prirolia.activities.music;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdSong;
import com.garrafen.support.jdplay.sdk.JdPlayControlContract;
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.popwindow.SelectMusicPlaylistPopupWindow;
import com.prirolia.system.R;

import java.util.List;

public class Music_ControlActivity extends ParActivity implements View.OnClickListener, JdPlayControlContract.View {
	TextView txt_song_name, txt_singer_name, txt_current_time, txt_total_time;
	SeekBar seekbar_progress, seekbar_volume;
	ImageView img_play_pause, img_mode;
	/**
	 * Shared instance from getInstance with the application context. It is assigned after
	 * findView, which works because the listeners created there read it only when the user acts.
	 */
	JdPlayControlPresenter jdPlayControlPresenter;
	View mContainView;
	SelectMusicPlaylistPopupWindow selectMusicPlaylistPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_control);
		findView();
		// Views are looked up before this registration, so any callback the presenter delivers
		// finds its widgets assigned.
		jdPlayControlPresenter = JdPlayControlPresenter.getInstance(getApplication());
		jdPlayControlPresenter.addJdPlayControlContractView(this);
	}

	public void findView() {
		mContainView = getWindow().getDecorView();
		txt_song_name = (TextView) findViewById(R.id.txt_song_name);
		txt_singer_name = (TextView) findViewById(R.id.txt_singer_name);
		txt_current_time = (TextView) findViewById(R.id.txt_current_time);
		txt_total_time = (TextView) findViewById(R.id.txt_total_time);
		seekbar_progress = (SeekBar) findViewById(R.id.seekbar_progress);
		seekbar_volume = (SeekBar) findViewById(R.id.seekbar_volume);
		img_play_pause = (ImageView) findViewById(R.id.img_play_pause);
		img_mode = (ImageView) findViewById(R.id.img_mode);

		// Only onStopTrackingTouch acts, so a drag sends one seekTo with the final value rather
		// than one call per step; the bar's units are whatever setSeekProgress receives from the
		// presenter.
		seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				jdPlayControlPresenter.seekTo(seekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		// Same pattern as the progress bar: the volume reaches the presenter only once the finger
		// lifts.
		seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				jdPlayControlPresenter.setVolume(seekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		selectMusicPlaylistPopupWindow = new SelectMusicPlaylistPopupWindow(this,
				new SelectMusicPlaylistPopupWindow.JdPlaylistWindowListener() {

					@Override
					public void onItemClick(int position) {
						jdPlayControlPresenter.playPlaylistWithPos(position);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.img_prev:
			jdPlayControlPresenter.prev();
			break;
		case R.id.img_play_pause:
			jdPlayControlPresenter.togglePlay();
			break;
		case R.id.img_next:
			jdPlayControlPresenter.next();
			break;
		case R.id.img_mode:
			jdPlayControlPresenter.changePlayMode();
			break;
		case R.id.img_playlist:
			// The popup opens at once; its rows come later through setPlaylist and
			// setPlaylistPosition, when the presenter answers this request.
			jdPlayControlPresenter.getPlayList();
			selectMusicPlaylistPopupWindow.showAtLocation(mContainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void setVolume(int progress) {
		seekbar_volume.setProgress(progress);
	}

	@Override
	public void setSeekProgress(int progress) {
		seekbar_progress.setProgress(progress);
	}

	@Override
	public void setPosition(int currentTime) {
		txt_current_time.setText(formatTime(currentTime));
	}

	@Override
	public void setDuration(int totalTime) {
		txt_total_time.setText(formatTime(totalTime));
	}

	@Override
	public void setPlayOrPause(boolean isPlaying) {
		img_play_pause.setImageResource(isPlaying ? R.drawable.selector_btn_music_pasue : R.drawable.selector_btn_music_play);
	}

	@Override
	public void setPlayMode(String mode) {
		// mode is compared by calling equals on itself, so it must be non-null; any value other
		// than these three names leaves the icon unchanged.
		if (mode.equals("REPEAT_ONE")) {
			img_mode.setImageResource(R.drawable.selector_btn_music_repeat_onel);
		} else if (mode.equals("SHUFFLE")) {
			img_mode.setImageResource(R.drawable.selector_btn_music_shuffle);
		} else if (mode.equals("REPEAT_ALL")) {
			img_mode.setImageResource(R.drawable.selector_btn_music_repeat_all);
		}
	}

	@Override
	public void setSongName(String name) {
		txt_song_name.setText(name);
	}

	@Override
	public void setSingerName(String name) {
		txt_singer_name.setText(name);
	}

	@Override
	public void setAlbumPic(String resource) {
	}

	@Override
	public void setPlaylist(List<JdSong> playLists) {
		selectMusicPlaylistPopupWindow.setPlayList(playLists);
	}

	@Override
	public void setPlaylistPosition(int currPosition) {
		selectMusicPlaylistPopupWindow.setPlaylistPosition(currPosition);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps the singleton presenter from calling into
		// this finished activity's widgets.
		jdPlayControlPresenter.removeJdPlayControlContractView(this);
		super.onDestroy();
	}
	/***
	 * 毫秒转 mm:ss
	 */
	public String formatTime(long time) {
		// The long is narrowed to int before dividing by 1000. For example, 125000 ms gives 125 s,
		// then minute 2 and second 5, so the result is "02:05". Minutes are not wrapped into
		// hours, so 3725000 ms gives "62:05".
		int second = (int) time / 1000;
		int minute = second / 60;
		second = second % 60;
		return String.format("%02d", minute) + ":" + String.format("%02d", second);
	}
}
