/*
 * Shows a full-screen voice-command panel: holding the talk button starts recording through the
 * presenter and shows a listening overlay, and releasing it stops recording. The presenter calls
 * back through the view interface methods below. Those methods plot the sound level on the wave
 * view, append recognised text to the list and route each command. Device commands go straight to
 * the caller's listener, while scene commands start a scene-device query over the shared command
 * connection. Closing the window shuts the presenter down.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirolia.activities.voice.presenter.VoicePresenter;
import com.prirolia.activities.voice.view.IVoiceView;
import com.prirolia.adapter.CameraVoiceAdapter;
import com.prirolia.bean.VoiceBean;
import com.prirolia.view.HorVoiceView;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: SelectPicPopupWindowCameraVoice
 * @Description: 语音对话框
 *
 */
public class SelectPicPopupWindowCameraVoice extends PopupWindow implements View.OnClickListener,IVoiceView {
	View mMenuView;
	private RecyclerView recyclerView;
	private LinearLayout layout_back;
	private HorVoiceView horvoiceview;
	private Button btn_close, btn_video;
	private CameraVoiceAdapter adapter;
	private Activity context;
	private OnVoiceListenter listener;
	private VoicePresenter presenter;
	/**
	 * Bound to the main looper so AddItem can update the list from whatever thread the presenter
	 * calls it on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	public SelectPicPopupWindowCameraVoice( Activity context, OnVoiceListenter listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// Created before any view exists; the init() call at the end of the constructor starts it
		// only once all views and listeners are in place.
		presenter = new VoicePresenter(context, this);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_dialog_camera_voice, null);

		recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyclerView);
		layout_back = (LinearLayout) mMenuView.findViewById(R.id.layout_back);
		horvoiceview = (HorVoiceView) mMenuView.findViewById(R.id.horvoiceview);
		btn_video = (Button) mMenuView.findViewById(R.id.btn_video);
		btn_close = (Button) mMenuView.findViewById(R.id.btn_close);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new CameraVoiceAdapter(context, new ArrayList<String>());
		recyclerView.setAdapter(adapter);
		btn_close.setOnClickListener(this);
		// A press starts capture and shows the overlay; a release or a cancel stops it, so a drag
		// off the button still ends recording. Returning false lets the button keep its own touch
		// handling.
		btn_video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						showBackView();
						presenter.setVoiceStart();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						hideBackView();
						presenter.setVoiceStop();
						break;
				}
				return false;
			}
		});
		// 去掉窗口小圆点
		this.setBackgroundDrawable(null);
		// 导入布局
		this.setContentView(mMenuView);
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		this.setAnimationStyle(R.style.AnimBottom);
		init();
	}
	public void init() {
		presenter.initSharePreference(MyApplication.sPreferenceUtil);
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// The presenter is shut down before the window closes. Every close path, including
		// btn_close, passes through here.
		presenter.onDestroy();
		super.dismiss();
	}

	@Override
	public void setVoiceValue(final int value) {
		// Each level update runs on a new thread. The value is scaled by 20 before plotting, so a
		// level of 3 is drawn as 60.
		new Thread(new Runnable() {
			@Override
			public void run() {
				horvoiceview.addElement(value*20);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void showBackView() {
		layout_back.setVisibility(View.VISIBLE);
		btn_close.setVisibility(View.GONE);
	}
	@Override
	public void hideBackView() {
		layout_back.setVisibility(View.GONE);
		btn_close.setVisibility(View.VISIBLE);
	}

	@Override
	public void sentCmd(String content, String type, Device device, SceneMode sceneMode) {
		VoiceBean voiceBean = new VoiceBean();
		voiceBean.setType(1);
		voiceBean.setData(content);
		AddItem(voiceBean);
		// The content is always appended first. type must be non-null. Only the exact strings
		// "Device" and "Scene" are routed; any other value goes to sendErrer.
		if (type.equals("Device")) {
			listener.onSend(device);
			sendSuccess();
		} else if (type.equals("Scene")) {
			getScene(sceneMode);
		}else{
			sendErrer();
		}
	}
	@Override
	public void AddItem(final VoiceBean voiceBean) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// After the append, size minus one is the new item's position: with two items
				// already shown, the new one is inserted and scrolled to at index 2.
				adapter.getDatas().add(voiceBean.getData());
				adapter.notifyItemInserted(adapter.getDatas().size()-1);
				recyclerView.scrollToPosition(adapter.getDatas().size()-1);
			}
		});

	}

	@Override
	public void sendErrer() {

	}

	@Override
	public void sendSuccess() {

	}

	@Override
	public void sentScene(List<SceneDeviceInfo> list) {

	}

	@Override
	public void setHelp() {

	}

	@Override
	public void setWelcome() {

	}

	public void getScene(final SceneMode sceneMode) {
		// When offline, the query is neither queued nor retried: the connection is restarted, a
		// message is shown, and this scene command is dropped.
		if (PublicCmdHelper.getInstance().isConnected()) {
			PublicCmdHelper.getInstance().sendCmd(new CMD3C_QuerySceneModeDevices(sceneMode.getId()));
		} else {
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
		}
	}

	public void setListener(OnVoiceListenter listener) {
		this.listener = listener;
	}
	/**
	 * Receives the device chosen by a spoken device command.
	 */
	public interface OnVoiceListenter {
		void onSend(Device device);
	}
}
