/*
 * Settings page for a security centre device, holding a switch and a return button. It registers
 * with EventBus in onCreate and unregisters in onDestroy, so the two subscriber methods receive
 * LAN control and status events only while the page exists. As on the main page, the device is
 * resolved from GlobalData by the intent id, and initData then refreshView re-run on handler code
 * 9 when the result names this device, on those events and on online notices.
 */
package com.prirolia.activities.safejade;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 安防中心设备设置类
 */
public class SafeJaDe_CenterSetActivity extends ParActivity implements View.OnClickListener
{

    private Context context = this;

    /** 设备id，对象 */
    private String device_id;
    private Device device;

    private WiperSwitch wiperSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safejade_center_set);
        // Registered before any event can arrive; the matching unregister in onDestroy keeps
        // EventBus from holding this activity after it is gone.
        EventBus.getDefault().register(this);

        device_id = getIntent().getStringExtra("device_id");

        // initView only binds the switch, so it does not depend on device being loaded first.
        initView();
        initData();
        refreshView();

        setCallbackListerner(new OnHandlerCallbackListerner()
        {
            @Override
            public void viewOperator(Message msg)
            {
                switch (msg.arg1)
                {

                    case 9:// 设备操作的返回结果

                        CMD09_ServerControlResult data = (CMD09_ServerControlResult) msg.obj;
                        // Only control results whose status carries this page's device id cause a
                        // reload.
                        if (device_id.equals(data.getStatus().getId()))
                        {
                            initData();
                            refreshView();
                        }
                        break;

                }
            }
        });

    }

    /**
     * 初始化数据
     */
    public void initData()
    {
        // Any exception during the search is printed and swallowed, leaving device at its previous
        // value.
        try
        {
            if (device_id != null)
            {
                synchronized (GlobalData.getInfos())
                {
                    // Linear search under the list's own lock; the first matching id wins.
                    for (int i = 0; i < GlobalData.getInfos().size(); i++)
                    { // 查找对应的设备
                        if (GlobalData.getInfos().get(i).getId()
                                .equals(device_id))
                        {
                            device = GlobalData.getInfos().get(i);
                            break;
                        }
                    }
                }
            }
            else
            {
                // Without an id this page only shows the er113 toast and returns; it stays open
                // and does not reconnect.
                Util.showToast(
                        context,
                        context.getResources().getString(
                                R.string.er113));
                return;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void initView()
    {
        wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
        wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener()
        {
            @Override
            public void OnChanged (WiperSwitch wiperSwitch, boolean checkState)
            {

            }
        });
    }

    public void refreshView()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_return:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before super.onDestroy, so no event is delivered while the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event)
    {
        // device_id must be non-null here; events for other devices are ignored.
        if (device_id.equals(event.getDevice().getId()))
        {
            initData();
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event)
    {
        if (device_id.equals(event.getDevice().getId()))
        {
            initData();
            refreshView();
        }
    }

    @Override
    public void receiveCMDFC(Message msg)
    {
        super.receiveCMDFC(msg);
        CMDFC_ServerNotifiOnline cmdsync = (CMDFC_ServerNotifiOnline) msg.obj;
        // Every device in the notice is checked; the page refreshes once if this device is listed.
        for (int i = 0; i < cmdsync.getDeviceList().size(); i++)
        {
            // A notice naming this device triggers one reload, and the break skips any repeat of
            // the same id.
            if (device_id.equals(cmdsync.getDeviceList().get(i).getId()))
            {
                initData();
                refreshView();
                break;
            }
        }
    }

    /** 发送数据 */
    private void sendData(String status)
    {
        // Builds a fresh TranDevice from the current device's fields with devdata replaced by
        // status; device must be resolved first, or the first getter throws NullPointerException.
        TranDevice tranDevice = new TranDevice();
        tranDevice.setId(device.getId());
        tranDevice.setPid(device.getPid());
        tranDevice.setName(device.getName());
        tranDevice.setCatid(device.getCatid());
        tranDevice.setFirmver(device.getFirmver());
        tranDevice.setType(device.getType());
        tranDevice.setGroupid(device.getGroupid());
        tranDevice.setPlace(device.getPlace());
        tranDevice.setOnline(device.isOnline());
        tranDevice.setNetinfo(device.getNetinfo());
        tranDevice.setSubtype(device.getSubtype());
        tranDevice.setDevdata(status);
        send(tranDevice);
    }
}
