/*
 * Shows one catalogue level in a plain ListView. onCreateView asks JdMusicResourcePresenter for
 * the level, setMusicResource replaces the objects and the names shown, and a tap plays the item,
 * reports it, or both. The objects in items and the rows of the adapter share positions, and
 * onItemClick depends on that. The presenter is destroyed together with the view.
 */
package com.prirolia.activities.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.sdk.JdMusicResourceContract;
import com.garrafen.support.jdplay.sdk.JdMusicResourcePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the speaker's music catalogue: the top categories, or those of the "BCategory" argument. A category
 * tapped goes to the listener; a song (or a playable category of the last level) tapped is played and the listener
 * told so.
 */
public class CategoryFragment extends Fragment implements JdMusicResourceContract.View, AdapterView.OnItemClickListener {
	private CategoryFragmentListener listener;
	private JdMusicResourcePresenter presenter;
	private ArrayAdapter<String> adapter;
	/**
	 * Kept in the same order as the adapter's rows, so a row's position indexes its object here.
	 */
	private List<Object> items = new ArrayList<Object>();
	/**
	 * Set by each setMusicResource call; a true value lets a tapped category be played directly.
	 */
	private boolean isSong;

	public interface CategoryFragmentListener {
		void onItemClick(Object tag, boolean isSongOrRadio);
	}

	public void setCategoryFragmentListener(CategoryFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		presenter = new JdMusicResourcePresenter(getActivity(), this);
		// With no arguments, or no "BCategory" entry in them, null is passed to getMusicResource.
		BCategory category = getArguments() == null ? null : (BCategory) getArguments().getParcelable("BCategory");
		presenter.getMusicResource(category);
		return listView;
	}

	@Override
	public void setMusicResource(List<?> songList, boolean isSong, boolean hasMore) {
		this.isSong = isSong;
		// The list is copied, so later changes to songList cannot shift the positions the rows
		// refer to.
		items = new ArrayList<Object>(songList);
		adapter.clear();
		for (Object item : items) {
			// Any item that is not a BCategory is cast to EglSong to get the name for its row.
			adapter.add(item instanceof BCategory ? ((BCategory) item).getName() : ((EglSong) item).getName());
		}
	}

	@Override
	public void onOperationFail(int code, String message) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = items.get(position);
		// The whole level is passed as the playlist together with the tapped position. The loop
		// casts every item, so it depends on a song level holding only EglSong items.
		if (item instanceof EglSong) {
			List<EglSong> songs = new ArrayList<EglSong>();
			for (Object o : items) {
				songs.add((EglSong) o);
			}
			presenter.play(songs, position);
		} else if (isSong) {
			// On a level flagged isSong, a tapped category is played as a whole instead of being
			// opened.
			presenter.play((BCategory) item);
		}
		if (listener != null) {
			// The second argument is true for any item that was played; false tells the listener
			// that a category was chosen to open next.
			listener.onItemClick(item, isSong || item instanceof EglSong);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.destroy();
	}
}
