/*
 * Lets the user rename one linkage rule of a gateway and send the change to the server. onCreate
 * reads the gateway id and a serialized TriggerLinkageInfo from the launching Intent and shows its
 * name. Save stores the trimmed name in that object and sends an "edit" command. The inner handler
 * runs a wait dialog by message code: 0 shows progress, 1 reports success and posts 4 to close and
 * leave, 2 reports failure and posts 3 to close.
 */
package com.prirolia.activities.securitygateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD7A_QueryLinkageInformation;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;

public class SecurityGateWay_ModifyNameActivity extends ParActivity implements View.OnClickListener{
	Context context = this;

	private EditText edit_modify_name;  //联动名称
	private TriggerLinkageInfo info;
	private String device_id;
	private DialogWithWaitTip dialogWithWaitTip;
	private CMD7B_ServerQueryLinkageInformation cmd7B;

	/**
	 * Cases 0 to 2 create and show the dialog if none exists, so each can run whether or not an
	 * earlier message left one open.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 0:
					if (dialogWithWaitTip == null){
						dialogWithWaitTip = new DialogWithWaitTip(context,"");
						dialogWithWaitTip.show();
					}
					dialogWithWaitTip.setImage(false);
					dialogWithWaitTip.seText(context.getResources().getString(R.string.modifying));
					break;
				case 1:
					if (dialogWithWaitTip == null){
						dialogWithWaitTip = new DialogWithWaitTip(context,"");
						dialogWithWaitTip.show();
					}
					dialogWithWaitTip.setImage(true);
					dialogWithWaitTip.seText(context.getResources().getString(R.string.modeifyPwd_success));
					Intent intent = new Intent();
					// cmd7B is set by the callback in onCreate before message 1 is posted, so the
					// reply's trigger list goes back as the result; the 500 ms wait for case 4
					// keeps the success text visible.
					intent.putExtra("linkageInfoList",cmd7B.getTriggerlist());
					setResult(Activity.RESULT_OK,intent);
					handler.sendEmptyMessageDelayed(4,500);
					break;
				case 2:
					if (dialogWithWaitTip == null){
						dialogWithWaitTip = new DialogWithWaitTip(context,"");
						dialogWithWaitTip.show();
					}
					dialogWithWaitTip.seText(context.getResources().getString(R.string.modif_fail));

					handler.sendEmptyMessageDelayed(3,500);
					break;
				case 3:
					if (dialogWithWaitTip != null) {
						dialogWithWaitTip.cancel();
						dialogWithWaitTip = null;
					}
					break;
				case 4:
					if (dialogWithWaitTip != null) {
						dialogWithWaitTip.cancel();
						dialogWithWaitTip = null;
					}
					onBackPressed();
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securitygateway_modify_name);
		device_id = getIntent().getStringExtra("device_id");

		info =	(TriggerLinkageInfo) getIntent().getSerializableExtra("TriggerLinkageInfo");

		findView();

		// Only arg1 123 is handled: the reply is kept and success is shown half a second later.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
					case 123:
						cmd7B = (CMD7B_ServerQueryLinkageInformation) msg.obj;
						handler.sendEmptyMessageDelayed(1, 500);
						break;
				}
			}
		});
	}

	public void findView(){
		edit_modify_name = (EditText)findViewById(R.id.edit_modify_name);
		// info must be present in the Intent; without the extra this call throws before the screen
		// shows.
		edit_modify_name.setText(info.getName());
	}

	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		// The dialog is dropped here so that case 2 builds a fresh one for the failure text.
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
			dialogWithWaitTip = null;
		}
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closing the dialog on stop keeps it from staying on an activity that is leaving the
		// screen.
		if (dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
			dialogWithWaitTip = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_return:
				onBackPressed();
				break;
			// A blank or whitespace-only name shows a toast and sends nothing.
			case R.id.tv_save:
				if(TextUtils.isEmpty(edit_modify_name.getText().toString().trim())){
					Util.showToast(context,getResources().getString(R.string.tip97));
					return;
				}
				info.setName(edit_modify_name.getText().toString().trim());
				modifyName();
				break;
		}
	}

	private void modifyName() {
		ArrayList <TriggerLinkageInfo> triggerList = new ArrayList<TriggerLinkageInfo>();
		triggerList.add(info);
		// The command carries a one-element trigger list and no condition list; message 0 then
		// shows progress while the reply is awaited.
		PublicCmdHelper.getInstance().sendCmd(new CMD7A_QueryLinkageInformation("edit", device_id, null,triggerList));
		handler.sendEmptyMessage(0);
	}
}
