/*
 * Lets the user edit one security-gateway linkage: its trigger condition, its action devices and
 * its name, or delete it. The presenter fills the header and action list through the view
 * callbacks, reading the device id and linkage that this activity takes from its intent. Edits
 * made in child screens come back through onActivityResult as a fresh linkage list. Deletes made
 * here go to the server; its acknowledgement (receiveCMDFF) asks for the list again, and the arg1
 * 123 reply refreshes info and the result handed to the caller. A Handler drives the wait dialog
 * and the closing of the screen by message code.
 */
package com.prirolia.activities.securitygateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.securitygateway.presenter.SecurityGateWayPresenter;
import com.prirolia.activities.securitygateway.view.ISecurtyGateWayEditLinkageView;
import com.prirolia.adapter.SecurityGateWayActionAdapter;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD7C_EditTriggerAction;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.object.ActionLinkage;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.SquaredHImageView;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import java.util.ArrayList;

public class SecurityGateWay_EditLinkageActivity extends ParActivity implements View.OnClickListener,
		ISecurtyGateWayEditLinkageView {
	
	private Context context = this;
	private SecurityGateWayPresenter securityGateWayPresenter;
	/**
	 * The linkage being edited. It is replaced whenever a fresh list holds an entry with the same
	 * keycode, so the keycode is the identity kept across refreshes.
	 */
	private TriggerLinkageInfo info;
	private ArrayList<SafeCondition> devicelist;
	private String device_id;
	private TextView txt_title;
	private RecyclerView recyclerView;
	private SecurityGateWayActionAdapter adapter;
	private TextView txt_device_name,txt_device_state;
	private ImageView img_more;
	private SquaredHImageView img_icon;
	private PopupWindow pop;
	private Intent intent1;
	/**
	 * Reused buffer for getActionList; cleared on each call rather than reallocated.
	 */
	private ArrayList<String> list;
	private DialogWithWaitTip dialogWithWaitTip;
	private DialogWithOkAndCancel dialogWithOkAndCancel;
	private ArrayList<TriggerLinkageInfo> linkageInfoList;
	private CMD7B_ServerQueryLinkageInformation cmd7B;
	/**
	 * Hold the long-pressed action until the confirm dialog fires. That dialog is built only once,
	 * so its callback reads these fields instead of the arguments captured on the first long
	 * press.
	 */
	private String id;
	private String controlCode;
	/**
	 * True after the whole linkage is deleted from the popup, false after one action is deleted.
	 * It decides whether the next list reply closes the screen or only refreshes it.
	 */
	private boolean isDeleteLinkage = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securitygateway_edit_linkage);
		// Extras are read before init so that getDeviceId_2 and getTriggerLinkageInfo already
		// return them when the presenter is first run.
		device_id = getIntent().getStringExtra("device_id");
		info = (TriggerLinkageInfo) getIntent().getSerializableExtra("TriggerLinkageInfo");
		devicelist = (ArrayList<SafeCondition>) getIntent().getSerializableExtra("devicelist");
		findView();
		init();
		setCallbackListerner(new OnHandlerCallbackListerner() {
			
			@Override
			public void viewOperator(Message msg) {
				// 123: linkage information query result
				if(msg.arg1 == 123){
					cmd7B = (CMD7B_ServerQueryLinkageInformation) msg.obj;
					if(linkageInfoList == null)
					linkageInfoList = new ArrayList<TriggerLinkageInfo>();
					else
					linkageInfoList.clear();
					// The server's list replaces whatever was held, so the clear above leaves no
					// trace in the result.
					linkageInfoList = cmd7B.getTriggerlist();
					// A whole-linkage delete has no entry left to match, so it goes straight to
					// the success message.
					if(isDeleteLinkage){
						handler.sendEmptyMessage(0);
					}else{
						// Matching is by keycode, and the loop has no break. Each match reassigns
						// info and redraws through the presenter.
						for (TriggerLinkageInfo info : linkageInfoList) {
							if(info.getKeycode() == SecurityGateWay_EditLinkageActivity.this.info.getKeycode()){
								SecurityGateWay_EditLinkageActivity.this.info = info;
								securityGateWayPresenter.initEditLinkage();
							}
						}
						// The result is reset on every reply so the caller receives the newest
						// list even if the user leaves without further edits.
						Intent intent = new Intent();
						intent.putExtra("linkageInfoList", linkageInfoList);
						setResult(RESULT_OK, intent);
						handler.sendEmptyMessage(4);
					}
				}
			}
		});
	}

	private void findView(){
		txt_title = (TextView) findViewById(R.id.txt_title);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		img_icon = (SquaredHImageView) findViewById(R.id.img_icon);
		txt_device_name = (TextView) findViewById(R.id.txt_device_name);
		txt_device_state = (TextView) findViewById(R.id.txt_device_state);
		img_more = (ImageView) findViewById(R.id.img_more);
		adapter = new SecurityGateWayActionAdapter(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemLongListener(new SecurityGateWayActionAdapter.CallBackListener() {
			
			@Override
			public void CallBack(final String id,final String controlCode,boolean isConnect) {
				// A disconnected action device cannot be removed; the toast is shown and nothing
				// is stored.
				if(!isConnect){
					Util.showToast(context, getResources().getString(R.string.er105));
					return;
				}
				SecurityGateWay_EditLinkageActivity.this.id = id;
				SecurityGateWay_EditLinkageActivity.this.controlCode = controlCode;
				// Built lazily and reused for every later long press.
				if(dialogWithOkAndCancel == null)
					dialogWithOkAndCancel = new DialogWithOkAndCancel(context, getResources().getString(R.string.tip), getResources().getString(R.string.is_del_device), getResources().getString(R.string.str_cancel), getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {
						
						@Override
						public void Callback() {
							// Shows the "deleting" dialog. Clearing isDeleteLinkage makes the
							// coming list reply refresh this screen instead of closing it.
							handler.sendEmptyMessage(5);
							isDeleteLinkage = false;
							SecurityGateWay_EditLinkageActivity.this.delLinkageDevice(SecurityGateWay_EditLinkageActivity.this.id, SecurityGateWay_EditLinkageActivity.this.controlCode);
						}
					});
				dialogWithOkAndCancel.show();
			}
		});
	}
	
	private void init(){
		if(securityGateWayPresenter == null)
			securityGateWayPresenter = new SecurityGateWayPresenter(this, this);
		securityGateWayPresenter.initEditLinkage();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add:
			intent1 = new Intent(context,SecurityGateWayAddDeviceActivity.class);
			intent1.putExtra("device_id", device_id);
			intent1.putExtra("keycode", info.getKeycode());
			// The add screen gets the serial of every current action, one per ActionLinkage.
			intent1.putExtra("security_device_id",getActionList());
			startActivityForResult(intent1, 2);
		
			break;
		case R.id.img_more:
			// The popup is shifted left by a quarter of the icon width, and the window dims to 0.5
			// until the popup's dismiss listener restores it.
			getMore().showAsDropDown(img_more, -img_more.getWidth() / 4, 0);
			setBackgroundAlpha(SecurityGateWay_EditLinkageActivity.this, 0.5f);
			break;
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.layout_condition:
			intent1 = new Intent(context,SecurityGateWay_EditConditionActivity.class);
			intent1.putExtra("device_id", device_id);
			intent1.putExtra("isNew", false);
			intent1.putExtra("devicelist",devicelist);
			intent1.putExtra("keycode", info.getKeycode());
			// Only the first four characters of the condition hexcode are passed, so that code
			// must hold at least four characters or substring throws.
			intent1.putExtra("hexcode", info.getCondition().getHexcode().substring(0,4));
			intent1.putExtra("name", info.getName());
			startActivityForResult(intent1, 1);

			break;
		case R.id.layout_rename:
			intent1 = new Intent(context,SecurityGateWay_ModifyNameActivity.class);
			intent1.putExtra("device_id", device_id);
			intent1.putExtra("TriggerLinkageInfo", info);
			startActivityForResult(intent1, 3);
			dismissPop();
			break;
		case R.id.layout_delete:  //删除
			// Starts the whole-linkage delete. The flag and the wait dialog make the server's
			// reply end in handler code 0 or 6, both of which close the screen.
			securityGateWayPresenter.delLinkage(info);
			isDeleteLinkage = true;
			dismissPop();
			
			handler.sendEmptyMessage(5);
			
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request codes 1 (condition), 2 (add device) and 3 (rename) all return the refreshed
			// linkage list under the same key.
			if(requestCode == 1||requestCode == 2||requestCode == 3){
				ArrayList<TriggerLinkageInfo> list = (ArrayList<TriggerLinkageInfo>) data.getSerializableExtra("linkageInfoList");
				// A missing or empty list leaves info, the list and the result unchanged.
				if(list == null || list.size() <= 0)
					return;
					linkageInfoList = list;
					// Only the first keycode match is applied, and only then is the list forwarded
					// as this activity's result.
					for (TriggerLinkageInfo info : list) {
						if(info.getKeycode() == SecurityGateWay_EditLinkageActivity.this.info.getKeycode()){
							SecurityGateWay_EditLinkageActivity.this.info = info;
							securityGateWayPresenter.initEditLinkage();
							Intent intent = new Intent();
							intent.putExtra("linkageInfoList", linkageInfoList);
							setResult(RESULT_OK, intent);
							break;
						}
					}
				
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(dialogWithWaitTip != null){
			// Nulling the field lets later handler messages create a new dialog instead of reusing
			// a cancelled one.
			dialogWithWaitTip.cancel();
			dialogWithWaitTip = null;
		}
	}
	
	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		// Requests the linkage list again. After a whole-linkage delete it also closes the wait
		// dialog and leaves the screen half a second later.
		handler.sendEmptyMessage(3);
		// The 500 ms delay lets the re-query and the success message run before the screen closes.
		if(isDeleteLinkage)
			handler.sendEmptyMessageDelayed(6, 500);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	private ArrayList<String> getActionList(){
		if(list == null )
			list = new ArrayList<String>();
		else
			list.clear();
		// Reads info at call time, so after a refresh the serials follow the newest action list.
		for (ActionLinkage action : info.getActionlist()) {
			list.add(action.getSn());
		}
		return list;
	}
	
	@Override
	public String getDeviceId_2() {
		return device_id;
	}

	@Override
	public TriggerLinkageInfo getTriggerLinkageInfo() {
		return info;
	}

	@Override
	public void setTitle(String title) {
		txt_title.setText(title);
	}

	@Override
	public void setCondition(int icon_id,String name, int state) {
		// Icon ids 1 to 7 each pick a sensor drawable; any other id leaves the previous image in
		// place.
		switch (icon_id) {
		case 1:
			img_icon.setImageResource(R.drawable.ic_infrared_icon);
			break;
		case 2:
			img_icon.setImageResource(R.drawable.ic_flooding_icon);
			break;
		case 3:
			img_icon.setImageResource(R.drawable.ic_gas_icon);
			break;
		case 4:
			img_icon.setImageResource(R.drawable.img_smoke_icon);
			break;
		case 5:
			img_icon.setImageResource(R.drawable.img_sos_icon);
			break;
		case 6:
			img_icon.setImageResource(R.drawable.img_magnetometer_icon);
			break;
		case 7:
			img_icon.setImageResource(R.drawable.img_protection_icon);
			break;

		}
		txt_device_name.setText(name);
		// Only states 0, 3 and 4 have text; any other state keeps whatever text was shown before.
		switch (state) {
		case 0:
			txt_device_state.setText(R.string.low_power);
			break;
		case 3:
			txt_device_state.setText(R.string.trigger);
			break;
		case 4:
			txt_device_state.setText(R.string.dismantle);
			break;

		}
	}

	@Override
	public void setAction(ArrayList<ActionLinkage> actionList,ArrayList<Device> deviceList) {
		adapter.setDeviceList(deviceList);
		adapter.setDatas(actionList);
	}

	@Override
	public void Send(Device device) {
		// Nothing is queued while disconnected: the command is dropped, a reconnect is started and
		// error er0 is shown.
		if(PublicCmdHelper.getInstance().isConnected()){
			PublicCmdHelper.getInstance().sendCmd(new CMD08_ControlDevice(device));
		}else{
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
		}
	}
	
	/**
	 * Builds the CMD7C payload as id, then "40", then the gateway device_id, then the hex form of
	 * a 32-bit keycode mask, then "00000000", then the action's control code.
	 */
	private void delLinkageDevice(String id,String controlCode) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(id).append("40").append(new StringBuffer(device_id));
		StringBuffer stringBuffer2 = new StringBuffer("00000000000000000000000000000000");
		// Sets one character of the 32-character mask to 1. For keycode 3, index 2 is replaced,
		// giving "001" followed by 29 zeros; keycodes 1 to 32 each set exactly one position.
		stringBuffer2.replace(info.getKeycode()-1, info.getKeycode(), "1");
		String s = Tool_TypeTranslated.binaryString2hexString(stringBuffer2.toString());
		stringBuffer.append(s).append("00000000").append(controlCode);
		PublicCmdHelper.getInstance().sendCmd(new CMD7C_EditTriggerAction(stringBuffer.toString()));
	}
	
	private PopupWindow getMore(){
		// The popup is inflated once. Its delete and rename rows route back into onClick, so they
		// share the same switch as the screen's buttons.
		if (pop == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_dialog_securitygateway_linkge_edit, null);
			pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			// A background drawable is set here because setOutsideTouchable alone does not dismiss
			// a PopupWindow on older Android versions.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (context != null) {
						setBackgroundAlpha((Activity)context, 1.0f);  
					}
				}
			});
			View contentView = pop.getContentView();
			LinearLayout layout_delete = (LinearLayout) contentView.findViewById(R.id.layout_delete);
			LinearLayout layout_rename = (LinearLayout) contentView.findViewById(R.id.layout_rename);
			
			layout_delete.setOnClickListener(SecurityGateWay_EditLinkageActivity.this);
			layout_rename.setOnClickListener(SecurityGateWay_EditLinkageActivity.this);
		}
		return pop;
	}
	
	public void setBackgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Alpha 1 clears the dim flag so the window looks normal again; any other value turns
		// dimming on together with the lowered alpha.
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}
	
	private void dismissPop(){
		if(pop != null)
		if(pop.isShowing()){
			pop.dismiss();
		}
	}
	
	private Handler handler = new Handler(){
		// Message codes: 0 delete success, 1 delete failure, 3 re-query the list, 4 close the wait
		// dialog, 5 show "deleting", 6 close the dialog and leave.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The dialog is created only if none is open, so the "deleting" dialog from code 5
				// is updated in place.
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(true);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.del_success));
				Intent intent = new Intent();
				// Relies on cmd7B already holding the reply that triggered this message.
				intent.putExtra("linkageInfoList", cmd7B.getTriggerlist());
				setResult(RESULT_OK, intent);
				// After a whole-linkage delete the screen closes 500 ms later; after an action
				// delete only the dialog closes.
				if(isDeleteLinkage){
					handler.sendEmptyMessageDelayed(6, 500);
				}else{
					handler.sendEmptyMessageDelayed(4, 500);
				}
				break;
			case 1:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				// Shows the failure text and closes the dialog after 500 ms, leaving the screen
				// open.
				dialogWithWaitTip.seText(context.getResources().getString(R.string.del_fail));
				handler.sendEmptyMessageDelayed(4, 500);
				break;
			case 4:
				if (dialogWithWaitTip != null) {
					dialogWithWaitTip.cancel();
					dialogWithWaitTip = null;
				}
				break;
			case 3:
				// Asks the presenter for the linkage list; the reply arrives in viewOperator with
				// arg1 123.
				securityGateWayPresenter.getLinkageList();
				break;
			case 5:
				if (dialogWithWaitTip == null) {
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(false);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.deleteing));
				break;
			case 6:
				 if(dialogWithWaitTip != null){
					 dialogWithWaitTip.cancel();
					 dialogWithWaitTip = null;		
					}
				// onBackPressed also calls finish, so the result set earlier is delivered to the
				// caller.
				onBackPressed();
				break;
			}
		};
	};

}
