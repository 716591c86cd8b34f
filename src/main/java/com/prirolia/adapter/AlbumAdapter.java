/*
 * Each cell is an ImageView built in code and sized width by width, decoded on each bind from the
 * file at the item's path. A long press deletes that file and passes the position to the listener;
 * the adapter leaves datas unchanged, so the list refreshes only through setDatas.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prirolia.activities.camera.Camera_AlbumActivity.AlbumBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 摄像头相册: square thumbnails (width x width) of the camera's pictures and videos; a long press deletes the file
 * and tells the listener its position.
 */
public class AlbumAdapter extends BaseAdapter {

	Context context;
	ArrayList<AlbumBean> datas;
	/**
	 * Used for both sides of a cell, so every thumbnail is square.
	 */
	int width;
	UpdataListener updatalistener;

	public interface UpdataListener {
		void callback(int position);
	}

	public AlbumAdapter(Context context, ArrayList<AlbumBean> datas, int width) {
		this.context = context;
		this.datas = datas;
		this.width = width;
	}

	public void setUpdatalistener(UpdataListener updatalistener) {
		this.updatalistener = updatalistener;
	}

	public void setDatas(ArrayList<AlbumBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// datas must not be null here, unlike the null checks in the other adapters.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast holds because getView only ever returns ImageViews it created.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		final AlbumBean bean = datas.get(position);
		Bitmap bitmap;
		// Only the exact type "video" takes the video path; any other type, null included, is
		// decoded as an image.
		if ("video".equals(bean.getType())) {
			bitmap = ThumbnailUtils.createVideoThumbnail(bean.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads every fourth pixel per side, so a 4000x3000 photo decodes as 1000x750, a
			// sixteenth of the pixels.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(bean.getPath(), options);
		}
		// Both decoders return null for an unreadable file, and a null bitmap leaves the cell
		// blank.
		imageView.setImageBitmap(bitmap);
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The listener is called whatever delete returns.
				new File(bean.getPath()).delete();
				if (updatalistener != null) {
					updatalistener.callback(position);
				}
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		return imageView;
	}
}
