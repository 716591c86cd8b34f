/*
 * Settings screen for the apartment variant: it binds its rows, builds the device-configuration
 * selector and sends each tap in onClick to a screen or a dialog. onCreate stores the package name
 * and the context. onCreateView inflates the layout and calls findView, which also calls
 * setListener and then hides the config, password, profile and tenant-password rows when the
 * stored tenant flag is set. Device configuration uses the first entry of GlobalData.rooms, and
 * logout clears the login state and shared sockets before it opens the apartment login screen.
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
import com.prirolia.activities.login.YunHai_Apartmemt_AboutActivity;
import com.prirolia.activities.login.YunHai_Apartment_LoginActivity;
import com.prirolia.ui.activity.set.helper.backup_sn.BackupSNActivity;
import com.prirolia.activities.other.Device_ConfigActivity_v2;
import com.prirolia.activities.other.HelpActivity;
import com.prirolia.activities.other.Modify_MsgActivity;
import com.prirolia.activities.other.Modify_PwdActivity;
import com.prirolia.activities.other.Modify_Tenant_PwdActivity;
import com.prirolia.activities.zxing.Device_ScanCodeActivity;
import com.prirolia.activities.zxing.MyIntentIntegrator;
import com.prirolia.dialog.DialogWithCenterContralSelector;
import com.prirolia.dialog.DialogWithDetectionVersion;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.Iterator;
import java.util.Map;

public class SettingFragment_Aparment extends Fragment implements OnClickListener {

	private String id;
	private RelativeLayout config, backupsSN, modifyPwd, modifyMsg, nor_problem, update, about,
						layout_tenant_pwd;
	private Button log_out;

	private Context context;
	private TextView tv_getVersion;

	private View layout;

	// Device configuration selector
	private DialogWithCenterContralSelector dialogWithCenterContralSelector;

	/**
	 * Created lazily by showMDialog and reused on every later logout tap.
	 */
	private DialogWithOkAndCancel dialogWithOkAndCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getActivity().getPackageName();
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_setting_apartment, null);
		findView();
		return layout;
	}

	void findView() {
		config = (RelativeLayout) layout.findViewById(R.id.config);
		backupsSN = (RelativeLayout) layout.findViewById(R.id.backupsSN);
		modifyPwd = (RelativeLayout) layout.findViewById(R.id.modifyPwd);
		modifyMsg = (RelativeLayout) layout.findViewById(R.id.modifyMsg);
		nor_problem = (RelativeLayout) layout.findViewById(R.id.nor_problem);
		
		// Row that opens the tenant password screen; it is hidden for tenants together with the
		// other account rows.
		layout_tenant_pwd = (RelativeLayout) layout.findViewById(R.id.layout_tenant_pwd);
		
		update = (RelativeLayout) layout.findViewById(R.id.update);
		about = (RelativeLayout) layout.findViewById(R.id.about);
		log_out = (Button) layout.findViewById(R.id.log_out);
		tv_getVersion = (TextView) layout.findViewById(R.id.tv_getVersion);
		tv_getVersion.setText(Util.getVersion(context));


		// Device configuration selector
		dialogWithCenterContralSelector = new DialogWithCenterContralSelector(getActivity(), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The config row opens this selector only with a non-empty rooms list. A null first
				// entry returns quietly.
				if (GlobalData.rooms.get(0) == null) {
					return;
				}
				Intent intent = null;
				switch (v.getId()) {
				case R.id.btn_wifi:
					dialogWithCenterContralSelector.gone();
					break;
				case R.id.btn_onekey:
					intent = new Intent(getActivity(), Device_ConfigActivity_v2.class);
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

		// Listeners are set before the tenant rows are hidden; a gone row keeps its listener but
		// cannot be tapped.
		setListener();
		
		// Tenants cannot configure devices or edit the account
		if(MyApplication.sPreferenceUtil.getIsTenant()){
			config.setVisibility(View.GONE);
			modifyPwd.setVisibility(View.GONE);
			modifyMsg.setVisibility(View.GONE);
			layout_tenant_pwd.setVisibility(View.GONE);
		}
	}

	void setListener() {
		config.setOnClickListener(this);
		backupsSN.setOnClickListener(this);
		modifyPwd.setOnClickListener(this);
		modifyMsg.setOnClickListener(this);
		nor_problem.setOnClickListener(this);
		about.setOnClickListener(this);
		log_out.setOnClickListener(this);
		update.setOnClickListener(this);
		layout_tenant_pwd.setOnClickListener(this);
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

			// A null or empty room list is rejected here, since the selector's handler calls
			// rooms.get(0).
			if (GlobalData.rooms == null || GlobalData.rooms.isEmpty()) {
				Util.showToast(context, context.getResources().getString(R.string.not_room_please_add));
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
		case R.id.layout_tenant_pwd:
			startActivity(new Intent(getActivity(), Modify_Tenant_PwdActivity.class));
			break;
		case R.id.nor_problem:
			intent = new Intent(getActivity(), HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.update:
			// A version dialog appears only when HOST equals the fixed address, and its callback
			// opens GlobalData.upload_path with ACTION_VIEW; otherwise the tap does nothing.
			if (GlobalData.HOST.equals("203.0.113.10")) {
				DialogWithDetectionVersion dialogWithDetectionVersion = new DialogWithDetectionVersion(getActivity(),
						new DialogWithDetectionVersion.UpDataListener() {

							@Override
							public void Callback() {
								Uri uri = Uri.parse(GlobalData.upload_path);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							}
						});
				dialogWithDetectionVersion.show();
			}
			break;
		case R.id.about:
			intent = new Intent(getActivity(), YunHai_Apartmemt_AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.log_out:
			showMDialog();
			break;
		}
	}

	void showMDialog() {
		// Built once per fragment instance, so later calls show the same dialog with the same
		// callback.
		if (dialogWithOkAndCancel == null) {
			dialogWithOkAndCancel = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), 
					context.getResources().getString(R.string.confirm_exit), context.getResources().getString(R.string.str_cancel),
					context.getResources().getString(R.string.str_ok),
					 new DialogWithOkAndCancel.UpDataListener() {
						@Override
						public void Callback() {
							MyApplication.sPreferenceUtil.setIsLogin(false);
							clearResource();
							// Disconnected LanSocket entries are dropped through it.remove(), so
							// the map is not modified behind the iterator; connected ones remain
							// for later use.
							for (Iterator<Map.Entry<String, LanSocket>> it = GlobalData.tcps.entrySet().iterator(); it.hasNext();) {
								Map.Entry<String, LanSocket> item = it.next();
								if (!item.getValue().isConnected()) {
									it.remove();
								}
							}
							startActivity(new Intent(getActivity(), YunHai_Apartment_LoginActivity.class));
							// Finishing after the login screen starts removes the settings host
							// from the back stack.
							getActivity().finish();
						}
					});
		}
		
		dialogWithOkAndCancel.show();
	}

	/**
	 * Close tag 0 is set before the socket is closed, then global data is cleared; the logout
	 * callback is the only caller here.
	 */
	void clearResource() {
		PublicCmdHelper.getInstance().setCloseSocketTag(0);
		PublicCmdHelper.getInstance().closeSocket();
		GlobalData.clearResource();
	}
}
