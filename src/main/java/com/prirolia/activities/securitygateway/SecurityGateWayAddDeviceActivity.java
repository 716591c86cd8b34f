/*
 * Lets the user pick a device, grouped by room, to link to one key of a security gateway, then
 * sends the edit command for that link. Intent extras supply the gateway id, the key number and
 * the ids to hide. initData builds per-room device lists, and init builds a tab strip and a pager
 * over them. Picking a device opens the SafeSceneUtil selector, whose value drives
 * addLinkageDevice. Server replies come through the callback or receiveCMDFF and become handler
 * messages, which drive one shared waiting dialog and return the linkage list as the activity
 * result.
 */
package com.prirolia.activities.securitygateway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.SecurityGateWayAddDeviceAdapter;
import com.prirolia.bean.Room;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.listener.CallBackListener_Device;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD7A_QueryLinkageInformation;
import com.prirolia.protocol.cmd.client.CMD7C_EditTriggerAction;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.SafeSceneUtil;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加模式的配件
 */
public class SecurityGateWayAddDeviceActivity extends ParActivity implements View.OnClickListener
{

	private DialogWithWaitTip dialogWithWaitTip;
	private Context context = this;// 上下文
	/**
	 * Maps a room name to the devices shown on that room's page; rooms with the same name share
	 * one entry, and the later list wins.
	 */
	private Map<String, List<Device>> map = null;
	private SecurityGateWayAddDeviceAdapter adapter;
	private ArrayList<String> array_room_name = new ArrayList<String>();
	private ArrayList<Room> array_room = new ArrayList<Room>();
	private SafeSceneUtil safeSceneUtil;
	/**
	 * Gateway key number, 1 when the extra is absent; addLinkageDevice uses it as a 1-based
	 * position in a 32-character mask.
	 */
	private int keycode;
	/**
	 * Ids left out of the device lists; null or empty means nothing is filtered.
	 */
	private ArrayList<String> array_deviceId = new ArrayList<String>();
	private String device_id;
	/**
	 * Latest query reply, stored by the callback before message 1 reads its trigger list.
	 */
	private CMD7B_ServerQueryLinkageInformation cmd7B;
	private Device device;
	/**
	 * Tab labels in room order, so a label's index equals its page index and its tag.
	 */
	private ArrayList<TextView> array_txt = new ArrayList<TextView>();
	
	private HorizontalScrollView scrollView_h;
	private LinearLayout layout_room;
	private ViewPager viewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securitygateway_add_device);
		try
		{
			// Without an extras bundle the first two calls fall back to null and 1, while
			// getExtras() returns null and the list line throws; the catch then keeps the empty
			// list the field started with.
			device_id = getIntent().getStringExtra("device_id");
			keycode = getIntent().getIntExtra("keycode", 1);
			array_deviceId = getIntent().getExtras().getStringArrayList("security_device_id");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// findView must run before init, which uses the views, and initData must fill the names
		// and map before init builds the tabs and the adapter.
		findView();
		initData();
		init();
		setCallbackListerner(new OnHandlerCallbackListerner()
		{
			
			@Override
			public void viewOperator(Message msg)
			{
				// arg1 123 marks a linkage-query reply, which is stored and then handled as a
				// success.
				if (msg.arg1 == 123)
				{
					cmd7B = (CMD7B_ServerQueryLinkageInformation) msg.obj;
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	/**
	 * 一些初始化方法
	 */
	public void findView()
	{
		scrollView_h = (HorizontalScrollView) this.findViewById(R.id.scrollView_h);
		layout_room = (LinearLayout) this.findViewById(R.id.layout_room);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
	}
	
	public void initData()
	{
		array_room_name = new ArrayList<String>();
		map = new HashMap<String, List<Device>>();
		
		if (GlobalData.rooms.size() != 0)
		{
			// Copies every room except the last one, so with 4 rooms only indexes 0 to 2 get a tab
			// and a page.
			for (int i = 0; i < GlobalData.rooms.size() - 1; i++)
			{
				array_room.add(GlobalData.rooms.get(i));
				array_room_name.add(GlobalData.rooms.get(i).getRoomName());
			}
		}
		
		for (int i = 0; i < array_room.size(); i++)
		{
			List<Device> list = new ArrayList<Device>();
			// Reads GlobalData.rooms at the same index i, which matches array_room because both
			// were filled from index 0 in order.
			for (int j = 0; j < GlobalData.rooms.get(i).getDeviceList().size(); j++)
			{
				// Only devices accepted by Util.isSceneDevice are listed; when an id filter is
				// set, listed ids are skipped by the continue.
				if (Util.isSceneDevice(GlobalData.rooms.get(i).getDeviceList().get(j)))
				{
					if (array_deviceId == null || array_deviceId.size() <= 0)
					{
						list.add(GlobalData.rooms.get(i).getDeviceList().get(j));
					}
					else
					{
						if (array_deviceId.contains(GlobalData.rooms.get(i).getDeviceList().get(j).getId()))
						{
							continue;
						}
						
						list.add(GlobalData.rooms.get(i).getDeviceList().get(j));
					}
				}
			}
			
			map.put(array_room_name.get(i), list);
		}
	}

	public void init()
	{
		if (array_room_name != null && array_room_name.size() > 0)
		{
			for (int i = 0; i < array_room_name.size(); i++)
			{
				String content = array_room_name.get(i);
				View view = LayoutInflater.from(context).inflate(R.layout.view_text, null);
				RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_root);
				TextView textView = (TextView) view.findViewById(R.id.txt);
				//view的宽度
				ViewGroup.LayoutParams paramss = layout.getLayoutParams();
				// Each tab takes a third of the screen width, so three tabs fit at once and any
				// further tabs scroll horizontally.
				paramss.width = Utils.getScreenWidth((Activity)context)/3;
				paramss.height = ViewGroup.LayoutParams.FILL_PARENT;
				layout.setLayoutParams(paramss);
				textView.setText(content);
				// The tag carries the room index, so the click handler can select the matching
				// page.
				textView.setTag(i);
				textView.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						int tag = Integer.parseInt(v.getTag().toString());
						viewPager.setCurrentItem(tag);
					}
				});
				array_txt.add(textView);
				layout_room.addView(view);
			}
			// Highlights the first tab to match the pager's starting page.
			tagChangeBack(0);
		}
		
		adapter = new SecurityGateWayAddDeviceAdapter(context, array_room_name, map);
		adapter.setCallBackListener_device(new CallBackListener_Device()
		{
			
			@Override
			public void CallBack(Device device)
			{
				SecurityGateWayAddDeviceActivity.this.device = device;
				// SafeSceneUtil is built once and reused; its callback works on the latest value
				// of the device field.
				if (safeSceneUtil == null)
				{
					safeSceneUtil = new SafeSceneUtil(context);
					safeSceneUtil.setCallBackListener(new SafeSceneUtil.CallBackListener()
					{
						
						@Override
						public void CallBack(String value)
						{
							// Queues the adding dialog and then sends the command; the outcome
							// arrives later as message 1 or as a server error.
							handler.sendEmptyMessage(0);
							addLinkageDevice(value);
						}
					});
				}
				safeSceneUtil.showSelect(null, SecurityGateWayAddDeviceActivity.this.device.getName(), true);
			}
		});
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		//设置滑动监听
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int arg0)
			{
				tagChangeBack(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2){}
			
			@Override
			public void onPageScrollStateChanged(int arg0){}
		});
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_return:// 返回
		{
			SecurityGateWayAddDeviceActivity.this.onBackPressed();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void receiveCMDFF(Message msg)
	{
		super.receiveCMDFF(msg);
		CMDFF_ServerException e = (CMDFF_ServerException) msg.obj;
		// Only server error code 10 is shown as a failed add; other codes get just the base
		// handling.
		if (e.getCode() == 10)
		{
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * 模式标签改变
	 */
	public void tagChangeBack(int tag)
	{
		for (int i = 0; i < array_txt.size(); i++)
		{
			array_txt.get(i).setBackgroundColor(Color.TRANSPARENT);
			array_txt.get(i).setTextColor(Color.WHITE);
		}
		
		// tag must be a valid tab index; callers pass 0 once tabs exist, or a selected page index.
		array_txt.get(tag).setBackgroundResource(R.drawable.shape_round_50_white);
		array_txt.get(tag).setTextColor(getResources().getColor(R.color.bg_title));
		
		//选择条滑动
		int x = 0;
		// The scroll offset is the summed width of the tabs before the selected one: tag 2 with
		// 360-pixel tabs scrolls to 720. Before layout, getWidth is 0, so the call from init
		// scrolls to 0.
		for (int i = 0; i < tag; i++)
		{
			x += array_txt.get(i).getWidth();
		}
		
		scrollView_h.scrollTo(x, 0);
	}

	/**
	 * Message codes: 0 shows the adding dialog, 1 reports success and sets the result, 2 closes
	 * the dialog and leaves, 3 queries the gateway's linkage list, 4 shows failure, and 5 closes
	 * the failure dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 0:
				if (dialogWithWaitTip == null)
				{
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
				}
				dialogWithWaitTip.setImage(false);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.adding));
				dialogWithWaitTip.show();
				break;
			case 1:
				
				// The dialog may be gone, for example after onStop, so it is rebuilt and shown
				// before the success text is set.
				if (dialogWithWaitTip == null)
				{
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.setImage(true);
				dialogWithWaitTip.seText(context.getResources().getString(R.string.add_success));
				
				Intent intent = new Intent();
				// The caller receives the reply's trigger list under linkageInfoList.
				intent.putExtra("linkageInfoList", cmd7B.getTriggerlist());
				setResult(Activity.RESULT_OK, intent);
				// The 500 ms delay keeps the success text visible before message 2 closes the
				// dialog and leaves.
				handler.sendEmptyMessageDelayed(2, 500);
				
				break;
			case 2:
				if (dialogWithWaitTip != null)
				{
					dialogWithWaitTip.cancel();
					dialogWithWaitTip = null;
				}
				SecurityGateWayAddDeviceActivity.this.onBackPressed();
				break;
			case 3:
				PublicCmdHelper.getInstance().sendCmd(new CMD7A_QueryLinkageInformation("list", device_id, null, null));
				break;
			case 4:
				if (dialogWithWaitTip == null)
				{
					dialogWithWaitTip = new DialogWithWaitTip(context, "");
					dialogWithWaitTip.show();
				}
				dialogWithWaitTip.seText(context.getResources().getString(R.string.add_fail));
				handler.sendEmptyMessageDelayed(5, 500);
				break;
			case 5:
				if (dialogWithWaitTip != null)
				{
					dialogWithWaitTip.cancel();
					dialogWithWaitTip = null;
				}
				break;
			default:
				break;
			}
		};
	};

	public void onResume()
	{
		super.onResume();
		// Page tracking is paired across onResume and onPause under the same page name.
		MobclickAgent.onPageStart("添加模式设备");
		MobclickAgent.onResume(context);
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("添加模式设备");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Clearing the field here makes later handler messages rebuild the dialog if they need
		// one.
		if (dialogWithWaitTip != null)
		{
			dialogWithWaitTip.cancel();
			dialogWithWaitTip = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	private void addLinkageDevice(String status)
	{
		// Builds one hex command string: the picked device id, 80, the gateway id, a trigger mask,
		// a control mask, 02 and the selected status.
		StringBuffer send_buffer = new StringBuffer();
		send_buffer.append(device.getId());
		send_buffer.append("80");
		send_buffer.append(new StringBuffer(device_id).toString());
		// 触发器按键顺序
		StringBuffer trrigerbutton_buffer = new StringBuffer("00000000000000000000000000000000");
		
		// Sets position keycode-1 of the 32-character mask to 1; keycode 3 gives 001 followed by
		// 29 zeros. keycode must be at least 1, because 0 makes replace throw.
		trrigerbutton_buffer.replace(keycode - 1, keycode, "1");
		
		String trrigerbutton = Tool_TypeTranslated.binaryString2hexString(trrigerbutton_buffer.toString());
		send_buffer.append(trrigerbutton);
		
		StringBuffer statusbuffer = new StringBuffer("00000000000000000000000000000000");
		
		// Only status 8000 sets the same key bit in the control mask; any other status sends an
		// all-zero control mask.
		if (status.equals("8000"))
		{
			statusbuffer.replace(keycode - 1, keycode, "1");
			String trricontrol = Tool_TypeTranslated.binaryString2hexString(statusbuffer.toString());
			send_buffer.append(trricontrol);
		}
		else
		{
			String trricontrol = Tool_TypeTranslated.binaryString2hexString(statusbuffer.toString());
			send_buffer.append(trricontrol);
		}
		send_buffer.append("02").append(status);
		PublicCmdHelper.getInstance().sendCmd(new CMD7C_EditTriggerAction(send_buffer.toString()));
	}
}
