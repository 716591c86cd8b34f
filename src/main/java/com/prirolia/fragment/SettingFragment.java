/*
 * Settings screen that binds one row per action and sends each row tap to an activity, a dialog or
 * a popup. onCreate stores the package name in id and the activity as context. onCreateView
 * inflates the layout and calls findView, which binds the views, builds the two
 * device-configuration pickers and then calls setListener, so every row tap reaches onClick. Many
 * branches compare id against fixed package names, so the same fragment behaves differently for
 * each package variant. Device configuration reads GlobalData.rooms and passes the first room's
 * id, and logout runs through showMDialog and clearResource before it opens a login screen and
 * finishes the host activity.
 */
package com.prirolia.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.apconfig.AP_GuideActivity;
import com.prirolia.activities.other.AboutActivity;
import com.prirolia.activities.other.AboutActivity;
import com.prirolia.activities.other.AboutActivity;
import com.prirolia.activities.login.LoginActivity;
import com.prirolia.activities.login.JiaChang_LoginActivity;
import com.prirolia.activities.login.YunHai_AboutActivity;
import com.prirolia.activities.login.YunHai_LoginActivity;
import com.prirolia.ui.activity.set.helper.backup_sn.BackupSNActivity;
import com.prirolia.activities.other.Device_ConfigActivity_v2;
import com.prirolia.activities.other.Device_JadeConfigActivity_v2;
import com.prirolia.activities.other.HelpActivity;
import com.prirolia.activities.other.Modify_MsgActivity;
import com.prirolia.activities.other.Modify_PwdActivity;
import com.prirolia.activities.robot.Robot_GuideActivity;
import com.prirolia.activities.zxing.Device_ScanCodeActivity;
import com.prirolia.activities.zxing.MyIntentIntegrator;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithCenterContralSelector;
import com.prirolia.dialog.DialogWithDetectionVersion;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.popwindow.SelectPicPopupWindow;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.Iterator;
import java.util.Map;

public class SettingFragment extends Fragment implements OnClickListener {

	/**
	 * Root view returned by onCreateView; findView reads every child from it, so it must be
	 * inflated first.
	 */
	private View layout;
	
	private RelativeLayout config, backupsSN, modifyPwd, modifyMsg, nor_problem, update, about;
	private Button log_out;
	private TextView tv_getVersion;
	/**
	 * Package name of the host app, set in onCreate; compared against fixed names to choose row
	 * visibility, dialogs and target screens.
	 */
	private String id;
	private Context context;
	
	/**
	 * Passed to SelectPicPopupWindow when menuWindow is built in findView; reassigning this field
	 * afterwards does not change the value that popup already received.
	 */
	private GlobalData.ChoosePicOrCon choosePicOrCon = GlobalData.ChoosePicOrCon.CONIFGF;
	/**
	 * Popup shown instead of the selector for the package names checked in the config branch of
	 * onClick.
	 */
	private SelectPicPopupWindow menuWindow;
	
	
	// Device configuration selector
	private DialogWithCenterContralSelector dialogWithCenterContralSelector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here because onCreate runs before onCreateView, and findView already compares id.
		id = getActivity().getPackageName();
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params of the XML root are not resolved
		// against container.
		layout = inflater.inflate(R.layout.fragment_setting, null);
		findView();
		return layout;
	}
	
	void findView(){
		config = (RelativeLayout) layout.findViewById(R.id.config);
		backupsSN = (RelativeLayout) layout.findViewById(R.id.backupsSN);
		modifyPwd = (RelativeLayout) layout.findViewById(R.id.modifyPwd);
		modifyMsg = (RelativeLayout) layout.findViewById(R.id.modifyMsg);
		nor_problem = (RelativeLayout) layout.findViewById(R.id.nor_problem);
		update = (RelativeLayout) layout.findViewById(R.id.update);
		about = (RelativeLayout) layout.findViewById(R.id.about);
		log_out = (Button) layout.findViewById(R.id.log_out);
		tv_getVersion = (TextView) layout.findViewById(R.id.tv_getVersion);
		// Besides showing the version, tv_getVersion is the anchor view that onClick uses to place
		// both pickers.
		tv_getVersion.setText(Util.getVersion(context));
		
		// For these three package names the About row is gone, so the about branch of onClick
		// cannot be reached from that row.
		if(id.equals("com.prirolia.currency.system") || id.equals("com.prirolia.currency.en") || id.equals("com.tcll.smart")){
			    about.setVisibility(View.GONE);
		}
		
		// Device configuration selector
		dialogWithCenterContralSelector = new DialogWithCenterContralSelector(getActivity(), new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty rooms list or a null first element returns here, and a null list
				// throws NullPointerException.
				if(GlobalData.rooms.isEmpty() || GlobalData.rooms.get(0) == null){
					return;
				}
				Intent intent = null;
				switch (v.getId()) {
				case R.id.btn_wifi:
					dialogWithCenterContralSelector.gone();
					break;
				case R.id.btn_jade_wifi:
					dialogWithCenterContralSelector.gone2();
					break;
				// Each flow puts rooms.get(0).getId() under the extra key roomId, so only the
				// first room is ever targeted.
				case R.id.btn_onekey:
					intent = new Intent(getActivity(), Device_ConfigActivity_v2.class);
					intent.putExtra("roomId", GlobalData.rooms.get(0).getId());
					startActivity(intent);
					dialogWithCenterContralSelector.dismiss();
					break;
				case R.id.btn_jade_onekey:
					intent = new Intent(getActivity(), Device_JadeConfigActivity_v2.class);
					intent.putExtra("roomId", GlobalData.rooms.get(0).getId());
					startActivity(intent);
					dialogWithCenterContralSelector.dismiss();
					break;
				case R.id.btn_ap:
					intent = new Intent(getActivity(), AP_GuideActivity.class);
					intent.putExtra("roomId", GlobalData.rooms.get(0).getId());
					startActivity(intent);
					dialogWithCenterContralSelector.dismiss();
					break;
				// Scanning goes through MyIntentIntegrator with Device_ScanCodeActivity as the
				// capture screen and passes the same roomId pair.
				case R.id.btn_scan:
					MyIntentIntegrator intentIntegrator = new MyIntentIntegrator(getActivity());
					intentIntegrator.setCaptureActivity(Device_ScanCodeActivity.class);
					intentIntegrator.initiateScan("roomId", GlobalData.rooms.get(0).getId());
					dialogWithCenterContralSelector.dismiss();
					break;
				default:
					break;
				}
			}
		});
		// Device configuration popup used by some package variants
		menuWindow = new SelectPicPopupWindow(getActivity(), choosePicOrCon, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same guard as the selector; returning here skips the dismiss call, so the popup
				// stays open.
				if(GlobalData.rooms.isEmpty() || GlobalData.rooms.get(0) == null){
					return;
				}
				Intent intent = null;
				switch (v.getId()) {
				case R.id.tv_photo:
					MyIntentIntegrator intentIntegrator = new MyIntentIntegrator(getActivity());
					intentIntegrator.setCaptureActivity(Device_ScanCodeActivity.class);
					intentIntegrator.initiateScan("roomId", GlobalData.rooms.get(0).getId());
					break;
				case R.id.tv_camera:
					intent = new Intent(getActivity(), Device_ConfigActivity_v2.class);
					intent.putExtra("roomId", GlobalData.rooms.get(0).getId());
					startActivity(intent);
					break;
				case R.id.tv_rebot:
					intent = new Intent(getActivity(), Robot_GuideActivity.class);
					intent.putExtra("roomId", GlobalData.rooms.get(0).getId());
					startActivity(intent);
					break;

				default:
					break;
				}
				menuWindow.dismiss();
			}
		});
		
		// Listeners are attached only after both pickers exist, because a tap on the config row
		// shows one of them.
		setListener();
	}
	
	void setListener(){
		config.setOnClickListener(this);
		backupsSN.setOnClickListener(this);
		modifyPwd.setOnClickListener(this);
		modifyMsg.setOnClickListener(this);
		nor_problem.setOnClickListener(this);
		about.setOnClickListener(this);
		log_out.setOnClickListener(this);
		update.setOnClickListener(this);
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.config:
			
			// Only a null list is rejected; an empty list still opens a picker, whose handler then
			// returns on every tap.
			if(GlobalData.rooms == null){
				Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
				return;
			}
			
			// For these package names the popup is shown and the method returns early; every other
			// package gets the selector. Both appear at the bottom centre, anchored on
			// tv_getVersion.
			if(context.getPackageName().equals("com.kva.smart")
					|| context.getPackageName().equals("com.det.smart")
					|| context.getPackageName().equals("com.det.smart.en")
					|| context.getPackageName().equals("com.prirolia.system.en")
                    || context.getPackageName().equals("com.prirolia.currency.system.en")
                    || context.getPackageName().equals("com.jianchang.system.en")
                    || context.getPackageName().equals("com.yahfei.smart.en")
                    || context.getPackageName().equals("com.zheyou.smart.en")){
				menuWindow.showAtLocation(tv_getVersion, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				return;
			}
			dialogWithCenterContralSelector.showAtLocation(tv_getVersion, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			break;
		case R.id.backupsSN:
			startActivity(new Intent(getActivity(), BackupSNActivity.class));
			break;
		case R.id.modifyPwd:
			startActivity(new Intent(getActivity(), Modify_PwdActivity.class));
			break;
		case R.id.modifyMsg:
			startActivity(new Intent(getActivity(), Modify_MsgActivity.class));
			break;
		case R.id.nor_problem:
			intent = new Intent(getActivity(), HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.update:
			// Listed packages compare HOST with a fixed address: on a match a version dialog
			// opens, and its callback views GlobalData.upload_path through ACTION_VIEW; with no
			// match nothing is shown. Unlisted packages get the already-latest-version notice.
			if(id.equals("com.prirolia.system")
					|| id.equals("com.prirolia.system.apartment")
					|| id.equals("com.slink.smart")
					|| id.equals("com.jiachang.smart")
					|| id.equals("com.jianchang.system")
					|| id.equals("com.oem.smart")
					|| id.equals("com.sit.smart")
					|| id.equals("com.prirolia.currency.system")
					|| id.equals("com.smartfrog.smart")
					|| id.equals("com.jinsida.smart")
					|| id.equals("com.overlord.smart")
					|| id.equals("com.lyzn.smart")
					|| id.equals("com.bijela.smart")
					|| id.equals("com.doctor.smart")
					|| id.equals("com.colorfull.smart")
					|| id.equals("com.juwuwl.smart")
					|| id.equals("com.liangjia.smart")
					|| id.equals("com.shangjia.smart")
					|| id.equals("com.gaohong.smart")
					|| id.equals("com.bijela1.smart")
					|| id.equals("com.kaixin.smart")
					|| id.equals("com.prido.smart")
					|| id.equals("com.greencapital.smart")
					|| id.equals("com.zheyouhome.smart")
					|| id.equals("com.lanhui.smart")
					|| id.equals("com.kordi.smart")
					|| id.equals("com.generalmanager.smart")
					|| id.equals("com.xingmeican.smart")
					|| id.equals("com.bojie.smart")){
				if(GlobalData.HOST.equals("203.0.113.10")){
					DialogWithDetectionVersion dialogWithDetectionVersion = new DialogWithDetectionVersion(getActivity(), new DialogWithDetectionVersion.UpDataListener() {
						
						@Override
						public void Callback() {
							Uri uri = Uri.parse(GlobalData.upload_path);  
				            Intent it = new Intent(Intent.ACTION_VIEW, uri);  
				            startActivity(it); 
						}
					});
					dialogWithDetectionVersion.show();
				}
			}else{
				new DialogWithCancel(getActivity(), context.getResources().getString(R.string.currently_is_the_latest_version)).show();
			}
			break;
		case R.id.about:
			// The order matters: each package name should appear in only one branch, and unmatched
			// names fall back to AboutActivity.
			if(id.equals("com.prirolia.system") 
					|| id.equals("com.prirolia.system.en")
	    			|| id.equals("com.prirolia.system.test")
	    			|| id.equals("com.prirolia.system.hide")
					|| id.equals("com.prirolia.system.apartment")
					){
				intent = new Intent(getActivity(), YunHai_AboutActivity.class);
				startActivity(intent);
			}else if(id.equals("com.kva.smart")){
				intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}else if(id.equals("com.bijela1.smart")
					|| id.equals("com.gaohong.smart")
					|| id.equals("com.shangjia.smart")
					|| id.equals("com.liangjia.smart")
					|| id.equals("com.oem.smart")
					|| id.equals("com.doctor.smart")
					|| id.equals("com.colorfull.smart")
					|| id.equals("com.overlord.smart")
					|| id.equals("com.coolock.smart")
					|| id.equals("com.jinsida.smart")
					|| id.equals("com.juwuwl.smart")
					|| id.equals("com.kaixin.smart")
					|| id.equals("com.prido.smart")
					|| id.equals("com.yahfei.smart.en")
					|| id.equals("com.zheyou.smart.en")
					|| id.equals("com.kuaitong.smart")
					|| id.equals("com.greencapital.smart")
					|| id.equals("com.zheyouhome.smart")
					|| id.equals("com.lanhui.smart")
					|| id.equals("com.kordi.smart")
					|| id.equals("com.generalmanager.smart")
					|| id.equals("com.xingmeican.smart")
					|| id.equals("com.bojie.smart")
					){
				intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.log_out:
			showMDialog();
			break;
		}
	}
	
	
	/**
	 * Builds a new confirmation dialog on each call; the logout itself runs only inside the
	 * listener's Callback.
	 */
	void showMDialog(){
		DialogWithOkAndCancel dialog = new DialogWithOkAndCancel(context,
				context.getResources().getString(R.string.tip),
				context.getResources().getString(R.string.confirm_exit),
				context.getResources().getString(R.string.str_cancel),
				context.getResources().getString(R.string.str_ok),
				new DialogWithOkAndCancel.UpDataListener() {

					@Override
					public void Callback() {
						// The stored login flag is cleared first, then the shared socket and the
						// global state are released.
						MyApplication.sPreferenceUtil.setIsLogin(false);
						clearResource();
						// Entries whose LanSocket reports it is not connected are removed through
						// the iterator, so the map is not changed behind it during the loop;
						// connected entries stay in GlobalData.tcps, and a null value would throw
						// NullPointerException.
						for(Iterator<Map.Entry<String, LanSocket>>it = GlobalData.tcps.entrySet().iterator(); it.hasNext();){
		    				Map.Entry<String, LanSocket> item = it.next();
		    				if(!item.getValue().isConnected()){
		    					it.remove();
		    				}
		    			}
						
						
						// Picks the login screen that matches the variant; every package not
						// listed falls back to LoginActivity.
						if (id.equals("com.prirolia.system")
			    				|| id.equals("com.prirolia.system.test")
			    				|| id.equals("com.prirolia.system.hide")
			    				|| id.equals("com.prirolia.system.en")
			    				|| id.equals("com.prirolia.system.apartment")) {
							
							startActivity(new Intent(getActivity(), YunHai_LoginActivity.class));
							
						}else if(id.equals("com.jiachang.smart")){
							startActivity(new Intent(getActivity(), JiaChang_LoginActivity.class));
						}else{
							startActivity(new Intent(getActivity(), LoginActivity.class));
						}
						// Finishing the host after the login screen starts drops it from the back
						// stack, so Back does not return to settings.
						getActivity().finish();
					}
				});
		dialog.show();
	}
	
	
	/**
	 * Sets the close tag to 0 before closing the socket, then clears GlobalData; in this class it
	 * is called only from the logout callback.
	 */
	void clearResource() {
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		GlobalData.clearResource();
	}
}
