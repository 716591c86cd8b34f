/*
 * Builds one row per Device for a list of common devices that can be reordered by dragging,
 * showing each device's name, icon and state text. When flag is false, a click on a row opens a
 * screen chosen by the device's type code, and a long click offers rename or delete; both send
 * commands through PublicCmdHelper. Rows share positions with a parallel NormalDevice list. For
 * dragging, copyList snapshots the rows into mCopyList, exchangeCopy and getCopyItem work on that
 * snapshot, and pastList writes it back. getView reads the invisible position, last drag direction
 * and row height set from outside to hide one slot and slide its neighbours.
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
import android.widget.TextView;

import com.prirolia.activities.air.Air_CentralMainActivity;
import com.prirolia.activities.air.Air_MainActivity;
import com.prirolia.activities.airer.Airer_MainActivity;
import com.prirolia.activities.camera.Camera_VideoActivity;
import com.prirolia.activities.curtain.Curtain_Activity;
import com.prirolia.activities.heater.Heater_MainActivity;
import com.prirolia.activities.light.Light_CActivity;
import com.prirolia.activities.light.Light_CWActivity;
import com.prirolia.activities.light.Light_RGBActivity;
import com.prirolia.activities.light.Light_RGB_CWActivity;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.road.RoadManyActivity;
import com.prirolia.activities.road.RoadSingleActivity;
import com.prirolia.activities.safe.Safe_MainActivity;
import com.prirolia.bean.DeviceSN;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.client.CMD28_DelNormalDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 常用设备列表适配器
 *
 */
public class CommonListAdapter extends BaseAdapter {
	private List<Device> datas;//设备数据
	private List<NormalDevice> normal_datas;
	private boolean flag;//用于判断是否可以删除和改名,flag为true时不可编辑,否则可以编辑
	private Context context;
	/**
	 * Created on the first long click and then reused by every row; each long click installs a new
	 * callback, so the callback always acts on the row just pressed.
	 */
	DialogWithCheckType_List dialogWithCheckType_list;
	/**
	 * Set true before the type switch and false only by its default branch; the launch guard below
	 * requires it to be true.
	 */
	boolean isTure;
	public CommonListAdapter(Context context, List<Device> datas,List<NormalDevice> normal_datas,boolean flag) {
		super();
		this.context = context;
		this.datas = datas;
		this.normal_datas = normal_datas;
		this.flag = flag;
		deviceIconUtil = new DeviceIconUtil(context);
		deviceStateUtil2=new DeviceStateUtil2(context);
	}

	public void showDropItem(boolean showItem){
		ShowItem = showItem;
	}
	/**
	 * -1 matches no row, since positions start at 0, so no slot is hidden until a real position is
	 * set.
	 */
	private int invisilePosition = -1;
	private boolean isChanged = true;
	/**
	 * When true, getView leaves the row at invisilePosition visible.
	 */
	private boolean ShowItem = false;
	/**
	 * Holds the same Device references as datas, not copies, so renaming a device shows in both
	 * lists.
	 */
	private ArrayList<Device> mCopyList =new ArrayList<Device>();
	public void setInvisiblePosition(int position){
		invisilePosition = position;
	}

	/**
	 * A null argument becomes an empty list, so getCount and getView never see null; normal_datas
	 * is not touched here and must still match the new list by index.
	 */
	public void setDatas(List<Device> datas) {
		this.datas = datas==null? new ArrayList<Device>():datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0: datas.size();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<NormalDevice> getNormal_datas() {
		return normal_datas;
	}

	/**
	 * Does not refresh the list; getView indexes both lists by the same position, so set this to a
	 * list of matching length before the next redraw.
	 */
	public void setNormal_datas(List<NormalDevice> normal_datas) {
		this.normal_datas = normal_datas;
	}

	/**
	 * Redraws every row so that the arrow icon and click handlers follow the new mode.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) {
		// Out-of-range positions, including -1, return the Integer 0 instead of a Device.
		if(position<=-1 || position >= datas.size()) return 0;
		return datas == null ? 0: (Serializable)datas.get(position);
	}
	/**
	 * With flag true, every row reports itself enabled for the ListView's own item clicks; with
	 * flag false, rows are disabled and only the layout listeners set in getView respond.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return flag;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return flag;
	}
	DeviceStateUtil2 deviceStateUtil2;
	DeviceIconUtil deviceIconUtil;
	/**
	 * Inflates a new row on every call instead of reusing convertView, so visibility and listeners
	 * set on an earlier view never carry over to this one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Device data = datas.get(position);
		// normal_datas is indexed in step with datas, so both lists must stay the same length and
		// in the same order. Deleting a row removes it from both lists.
		final NormalDevice normal_data = normal_datas.get(position);
		final View v = LayoutInflater.from(context).inflate(R.layout.item_common,null);
		final LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_back);
		final TextView txt_name = (TextView) v.findViewById(R.id.tv_device_name);
		TextView txt_online = (TextView) v.findViewById(R.id.tv_online);
		ImageView img_icon = (ImageView) v.findViewById(R.id.iv_aircondition);
		ImageView img_arrow=(ImageView) v.findViewById(R.id.img_arrow);

		txt_name.setText(data.getName());
		img_icon.setImageResource(deviceIconUtil.image(data,data.isOnline()));
		txt_online.setText(deviceStateUtil2.state(data).getState());
		// Read-only mode shows only the list icon; in edit mode the click and long-click handlers
		// are attached.
		if(flag){
			img_arrow.setImageResource(R.drawable.list_icon);
		}else{
			img_arrow.setImageResource(R.drawable.room_msg_right_arrow);
			isTure=true;
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(data==null){
						return;
					}
					isTure = true;
					Intent intent = null;
					// Each type code maps to one activity; an unmatched code shows a not-designed
					// toast and leaves isTure false, so nothing is launched.
					switch (data.getType()) {
					case 4:
						intent = new Intent(context,Light_CActivity.class);
						break;
					case 10:
			case 5:
			case 254:
				intent = new Intent(context,Air_MainActivity.class);
				break;
			case 25:
			case 26:
			case 21:
			case 22:
				// For code 25, the SN list is taken from GlobalData.SN and loaded from DBHelper
				// only when that is null or empty; if still empty, a toast asks the user to set a
				// password and the click ends.
				if(data!=null&&data.getType()==25){
					List<DeviceSN> list = GlobalData.SN.get(data.getId());
					if (list==null||list.size()==0) {
						list = DBHelper.getInstance(context).getLockSN(data.getId());
					}
					if(list.size()==0){
						Util.showToast(context, context.getResources().getString(R.string.manual_set_pwd));
						return;
					}
					intent = new Intent(context,Safe_MainActivity.class);
					// Passes the first SN with its first three characters removed, so an SN
					// shorter than three characters would throw here.
					intent.putExtra("sn", list.get(0).getSn().substring(3));
				}else{
					intent = new Intent(context,Safe_MainActivity.class);
				}
				break;
			case 20:
				intent = new Intent(context,Air_CentralMainActivity.class);
				break;
			case 30:
			case 16:
				intent = new Intent(context,Curtain_Activity.class);
				break;
			case 13:
				intent = new Intent(context,Light_CWActivity.class);
				break;
			case 255:
				intent = new Intent(context,Camera_VideoActivity.class);
				break;
			case 28:
				intent = new Intent(context,Airer_MainActivity.class);
				break;
			case 1:
			case 2:
			case 3:
				// If getPower() is null, intent stays null and the guard below launches nothing;
				// one power entry opens the single view, any other count the multi view.
				if(data.getPower()!=null){
					if(data.getPower().size() == 1){
						intent = new Intent(context,RoadSingleActivity.class);
					}else{
						intent = new Intent(context,RoadManyActivity.class);
					}
				}
				break;
			case 6:
			case 11:
			case 12:
				intent = new Intent(context,Light_RGB_CWActivity.class);
				break;
			case 8:
			case 9:
			case 24:
				intent = new Intent(context,Device_MsgActivity.class);
				break;
			case 15:
				intent = new Intent(context,Light_RGBActivity.class);
				break;
				case 23:
					intent = new Intent(context,Heater_MainActivity.class);
					break;

					default:
						isTure = false;
						Util.showToast(context, context.getResources().getString(R.string.the_device_act_design));
						break;
					}
					// The device_id extra is added only when an intent was chosen and the device
					// has an id; context must be an Activity for the cast to succeed.
					if(isTure&&intent!=null&&data!=null&&data.getId()!=null){
						intent.putExtra("device_id", data.getId());
						((Activity)context).startActivity(intent);
					}
				}
			});
			layout.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					final ArrayList<String> list = new ArrayList<String>();
					list.add(context.getResources().getString(R.string.modify_device_name));
					list.add(context.getResources().getString(R.string.del_common_device));
					if(dialogWithCheckType_list==null) {
						dialogWithCheckType_list = new DialogWithCheckType_List(context, list);
					}
					dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
						@Override
						public void callback(int pos) {
							switch (pos) {
							case 0:
								new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name), data.getName(), new DialogWithChangeName.CallBackListener_() {
									@Override
									public void callback(String string) {
										CMD12_ModifyDevice cmd = null;
										// An empty or null name is rejected with a toast and no
										// command is sent.
										if(string==null||string.length()==0){
											Util.showToast(context,context.getResources().getString(R.string.device_name_cannot_be_empty));
										}else{
											// The name is changed locally, sent as CMD12, and
											// written straight into this row's TextView, so no
											// list refresh is needed.
											if(Isrename(string)) {
												data.setName(string);
												cmd =  new CMD12_ModifyDevice(data);
												PublicCmdHelper.getInstance().sendCmd(cmd);
												txt_name.setText(string);
											}else{
												Util.showToast(context,context.getResources().getString(R.string.cannot_rename_equipment_please_modify));
											}
										}
									}
								}).show();
								break;
							case 1:
								new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.is_del), context.getResources().getString(R.string.str_cancel),context.getResources().getString(R.string.str_ok),new DialogWithOkAndCancel.UpDataListener(){
									
									@Override
									public void Callback() {
										// The delete command carries only the row's devid and
										// order, copied into a fresh NormalDevice.
										CMD28_DelNormalDevice cmd = new CMD28_DelNormalDevice();
										NormalDevice nor_data = new NormalDevice();
										nor_data.setDevid(normal_data.getDevid());
										nor_data.setOrder(normal_data.getOrder());
										cmd.setInfo(nor_data);
										PublicCmdHelper.getInstance().sendCmd(cmd);
										// Removes the same index from both lists to keep them in
										// step; position is the index this row had when the view
										// was built.
										datas.remove(position);
										normal_datas.remove(position);
										notifyDataSetChanged();
									}
								}).show();
								break;

							default:
								break;
							}
						}
					});
					dialogWithCheckType_list.show();
					return true;
				}
			});
		}
		// Hides every child of the row at invisilePosition, leaving an empty slot, unless
		// showDropItem(true) was called.
		if(isChanged){
            if(position == invisilePosition && !ShowItem){
                v.findViewById(R.id.layout_back).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.tv_device_name).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.tv_online).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.iv_aircondition).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.iv_room_msg_right_arrow).setVisibility(View.INVISIBLE);
            }
            Animation animation = null;
            // lastFlag 1 slides rows below the hidden slot up by height; lastFlag 0 slides rows
            // above it down by height; -1 leaves every row in place.
            if(lastFlag != -1){
                if (lastFlag == 1) {
                    if (position > invisilePosition ) {
                        animation = getFromSelfAnimation(0, -height);
                        v.startAnimation(animation);
                    }

                }else if(lastFlag == 0){
                    if (position < invisilePosition ) {
                        animation = getFromSelfAnimation(0, height);
                        v.startAnimation(animation);
                    }
                }
            }

        }

	 	return v;
	}
	/**
	 * Moves one element. For example, with [A,B,C,D], exchange(0,2) inserts A at index 3 to give
	 * [A,B,C,A,D], then removes index 0, leaving [B,C,A,D]; exchange(2,0) inserts C at index 0,
	 * then removes index 3, leaving [C,A,B,D].
	 */
	public void exchange(int startPosition, int endPosition){
		if(startPosition < endPosition){
			datas.add(endPosition+1, datas.get(startPosition));
            datas.remove(startPosition);
		}else{
			datas.add(endPosition, datas.get(startPosition));
            datas.remove(startPosition+1);
		}
        isChanged = true;
	}
	/**
	 * 为拖动变化  交换数据集
	 */
	public void exchangeCopy(int startPosition, int endPosition){
		// Uses the same insert-then-remove steps as exchange, but on mCopyList; copyList must have
		// run first or the index lookup fails.
		Device startObject = (Device) getCopyItem(startPosition);
		if(startPosition < endPosition){
			mCopyList.add(endPosition+1, startObject);
			mCopyList.remove(startPosition);
		}else{
			mCopyList.add(endPosition, startObject);
			mCopyList.remove(startPosition+1);
		}
        isChanged = true;
	}
	/**
	 * 获取拖动时  数据集中的内容
	 */
	public Object getCopyItem(int pos){
		// Reads the drag snapshot, not datas, so positions refer to the order after earlier
		// exchangeCopy calls.
		return mCopyList.get(pos);
	}
	/**
	 * 替换指定位置的拖动项
	 */
	public void addDragItem(int position, Object dragItem) {
		// Removing and then inserting at the same index replaces one element, so the list size is
		// unchanged.
		datas.remove(position);
		datas.add(position,(Device) dragItem);
	}
	
	/**
	 * 初始化拖动数据
	 */
	public void copyList(){
		// Clears before copying so that repeated calls do not duplicate rows.
		mCopyList.clear();
		for(Device device:datas){
			mCopyList.add(device);
		}
	}
	/**
	 * 粘贴数据
	 */
	public void pastList(){
		// Refills the existing datas list in place, so any other holder of that list reference
		// also sees the new order.
		datas.clear();
		for(Device device:mCopyList){
			datas.add(device);
		}
	}
	private boolean isSameDragDirection = true;
	public void setIsSameDragDirection(boolean isSameDragDirection){
		this.isSameDragDirection = isSameDragDirection;
	}
	/**
	 * 用于记录上次拖动方向
	 */
	private int lastFlag = -1;
	/**
	 * 设置上次拖动方向
	 * @param lastFlag
	 */
	public void setLastFlag(int lastFlag){
		// getView treats 1 and 0 as the two drag directions described there; -1 turns the sliding
		// off.
		this.lastFlag = lastFlag;
	}
	/**
	 * 记录拖动view 高度
	 */
	private int height;
	/**
	 * Height in pixels; it is used as an ABSOLUTE offset in the slide animations.
	 */
	public void setHeight(int height){
		this.height = height;
	}
	private int dragPosition = -1;
	/**
	 * 设置拖动view位置
	 * @param dragPosition
	 */
	public void setCurrentDragPosition(int dragPosition){
		this.dragPosition = dragPosition;
	}
	/**
	 * 设置View移动效果
	 */
	public Animation getFromSelfAnimation(int x, int y){
		// Moves the view from its own position to an offset of (x, y) pixels in 100 ms; fillAfter
		// keeps it at the offset afterwards. The AccelerateInterpolator set last is the one in
		// effect.
		TranslateAnimation go = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, (float)0.0,
				Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, (float)0.0,
				Animation.ABSOLUTE, y);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}
	/**
	 * 设置View移动效果
	 */
	public Animation getToSelfAnimation(int x, int y){
		// The reverse of getFromSelfAnimation: it starts at the (x, y) offset and ends at the
		// view's own position.
		TranslateAnimation go = new TranslateAnimation(
				Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, (float)0.0,
				Animation.ABSOLUTE, y,
				Animation.RELATIVE_TO_SELF, (float)0.0
				);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}
	/**
	 * 判断重命名 名字的合理性
	 */
	private boolean Isrename(String name){
		// Returns false when any device in datas already has exactly this name (a case-sensitive
		// equals), including the device being renamed keeping its current name.
		Boolean istrue = true;
		for(int i=0;i<datas.size();i++){
			Device data = datas.get(i);
			if(data.getName().equals(name)){
				istrue = false;
				break;
			}
		}
		return istrue;
		
	}
}
