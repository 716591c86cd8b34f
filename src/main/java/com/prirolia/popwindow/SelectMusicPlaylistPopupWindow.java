/*
 * Shows the speaker's play list as a white ListView inside a bottom popup. setPlayList fills the
 * adapter with numbered song lines, and setPlaylistPosition marks the highlighted row. The
 * adapter's getView colours that row blue on each redraw. Tapping a row reports its position to
 * the listener and then closes the popup.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with the speaker's play list; the song playing is drawn in blue and a tapped row goes to the
 * listener by its position.
 */
public class SelectMusicPlaylistPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	Activity context;
	ListView listView;
	ArrayAdapter<String> adapter;
	JdPlaylistWindowListener listener;
	/**
	 * -1 highlights no row, since list positions start at 0. The value is kept when setPlayList
	 * replaces the songs; only setPlaylistPosition changes it.
	 */
	int playlistPosition = -1;

	public interface JdPlaylistWindowListener {
		void onItemClick(int position);
	}

	public SelectMusicPlaylistPopupWindow(Activity context, JdPlaylistWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// The colour is set on every call, not only for the highlighted row, because a
				// recycled view would otherwise keep the blue of a row it showed before.
				view.setTextColor(position == playlistPosition ? Color.rgb(57, 161, 232) : Color.DKGRAY);
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		this.setContentView(listView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xa0000000));
	}

	public void setPlayList(List<JdSong> songs) {
		// Clearing before the null check means a null list leaves the popup empty instead of
		// showing the previous songs.
		adapter.clear();
		if (songs == null) {
			return;
		}
		for (int i = 0; i < songs.size(); i++) {
			JdSong song = songs.get(i);
			// Example: the first song "A" by "B" becomes "1  A — B"; with empty singers it is just
			// "1  A".
			adapter.add((i + 1) + "  " + song.song_name + (TextUtils.isEmpty(song.singers) ? "" : " — " + song.singers));
		}
	}

	public void setPlaylistPosition(int position) {
		playlistPosition = position;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemClick(position);
		}
		dismiss();
	}
}
