/*
 * Browses the music catalogue as a stack of CategoryFragments and shows a small now-playing bar
 * with song name, album picture and a play toggle. It registers with the shared
 * JdPlayControlPresenter between onCreate and onDestroy. Several callbacks store the latest value
 * in a field, and all but setAlbumPic forward to the control popup when it exists. The popup is
 * created lazily and, when opened, is filled from those stored fields so it shows the current
 * state at once. Choosing a category pushes a child fragment, and choosing a song or radio opens
 * the popup.
 */
package com.prirolia.activities.music;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdSong;
import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.sdk.JdPlayControlContract;
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter;
import com.prirolia.custom_view.CircleImageView2;
import com.prirolia.popwindow.MusicControlPopupWindow;
import com.prirolia.system.R;
import com.prirolia.util.JdPlayImageUtils;

import java.util.List;

public class Music_ResourceListActivity extends FragmentActivity implements CategoryFragment.CategoryFragmentListener,
		JdPlayControlContract.View, View.OnClickListener {
	Context context = this;
	TextView txt_song_name;
	ImageView img_play;
	CircleImageView2 img_song_pic;
	JdPlayControlPresenter mPresenter;
	/**
	 * Null until the first open, so every callback below checks it before forwarding.
	 */
	MusicControlPopupWindow musicControlPopupWindow = null;
	/**
	 * Last values from the presenter, replayed into the popup when it opens; before any callback
	 * they hold null or 0.
	 */
	String str_singerName, str_name, mode;
	int volume, seekProgress, duration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_resource_list);
		findView();
		mPresenter = JdPlayControlPresenter.getInstance(getApplication());
		mPresenter.addJdPlayControlContractView(this);
		init();
	}

	@Override
	protected void onDestroy() {
		mPresenter.removeJdPlayControlContractView(this);
		super.onDestroy();
	}

	public void findView() {
		txt_song_name = (TextView) findViewById(R.id.txt_song_name);
		img_song_pic = (CircleImageView2) findViewById(R.id.img_song);
		img_play = (ImageView) findViewById(R.id.img_play);
	}

	private void init() {
		CategoryFragment navigationFragment = new CategoryFragment();
		navigationFragment.setCategoryFragmentListener(this);
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.jdplay_left_in, R.anim.jdplay_left_in, R.anim.jdplay_left_in, R.anim.jdplay_rigth_out);
		// The root fragment is added without a back-stack entry, so Back at the top category
		// leaves the activity instead of showing an empty container.
		fm.beginTransaction().add(R.id.layout_root, navigationFragment).commit();
	}

	@Override
	public void onItemClick(Object tag, boolean isSongOrRadio) {
		// A song or radio opens the popup whatever the tag is. Otherwise only a BCategory tag
		// leads anywhere, and other tags are ignored.
		if (isSongOrRadio) {
			startJdPlayControlView();
		} else if (tag instanceof BCategory) {
			CategoryFragment navigationFragment = new CategoryFragment();
			Bundle b = new Bundle();
			// The child fragment receives its category as a parcelable under the key "BCategory".
			b.putParcelable("BCategory", (BCategory) tag);
			navigationFragment.setArguments(b);
			navigationFragment.setCategoryFragmentListener(this);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.jdplay_left_in, R.anim.jdplay_left_in, R.anim.jdplay_left_in, R.anim.jdplay_rigth_out);
			// addToBackStack lets Back pop this level and return to the parent category; fragments
			// are added over each other in layout_root, not replaced.
			transaction.add(R.id.layout_root, navigationFragment).addToBackStack(null).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_play:
			startJdPlayControlView();
			break;
		case R.id.img_play:
			mPresenter.togglePlay();
			break;
		default:
			break;
		}
	}

	/** 启动播放控制界面 */
	private void startJdPlayControlView() {
		// Built once with the presenter and reused on later opens.
		if (musicControlPopupWindow == null) {
			musicControlPopupWindow = new MusicControlPopupWindow(this, mPresenter);
		}
		musicControlPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Shown first, then filled with the cached values so it does not wait for the next
		// presenter update.
		musicControlPopupWindow.setSingerName(str_singerName);
		musicControlPopupWindow.setSongName(str_name);
		musicControlPopupWindow.setVolume(volume);
		musicControlPopupWindow.setPlayMode(mode);
		musicControlPopupWindow.setDuration(duration);
		// Position is not replayed here; the popup gets it only on the presenter's next update.
		musicControlPopupWindow.setSeekProgress(seekProgress);
	}

	@Override
	public void setVolume(int progress) {
		volume = progress;
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setVolume(progress);
	}

	@Override
	public void setSeekProgress(int progress) {
		seekProgress = progress;
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setSeekProgress(progress);
	}

	@Override
	public void setPosition(int currentTime) {
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setPosition(currentTime);
	}

	@Override
	public void setDuration(int totalTime) {
		duration = totalTime;
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setDuration(totalTime);
	}

	@Override
	public void setPlayOrPause(boolean isPlaying) {
		// The bar's own icon follows play state even while the popup is closed.
		img_play.setImageResource(isPlaying ? R.drawable.selector_btn_music_pasue : R.drawable.selector_btn_music_play);
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setPlayOrPause(isPlaying);
	}

	@Override
	public void setPlayMode(String mode) {
		this.mode = mode;
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setPlayMode(mode);
		
	}

	@Override
	public void setSongName(String name) {
		str_name = name;
		txt_song_name.setText(str_name);
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setSongName(name);
	}

	@Override
	public void setSingerName(String name) {
		str_singerName = name;
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setSingerName(name);
	}

	@Override
	public void setAlbumPic(String resource) {
		// The literal "airplay" selects the bundled default picture; any other value, null and
		// empty included, goes to JdPlayImageUtils to load.
		if (resource != null && !"".equals(resource) && resource.equals("airplay"))
			img_song_pic.setImageResource(R.drawable.ic_music_default);
		else
			JdPlayImageUtils.getInstance().displayImage(resource, img_song_pic);
	}

	@Override
	public void setPlaylist(List<JdSong> playList) {
		// The playlist is not cached, so it reaches the popup only if the popup already exists.
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setPlaylist(playList);
	}

	@Override
	public void setPlaylistPosition(int currPosition) {
		if (musicControlPopupWindow != null)
			musicControlPopupWindow.setPlaylistPosition(currPosition);
	}
}
