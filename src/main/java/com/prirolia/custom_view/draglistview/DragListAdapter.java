/*
 * Backs a reorderable list of scene modes in two modes chosen by flag. In edit mode (flag true)
 * each row shows a drag handle and the list reports its rows as enabled. In normal mode the list
 * reports rows as disabled; instead each row's own views carry switch, open and long-press
 * handlers, and one extra trailing row opens the add-scene screen. Callers drive a drag through
 * setInvisiblePosition, setLastFlag, setHeight and exchange, and getView then hides the dragged
 * row and slides the rows beyond it by one row height. copyList and pastList take a snapshot into
 * mCopyList and write it back, and exchangeCopy reorders that snapshot.
 */
package com.prirolia.custom_view.draglistview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Add_SenceActivity;
import com.prirolia.activities.other.Add_SenceActivity_YouTai;
import com.prirolia.activities.other.SaveSenceActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller: setList keeps the given list itself, and exchange, addDragItem and
	 * pastList change it in place.
	 */
	private List<SceneMode> datas;
	public boolean isHidden;
	private Context context;
	/**
	 * Position of the row hidden while it is dragged; -1 means no row is hidden.
	 */
	private int invisilePosition = -1;
	/**
	 * Gates the hide-and-slide step at the end of getView; exchange and exchangeCopy set it.
	 */
	private boolean isChanged = true;
	/**
	 * When true, the row at invisilePosition is drawn normally instead of being hidden.
	 */
	private boolean ShowItem = false;
	/**
	 * True means edit mode: no trailing add row, a drag handle on each row, and all rows enabled
	 * as list items.
	 */
	private boolean flag;
	/**
	 * Snapshot of datas holding the same SceneMode objects, filled by copyList and written back by
	 * pastList.
	 */
	private ArrayList<SceneMode> mCopyList = new ArrayList<SceneMode>();

	private boolean isSameDragDirection = true;
	/**
	 * Slide direction for getView: 1 slides rows after the hidden one up, 0 slides rows before it
	 * down, -1 slides nothing.
	 */
	private int lastFlag = -1;
	/**
	 * Distance in pixels that rows slide, normally one row height.
	 */
	private int height;
	private int dragPosition = -1;

	public UpdataListener updataListener;

	public UpdataListener getUpdataListener() {
		return updataListener;
	}

	public void setUpdataListener(UpdataListener updataListener) {
		this.updataListener = updataListener;
	}
	public void showDropItem(boolean showItem) {
		this.ShowItem = showItem;
	}

	public DragListAdapter(Context context, List<SceneMode> datas, boolean flag) {
		this.context = context;
		this.datas = datas;
		this.flag = flag;
	}

	public void setInvisiblePosition(int invisilePosition) {
		this.invisilePosition = invisilePosition;
	}

	/**
	 * A null list is replaced by an empty one so that getCount and getView can call size on it.
	 */
	public void setList(List<SceneMode> strins) {
		if (strins == null) {
			this.datas = new ArrayList<SceneMode>();
		} else {
			this.datas = strins;
		}
		notifyDataSetChanged();
	}
	public void setflag(Boolean flag)
	{
		this.flag=flag;
		this.notifyDataSetChanged();
	}

	public interface UpdataListener {
		public void callback(int position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater _LayoutInflater = LayoutInflater.from(context);
		View itemView = _LayoutInflater.inflate(R.layout.item_sence, null);
		TextView tv_sence_name = (TextView) itemView
				.findViewById(R.id.tv_sence_name);
		ImageView drag_list_item_image = (ImageView) itemView
				.findViewById(R.id.drag_list_item_image);
		LinearLayout layout_back = (LinearLayout) itemView
				.findViewById(R.id.layout_back);
		ImageView iv_sence = (ImageView) itemView.findViewById(R.id.iv_sence);
		ImageView iv_switch = (ImageView) itemView
				.findViewById(R.id.iv_switch);
		RelativeLayout add_layout=(RelativeLayout) itemView.findViewById(R.id.layout_add);
		ImageView img_add=(ImageView) itemView.findViewById(R.id.img_add);

		// Edit mode shows the name, the image picked from GlobalData.senceIds by the scene's image
		// number, and the drag handle.
		if (flag) {
			tv_sence_name.setText(datas.get(position).getName());
			iv_sence.setBackgroundResource(GlobalData.senceIds[datas
					.get(position).getImageno()]);
			iv_switch.setVisibility(View.GONE);
			add_layout.setVisibility(View.GONE);
			drag_list_item_image.setVisibility(View.VISIBLE);

		} else {
			// position == datas.size() is the extra row that getCount adds in normal mode; with 3
			// scenes, positions 0 to 2 are scenes and position 3 is the add row.
			if(datas!=null&&position!=datas.size())
			{
				add_layout.setVisibility(View.GONE);
				layout_back.setVisibility(View.VISIBLE);
				tv_sence_name.setText(datas.get(position).getName());
				if (position > GlobalData.senceIds.length) {
					iv_sence.setBackgroundResource(GlobalData.senceIds[datas.get(0)
					                                               					.getImageno()]);
				}else{
					iv_sence.setBackgroundResource(GlobalData.senceIds[datas.get(position)
					                .getImageno()]);
				}
				iv_switch.setVisibility(View.VISIBLE);
				drag_list_item_image.setVisibility(View.GONE);
				// The switch sends a device query for this scene's id when connected, and
				// otherwise shows an error toast.
				iv_switch.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (PublicCmdHelper.getInstance().isConnected()) {
							PublicCmdHelper.getInstance().sendCmd(
									new CMD3C_QuerySceneModeDevices(datas.get(
											position).getId()));
						} else {
							Util.showToast(context,
									context.getResources().getString(R.string.er0));
						}

					}
				});
				layout_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Passes the scene as the serializable extra "sence_name"; the cast means
						// context must be an Activity here.
						Intent intent = new Intent(context, SaveSenceActivity.class);
						intent.putExtra("sence_name", (Serializable)datas.get(position));
						((Activity)context).startActivity(intent);
					}
				});
				// Returning true consumes the long press, so no click follows it.
				layout_back.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View arg0) {
						ArrayList<String> aStrings = new ArrayList<String>();
						aStrings.add(context.getResources().getString(R.string.modify_model));
						aStrings.add(context.getResources().getString(R.string.del_scence));
						return true;
					}
				});
			}else{
				// The add row shows only the add layout, and the scene row's handlers are cleared.
				add_layout.setVisibility(View.VISIBLE);
				layout_back.setVisibility(View.GONE);
				layout_back.setOnClickListener(null);
				layout_back.setOnLongClickListener(null);
				img_add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Chooses the add-scene screen by the app's package name and passes the
						// current scene count as "order"; with 3 scenes, order is 3.
						Intent intent;
						if (context.getPackageName().equals("com.youtai.smart")) {
							intent = new Intent(context, Add_SenceActivity_YouTai.class);
						}else{
							intent = new Intent(context, Add_SenceActivity.class);
						}
						intent.putExtra("order", datas.size());
						context.startActivity(intent);
					}
				});
			}
			
		}

		if (isChanged == true) {
			// INVISIBLE keeps the row's space, so a gap stays where the dragged item sits.
			if (position == invisilePosition && !ShowItem) {
				itemView.findViewById(R.id.tv_sence_name).setVisibility(
						View.INVISIBLE);
				itemView.findViewById(R.id.drag_list_item_image).setVisibility(
						View.INVISIBLE);
				itemView.findViewById(R.id.layout_back).setVisibility(View.INVISIBLE);
				itemView.findViewById(R.id.iv_sence).setVisibility(View.INVISIBLE);
				itemView.findViewById(R.id.iv_switch).setVisibility(View.INVISIBLE);
				itemView.findViewById(R.id.layout_add).setVisibility(View.INVISIBLE);
			}
			if (lastFlag != -1) {
				// With lastFlag 1 and invisilePosition 2, rows 0 to 2 return unmoved and rows 3
				// and up slide up by height; lastFlag 0 mirrors this, sliding rows before the
				// hidden one down.
				if (lastFlag == 1) {
					// 向上
					if (position <= invisilePosition) {
						return itemView;
					} else {
						Animation animation = getFromSelfAnimation(0, -height);
						itemView.startAnimation(animation);
					}
				} else if (lastFlag == 0) {
					// 向下
					if (position >= invisilePosition) {
						return itemView;
					} else {
						Animation animation = getFromSelfAnimation(0, height);
						itemView.startAnimation(animation);
					}
				}
			}

		}
		return itemView;
	}

	/**
	 * Moves one item rather than swapping two. In [A,B,C,D], exchange(1,3) adds B at 4 and removes
	 * index 1, giving [A,C,D,B]; exchange(3,1) adds D at 1 and removes index 4, giving [A,D,B,C].
	 */
	public void exchange(int startPosition, int endPosition) {
		getItem(startPosition);
		if (startPosition < endPosition) {
			datas.add(endPosition + 1, datas.get(startPosition));
			datas.remove(startPosition);
		} else {
			datas.add(endPosition, datas.get(startPosition));
			datas.remove(startPosition + 1);
		}
		isChanged = true;
	}

	/**
	 * Same move as exchange, applied to the snapshot; getCopyItem uses List.get, so an
	 * out-of-range start throws.
	 */
	public void exchangeCopy(int startPosition, int endPosition) {
		Object startObject = getCopyItem(startPosition);
		if (startPosition < endPosition) {
			mCopyList.add(endPosition + 1, (SceneMode) startObject);
			mCopyList.remove(startPosition);
		} else {
			mCopyList.add(endPosition, (SceneMode) startObject);
			mCopyList.remove(startPosition + 1);
		}
		isChanged = true;
	}

	@Override
	public Object getItem(int position) {
		if (position > -1 && position < datas.size()) {
			return datas.get(position);
		}
		return 0;
	}

	public Object getCopyItem(int position) {
		return mCopyList.get(position);
	}

	@Override
	public int getCount() {
		if (flag)
		{
			return datas.size();
		}
		else
		{
			return datas != null ? datas.size() + 1 : 1;
		}

	}

	/**
	 * Replaces the item at position with the given object, which must be a SceneMode.
	 */
	public void addDragItem(int position, Object strings) {
		datas.remove(position);
		datas.add(position, (SceneMode)strings);
	}

	/**
	 * Copies the references in order, so the snapshot and datas share the same SceneMode objects.
	 */
	public void copyList() {
		mCopyList.clear();
		if (datas == null) {
			return;
		}
		  Iterator iterator = datas.iterator();  
	      while(iterator.hasNext()){  
	    	  SceneMode sceneMode = (SceneMode) iterator.next();
	    	  mCopyList.add(sceneMode);
	      }
	}

	/**
	 * Clears datas and refills it from the snapshot; it does not call notifyDataSetChanged.
	 */
	public void pastList() {
		datas.clear();
		  Iterator iterator = mCopyList.iterator();  
	      while(iterator.hasNext()){  
	    	  SceneMode sceneMode = (SceneMode) iterator.next();
	    	  datas.add(sceneMode);
	      }
	}

	public void setIsSameDragDirection(boolean b) {
		this.isSameDragDirection = b;
	}

	public void setLastFlag(int lastFlag) {
		this.lastFlag = lastFlag;
	}

	public void setHeight(int h) {
		height = h;
	}

	public void setCurrentDragPosition(int position) {
		this.dragPosition = position;
	}

	/**
	 * Moves the view from its place to an offset of x, y pixels over 100 ms; fill-after keeps it
	 * at the offset once the animation ends.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		Animation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());

		return go;
	}

	/**
	 * Reverse of getFromSelfAnimation: the view starts at the x, y pixel offset and returns to its
	 * own place.
	 */
	public Animation getToSelfAnimation(int x, int y) {
		Animation go = new TranslateAnimation(Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, y,
				Animation.RELATIVE_TO_SELF, 0);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());

		return go;
	}
	
	/**
	 * The list enables its rows only in edit mode; in normal mode clicks reach only the row's own
	 * child views.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		
		return flag;
		
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		return flag;
		
		
	}

}
