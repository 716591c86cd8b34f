/*
 * Plain holder pairing a drag image view with any object.
 */
package com.prirolia.custom_view.draglistview;

import android.widget.ImageView;

public class ItemInfo {

	public ImageView dragImgView;
	public Object obj;

}
