/*
 * Shows a list of devices as RecyclerView rows and turns taps on those rows into navigation or
 * device commands. Each row pairs the Device and the NormalDevice at the same position. In drag
 * mode a row shows only a handle: touching it starts a drag through the listener, and each move is
 * reported back through onSort. Otherwise a row shows an arrow or a power switch. A click opens an
 * activity chosen by device type and subtype, a long click offers rename or delete dialogs that
 * send commands, and toggling the switch forwards power through DevicePowerUtil.
 */
package com.prirolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.air.Air_CentralMain2Activity;
import com.prirolia.activities.air.Air_CentralZHMainActivity;
import com.prirolia.activities.air.Air_EnhanceMainActivity;
import com.prirolia.activities.airdetector.AirDetector_MainActivity;
import com.prirolia.activities.airer.Airer_MainActivity;
import com.prirolia.activities.airpurifier.AirPurifier_MainActivity;
import com.prirolia.activities.bathheater.Bathheater_MainActivity;
import com.prirolia.activities.camera2.Camera_VideoActivity_v2;
import com.prirolia.activities.curtain.CurtainPercentBS_Activity;
import com.prirolia.activities.curtain.Curtain_Activity;
import com.prirolia.activities.elizabeth.Elizabeth_HelpActivity;
import com.prirolia.activities.floorheat.FloorHeat_MainActivity;
import com.prirolia.activities.heater.Heater_MainActivity;
import com.prirolia.activities.light.Light_CActivity;
import com.prirolia.activities.light.Light_CWActivity;
import com.prirolia.activities.light.Light_RGBActivity;
import com.prirolia.activities.light.Light_RGB_CWActivity;
import com.prirolia.activities.lock.Lock_GuideActivity;
import com.prirolia.activities.lock.Lock_MainActivity;
import com.prirolia.activities.omnipotent.Omnipotent_ListActvity;
import com.prirolia.activities.onlinescene.OnlineSceneMainActivity;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.remoteadapter.RemoteAdapterActivity;
import com.prirolia.activities.road.RoadGreenCapitalActivity;
import com.prirolia.activities.road.RoadManyActivity;
import com.prirolia.activities.road.RoadSingleActivity;
import com.prirolia.activities.robot.Robot_SettingActivity;
import com.prirolia.activities.safe.Safe_MainActivity;
import com.prirolia.activities.safe.Safe_SOS_MainActivity;
import com.prirolia.activities.safejade.SafeJaDe_CenterMainActivity;
import com.prirolia.activities.safejade.SafeJaDe_MainActivity;
import com.prirolia.activities.securitygateway.SecurityGateWay_MainActivity;
import com.prirolia.activities.sweepfloor.SweepFloor_MainActivity;
import com.prirolia.activities.timerplug.TimerPlug_MainActivity;
import com.prirolia.activities.tvlock.TVLockActivity;
import com.prirolia.bean.DeviceSN;
import com.prirolia.bean.DeviceStateBean;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.custom_view.recyclerView.AdapterCallBack;
import com.prirolia.custom_view.recyclerView.onStartDragListener;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.dialog.DialogWithCancel;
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
import com.prirolia.util.DevicePowerUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdapterCallBack so a drag helper can report moves through onItemMove; the context
 * must be an Activity, because OnClick casts it to start activities.
 */
public class CommonAdapter_v2 extends RecyclerView.Adapter<CommonAdapter_v2.MyHolder> implements AdapterCallBack{

	private Context context;
	/**
	 * Indexed in parallel with normal_datas; setDatas swaps the reference without notifying the
	 * adapter.
	 */
	private List<Device> datas;
	private final onStartDragListener listener;
	private DeviceStateUtil2 deviceStateUtil2;
	private DevicePowerUtil devicePowerUtil;
	private DeviceIconUtil deviceIconUtil;

	/**
	 * Decides the row count; a null list yields zero rows, and setNormal_datas replaces it without
	 * notifying.
	 */
	private List<NormalDevice> normal_datas;
	
	/**
	 * While true, binding shows only the drag handle and attaches no click, long-click or switch
	 * listeners.
	 */
	private boolean isDrag;

	//是否跳转页面
	private boolean isTrue = true;
	
	//lock
	private boolean isFirstInto = true;
	/**
	 * Loaded only when a type 25 lock is clicked, to read and clear the first-entry flag.
	 */
	private SharedPreferences preferences;  

	
	/**
	 * The icon, state and power helpers are all built from the same context passed in here.
	 */
	public CommonAdapter_v2(Context context, List<Device> datas,
			List<NormalDevice> normal_datas, onStartDragListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		this.datas = datas;
		this.normal_datas = normal_datas;
		deviceIconUtil = new DeviceIconUtil(context);
		deviceStateUtil2 = new DeviceStateUtil2(context);
		devicePowerUtil = new DevicePowerUtil(context);
	}

	@Override
	public int getItemCount() {
		// Counts only normal_datas, so datas must hold at least as many entries for
		// onBindViewHolder to succeed.
		return normal_datas == null ? 0 : normal_datas.size();
	}

	/**
	 * Caches the views of one item_common row so binding does not repeat findViewById.
	 */
	public class MyHolder extends RecyclerView.ViewHolder{
		
		LinearLayout layout_back;

		TextView txt_name;
		TextView txt_content;
		
		ImageView img_icon;
		ImageView img_drag;
		ImageView img_arrow;
		WiperSwitch wiperSwitch;
		
		public MyHolder(View itemView) {
			super(itemView);
			layout_back = (LinearLayout) itemView.findViewById(R.id.layout_back);
			txt_name = (TextView) itemView.findViewById(R.id.tv_device_name);
			txt_content = (TextView) itemView.findViewById(R.id.tv_online);
			img_icon = (ImageView) itemView.findViewById(R.id.iv_aircondition);
			img_drag = (ImageView) itemView.findViewById(R.id.img_drag);
			img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
			wiperSwitch = (WiperSwitch) itemView.findViewById(R.id.wiperSwitch);
		}
		
	}
	
	@Override
	public void onBindViewHolder(final MyHolder holder, final int position) {
		//获取正确的设备状态
  		final Device device = datas.get(position);
  		// Both lists are read at the same index, so their orders must stay aligned after sorting
  		// or refreshing.
  		final NormalDevice normal_data = normal_datas.get(position);
  		
  		//按钮上显示 设备名字
  		holder.txt_name.setText(device.getName());
  		
		//显示图标 （头像）
		holder.img_icon.setImageResource(deviceIconUtil.image(device, device.isOnline()));
		
		
		//状态解析
  		DeviceStateBean bean = deviceStateUtil2.state(device);
  		//显示文字
  		holder.txt_content.setText(bean.getState());
  		
  		// Drag mode hides both the arrow and the switch, leaving the handle as the only control.
  		if (isDrag) {
  			holder.img_drag.setVisibility(View.VISIBLE);
			holder.img_arrow.setVisibility(View.GONE);
			holder.wiperSwitch.setVisibility(View.GONE);

		} else {

			// These types always get an arrow, whether online or not; for example, a type 25 lock
			// shows an arrow, while an online type 4 light falls through to the switch branch.
			if (device.getType() == 7 || device.getType() == 8||device.getType() == 6 ||device.getType() == 11 ||device.getType() == 12 || device.getType() == 14||device.getType() == 17
					|| device.getType() == 18 || device.getType() == 19 || device.getType() == 24 || device.getType() == 21 || device.getType() == 22
					|| device.getType() == 25 || device.getType() == 26 || device.getType() == 9 || device.getType() == 254|| device.getType() == 255
					|| device.getType() == 27 || device.getType() == 28 || device.getType() == 29 || device.getType() == 30 || device.getType() == 31
					|| device.getType() == 32 ||device.getType() == 33||device.getType() == 34||device.getType() == 36||device.getType() == 39||device.getType() == 40
					||device.getType() == 41||device.getType() == 43||device.getType() == 44||device.getType() == 45) {
				//显示可点击的按钮
				holder.img_arrow.setVisibility(View.VISIBLE);
				holder.wiperSwitch.setVisibility(View.GONE);

			} else {
				// An offline device outside the arrow list also gets an arrow, so an offline row
				// never shows a switch.
				if(device.isOnline()) {
					//设备在线，按状态情况显示
					if(device.getType() == 1 || device.getType() == 2 || device.getType() == 3) {
						// For types 1 to 3, a null power list or more than one channel gives an
						// arrow; a list of size 0 or 1 gives a switch set from the parsed power
						// state.
						if(device.getPower() == null || device.getPower().size() > 1) {
							//多路开关（可点击 向右箭头）
							holder.img_arrow.setVisibility(View.VISIBLE);
							holder.wiperSwitch.setVisibility(View.GONE);
						} else {
							holder.wiperSwitch.setVisibility(View.VISIBLE);
							holder.img_arrow.setVisibility(View.GONE);
							//单路开关 （switch按钮）
							holder.wiperSwitch.setChecked(bean.getPower());
						}
					} else {
						holder.wiperSwitch.setVisibility(View.VISIBLE);
						holder.img_arrow.setVisibility(View.GONE);
						//其他类型设备 （switch按钮）
						holder.wiperSwitch.setChecked(bean.getPower());
					}
				} else {
					//显示可点击的按钮
					holder.img_arrow.setVisibility(View.VISIBLE);
					holder.wiperSwitch.setVisibility(View.GONE);
				}
			}
			// Outside drag mode the handle is hidden, so its touch listener cannot be reached.
			holder.img_drag.setVisibility(View.GONE);
			
			//点击事件，页面跳转
			holder.layout_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Routes through OnClick, which picks the target activity or shows a toast.
					OnClick(device);
				}
			});
			holder.layout_back.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {		
					// The position is captured when the row is bound, and the dialogs use the
					// row's Device and NormalDevice objects.
					OnLongClick(device,normal_data,position);
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
			
			holder.wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
				@Override
				public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
					// Sends the switch's new state as the device's power state; it is not checked
					// against the current state.
					devicePowerUtil.pwoer(device, checkState);
				}
			});
			
		}

		//拖拽排序 点击事件 
		holder.img_drag.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Only ACTION_DOWN starts a drag; returning false leaves the touch event
					// available to other handlers.
					listener.onStarDrag(holder);
				}
				return false;
			}
		});
	}

	/**
	 * Every row uses the same item_common layout, so viewType is ignored.
	 */
	@Override
	public CommonAdapter_v2.MyHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		//将layout转化为View
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common, parent, false);
		//将View传给MyHolder
		return new MyHolder(view);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// The listener reorders its data first, then the row is moved on screen; the method always
		// returns false.
		listener.onSort(fromPosition,toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return false;
	}

	/**
	 * Chooses an activity by type and, for some types, by subtype, then adds device_id and starts
	 * it. Types with no case show a design toast instead.
	 */
	public void OnClick(Device device) {

		if (device == null) {
			return;
		}
		Intent intent = null;
		// Reset on every call, because the type 254 and default branches clear it to block
		// navigation.
		isTrue = true;
		
		switch (device.getType()) {
			//单路开关
			case 1: 
			//多路开关
			case 2: 
			//二三路开关底盒（无线）
			case 3:
			// With a null power list no intent is made, so nothing opens. Exactly one channel
			// opens the single view; any other size, including zero, opens the multi view.
			if(device.getPower() != null) {
				if(device.getPower().size() == 1) {
					intent = new Intent(context,RoadSingleActivity.class);
				} else {
					intent = new Intent(context,RoadManyActivity.class);
				}
			}
			break;
			
			
			//单阳光
			case 4:
				intent = new Intent(context,Light_CActivity.class);
				break;
			//冷暖光
			case 13:
				intent = new Intent(context,Light_CWActivity.class);
				break;
			case 10:
			case 5:
				intent = new Intent(context, Air_EnhanceMainActivity.class);
				break;
			case 6:
			case 11:
			case 12:
				intent = new Intent(context,Light_RGB_CWActivity.class);
				break;
			//电视锁
			case 7:
				intent = new Intent(context,TVLockActivity.class);
				break;
			//老人手表
			case 8:
				//老伊丽莎白
				if(device.getId().substring(0, 7).equals("085553F")) {
					// Ids that begin with the fixed seven-character prefix open the help screen;
					// substring(0, 7) requires ids of at least seven characters.
					intent = new Intent(context, Elizabeth_HelpActivity.class);
				} else {
					intent = new Intent(context, Device_MsgActivity.class);
				}
				break;
			case 9:
				intent = new Intent(context,Device_MsgActivity.class);
				break;
			case 14:
				intent = new Intent(context, Device_MsgActivity.class);
			break;		
			//彩灯
			case 15:
				intent = new Intent(context, Light_RGBActivity.class);
				break;
			//窗帘
			case 16:
				intent = new Intent(context, Curtain_Activity.class);
				break;
			//空气检测仪
			case 18:
				// Subtype 4 opens the purifier screen; every other subtype opens the detector
				// screen.
				if (device.getSubtype() == 4) {
					intent = new Intent(context, AirPurifier_MainActivity.class);
				} else {
					intent = new Intent(context, AirDetector_MainActivity.class);
				}
				break;
			//中央空调
			case 20:
				if (device.getSubtype() == 4) {
					intent = new Intent(context,Air_CentralZHMainActivity.class);
				} else {
					intent = new Intent(context,Air_CentralMain2Activity.class);
				}
				break;
			case 21:
			case 22:
				intent = new Intent(context, Safe_MainActivity.class);
				break;
			//采暖机
			case 23:
				intent = new Intent(context, Heater_MainActivity.class);
				break;
			case 24:
				intent = new Intent(context, Device_MsgActivity.class);
				break;
			//锁
			case 25:
				// Serial numbers come from the in-memory map first, and from the database when
				// that entry is missing or empty.
				List<DeviceSN> list =GlobalData.SN.get(device.getId());

				if(list==null || list.size()==0){//重新连接，从数据库取
					list=DBHelper.getInstance(context).getLockSN(device.getId());
				}
				// With no serial number, the method returns before any navigation.
				if(list.size()==0){//连数据库都没有取到，则不做处理
					return;
				}
				
				//根据isFirstIntoStartGuide值判断是否为第一次进入该activity，若是，直接进入指导页
				preferences = context.getSharedPreferences(GlobalData.path_name, context.MODE_PRIVATE);
				
				// The flag defaults to true, so the guide opens on the first lock click. It is
				// then stored as false with a synchronous commit, and later clicks open the main
				// lock screen.
				isFirstInto = preferences.getBoolean("isFirstIntoStartGuide", true); 
						
				if (isFirstInto) { 
					intent = new Intent(context, Lock_GuideActivity.class);
					SharedPreferences.Editor editor = preferences.edit(); //获取编辑器     
					editor.putBoolean("isFirstIntoStartGuide", false); 
					editor.commit(); //提交修改     
				}else {
					intent = new Intent(context, Lock_MainActivity.class);
				}
				
				// Passes the first serial number without its first three characters; for example,
				// "ABC123" becomes "123".
				intent.putExtra("sn", list.get(0).getSn().substring(3));
				break;
			//safe--sos 单、双向报警器
			case 26:
				if (device.getSubtype() == 5) {
					intent = new Intent(context, Safe_SOS_MainActivity.class);
				} else {
					intent = new Intent(context, Safe_MainActivity.class);
				}
				break;
			//晾衣架
			case 28:	
				intent = new Intent(context, Airer_MainActivity.class);
				// The intent is built before the online check, but an offline airer only shows a
				// toast and returns.
				if (!device.isOnline()) {
					Util.showToast(context,context.getResources().getString(R.string.device_offline_state));
					return;
				}
				break;
			//多功能智能网关
			case 29:
				intent = new Intent(context, SecurityGateWay_MainActivity.class);
				break;
			//窗帘
			case 30:
				if (device.getSubtype() == 2) { 
						intent = new Intent(context, CurtainPercentBS_Activity.class);
				} else {
					intent = new Intent(context, Curtain_Activity.class);
				}
				break;
			//机器人
			case 31:
				intent = new Intent(context, Robot_SettingActivity.class);
				break;
			//万能设备
			case 32:
				intent = new Intent(context, Omnipotent_ListActvity.class);
				break;
			case 35:
				intent = new Intent(context,TimerPlug_MainActivity.class);
				break;
			//地暖
			case 36:
				intent = new Intent(context, FloorHeat_MainActivity.class);
				break;
			//浴霸
			case 39:
				intent = new Intent(context, Bathheater_MainActivity.class);
				break;
			//扫拖一体机器人
			case 40:
				intent = new Intent(context, SweepFloor_MainActivity.class);
				break;
			//万能遥控器(在线场景)
			case 41:
				intent = new Intent(context, OnlineSceneMainActivity.class);
				break;
			//二线驱动送风装置
			case 42:
				intent = new Intent(context, Air_EnhanceMainActivity.class);
				break;
			//普通型万能遥控器
			case 43:
				if (device.getSubtype() == 2) {
					intent = new Intent(context, RoadGreenCapitalActivity.class);
				} else {
					intent = new Intent(context, RemoteAdapterActivity.class);
				}
		    	break;
			case 44:
				intent =new Intent (context, SafeJaDe_MainActivity.class);
				break;
			case 45:
				intent = new Intent (context, SafeJaDe_CenterMainActivity.class);
				break;
			//音乐控制
			case 254:
				// An online music device stores its id globally and hands its pid to
				// uUidCallBackListener, which must have been set beforehand.
				if (device.isOnline()) {
					GlobalData.setMusic_id(device.getId());
					uUidCallBackListener.CallBack(device.getPid());
				} else {			
					Util.showToast(context, context.getResources().getString(R.string.tip43));
				}
				// Music never opens an activity here; the callback or the toast is the only
				// result.
				isTrue = false;
				break;
			//网络视频
			case 255:
				intent = new Intent(context, Camera_VideoActivity_v2.class);
				// The camera screen also receives the device name as an extra.
				intent.putExtra("name", device.getName());
				break;
			default:
				// Unknown types block navigation and tell the user that the screen does not exist.
				isTrue = false;
				Util.showToast(context,context.getResources().getString(R.string.the_device_act_design));
				break;
		}
		// The final gate: navigation happens only when no branch cleared isTrue and both an intent
		// and a device id exist.
		if(isTrue && intent != null && device != null && device.getId() != null) {
			intent.putExtra("device_id", device.getId());
			((Activity)context).startActivity(intent);
		}
	}

	/**
	 * Entry 0 is rename and entry 1 is delete; this order must match the flag cases in showDialog.
	 */
	public void OnLongClick(Device data,NormalDevice normal_data,int position) {
		ArrayList<String> str_arr = new ArrayList<String>(); 
		str_arr.add(context.getResources().getString(R.string.modify_device_name));
		str_arr.add(context.getResources().getString(R.string.del_common_device));
		showDialog(str_arr, position, data,normal_data);
	}

	public void setNormal_datas(List<NormalDevice> normal_datas) {
		this.normal_datas = normal_datas;
	}

	/**
	 * Rebinds every row so that handles, arrows and switches swap together.
	 */
	public void setDrag(boolean isDrag) {
		this.isDrag = isDrag;
		notifyDataSetChanged();
	}
	
	//音乐回调
	public UUidCallBackListener uUidCallBackListener;
	
	/**
	 * Must be set before a type 254 device is clicked.
	 */
	public void setuUidCallBackListener(UUidCallBackListener uUidCallBackListener) {
		this.uUidCallBackListener = uUidCallBackListener;
	}
	
	/**
	 * Receives the pid of the clicked music device.
	 */
	public interface UUidCallBackListener {
		public void CallBack(String uuid);
	}
	
	/**
	 * Created once and reused for the tenant message on later long clicks.
	 */
	private DialogWithCancel dialogWithCancel;
	private DialogWithCheckType_List dialogWithCheckType_list;
	/**
	 * The list dialog is built once, from the first call's options; later calls reuse it and only
	 * replace its callback, so the selection acts on the most recently long-clicked row.
	 */
	public void showDialog(ArrayList<String> str_arr, final int position,final Device data,final NormalDevice normal_data) {
		if(dialogWithCheckType_list == null) {
			dialogWithCheckType_list = new DialogWithCheckType_List(context, str_arr);
		}
		dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
			@Override
			public void callback(int flag) {
			switch (flag) {
			case 0:
				// Tenants get a message instead of the rename dialog.
				if(MyApplication.sPreferenceUtil.getIsTenant()){
					if(dialogWithCancel == null){
						dialogWithCancel = new DialogWithCancel(context);
					}
					dialogWithCancel.setMsg(context.getResources().getString(R.string.tip109));
					dialogWithCancel.show();
				}
				else{
					new DialogWithChangeName(context,context.getResources().
							getString(R.string.modity_name),data.getName() , new DialogWithChangeName.CallBackListener_() {
						
						@Override
						public void callback(String text) {
							// An empty name or the current name only shows a toast. A new name is
							// first set on the local Device, then sent with CMD12.
							if(text != null && text.length() != 0){ 
								if(!text.equals(data.getName())){
									data.setName(text);
									CMD12_ModifyDevice cmd = new CMD12_ModifyDevice(data);
									PublicCmdHelper.getInstance().sendCmd(cmd);	
								}
								else{
									Util.showToast(context,context.getResources().
											getString(R.string.cannot_rename_equipment_please_modify));
								}
							}
							else{
								Util.showToast(context,context.getResources().
										getString(R.string.device_name_cannot_be_empty));
							}
						}
					}).show();
				}
				
				break;
			case 1:
				new DialogWithOkAndCancel(context,
						context.getResources().getString(R.string.tip),
						context.getResources().getString(R.string.is_del),
						context.getResources().getString(R.string.str_cancel),
						context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
							@Override
							public void Callback() {
								// The delete command carries a fresh NormalDevice holding only the
								// device id and order of the chosen row.
								CMD28_DelNormalDevice cmd = new CMD28_DelNormalDevice();
								NormalDevice dev=new NormalDevice();
								dev.setDevid(normal_data.getDevid());
								dev.setOrder(normal_data.getOrder());
								cmd.setInfo(dev);
								PublicCmdHelper.getInstance().sendCmd(cmd);
							}
						}
				).show();
				break;
			default:
				break;
			}
		}
		});
		dialogWithCheckType_list.show();
	}

	/**
	 * Returns the live list reference, not a copy.
	 */
	public List<Device> getDatas() {
		return datas;
	}

	public void setDatas(List<Device> datas) {
		this.datas = datas;
	}
	
}
