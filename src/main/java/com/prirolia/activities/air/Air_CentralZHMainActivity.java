/*
 * Shows and controls one central air conditioner chosen by the "device_id" extra, relaying every
 * user command to Air_CentralPresenter and drawing device state when the view callback obtainData
 * arrives. The presenter gets this activity as its IAir_CentralView and is driven by setDiviceId,
 * which is called again whenever a server control result (arg1 9), an online notification, or a
 * LAN control or status event names this device. Target temperature, power state and the
 * temperature bounds are kept in fields here; the +/- buttons, popups and enable states all read
 * them. onCreate must read device_id before building the presenter, and the EventBus registration
 * made there is undone in onDestroy.
 */
package com.prirolia.activities.air;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.air.presenter.Air_CentralPresenter;
import com.prirolia.activities.air.view.IAir_CentralView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.dialog.DialogAir;
import com.prirolia.dialog.DialogRemote;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Air_CentralZHMainActivity extends ParActivity implements IAir_CentralView, View.OnClickListener {
    private TextView tv_temp, tv_title, tv_mode, tv_switch_state, tv_wind_speed, tv_setTemp, txt_check_temp_hint;
    private ImageView iv_temp_subtract, iv_temp_add, iv_wind_speed, iv_mode, iv_timer, iv_na;
    private Air_CentralPresenter presenter;
    /**
     * The value -1 means the bounds have not been loaded yet; obtainData replaces both with the
     * presenter's limits on its first call and never reloads them.
     */
    private int min_temp = -1, max_temp = -1;
    /**
     * Target temperature shown in tv_setTemp; it is seeded once from the first report (26 if that
     * reading is out of range), then changed only by the +/- buttons.
     */
    private int current_setTemp;
    private String device_id;
    /**
     * Last power state from obtainData; the +/- buttons act only while it is true and show the
     * hint toast otherwise.
     */
    private boolean aSwitch;
    /**
     * Resolved once when the activity is constructed; the popups compare these labels with the
     * names in the presenter's lists to choose an icon, so a name that matches none of them gets
     * no row.
     */
    private String auto = Utils.getResString(R.string.air_model_auto);
    private String make_cold = Utils.getResString(R.string.air_model_make_cold);
    private String remove_wet = Utils.getResString(R.string.air_model_remove_wet);
    private String make_hot = Utils.getResString(R.string.air_model_make_hot);
    private String song_wind = Utils.getResString(R.string.air_model_song_wind);
    private String high = Utils.getResString(R.string.air_wind_speed_high);
    private String middle = Utils.getResString(R.string.air_wind_speed_middle);
    private String low = Utils.getResString(R.string.air_wind_speed_low);
    private String hint = Utils.getResString(R.string.air_hint);
    /**
     * Starts false and becomes true on the first obtainData, after which device reports no longer
     * overwrite current_setTemp and only the buttons change it.
     */
    private boolean isFirst;
    private TextView tv_outdoor,tv_indoor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_central_zh);
        // Read before initData because the presenter is handed this id, and every event handler
        // compares incoming ids against it.
        this.device_id = getIntent().getStringExtra("device_id");
        EventBus.getDefault().register(this);
        // Views are looked up before initListener, which attaches click listeners to them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        iv_na = (ImageView) findViewById(R.id.iv_na);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        tv_switch_state = (TextView) findViewById(R.id.tv_switch_state);
        tv_wind_speed = (TextView) findViewById(R.id.tv_wind_speed);

        iv_temp_subtract = (ImageView) findViewById(R.id.iv_temp_subtract);
        iv_temp_add = (ImageView) findViewById(R.id.iv_temp_add);
        tv_setTemp = (TextView) findViewById(R.id.tv_setTemp);

        iv_wind_speed = (ImageView) findViewById(R.id.iv_wind_speed);
        iv_mode = (ImageView) findViewById(R.id.iv_mode);
        iv_timer = (ImageView) findViewById(R.id.iv_timer);
        
        txt_check_temp_hint = (TextView) findViewById(R.id.txt_check_temp_hint);
        tv_outdoor=(TextView)findViewById(R.id.tv_outdoor);
        tv_indoor=(TextView)findViewById(R.id.tv_indoor);

    }

    private void initData() {
        // setDiviceId is the single refresh request used throughout the class: it is called again
        // by each handler that sees an update for this device.
        presenter = new Air_CentralPresenter(this);
        presenter.setDiviceId(device_id);
    }

    private void initListener() {
        iv_temp_subtract.setOnClickListener(this);
        iv_temp_add.setOnClickListener(this);
        iv_timer.setOnClickListener(this);
        iv_mode.setOnClickListener(this);
        iv_wind_speed.setOnClickListener(this);

        setCallbackListerner(new OnHandlerCallbackListerner() {
            @Override
            public void viewOperator(Message msg) {
                // 9: server control result
                if (msg.arg1 == 9) {
                    CMD09_ServerControlResult cmd = (CMD09_ServerControlResult) msg.obj;
                    // Results for other devices are ignored; a match makes the presenter reload
                    // this device.
                    if (device_id.equals(cmd.getStatus().getId())) {
                        presenter.setDiviceId(device_id);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_return:
            finish();
            break;
        case R.id.tv_device_switch:
        	String outdoor = tv_outdoor.getText().toString().trim();
        	String indoor = tv_indoor.getText().toString().trim();
        	// One "all" entry followed by outdoor-indoor pairs for outdoor units 1 to 3 and indoor
        	// units 0 to 15, giving 1 + 3 × 16 = 49 choices, such as "1-0" through "3-15".
        	List<String> mRoomList = new ArrayList<>();
            mRoomList.add(Utils.getResString(R.string.all));
            for (int j = 1; j < 4; j++) {
                for (int i = 0; i < 16; i++) {
                    mRoomList.add(j + "-" + i);
                }
            }
            final DialogRemote remote = new DialogRemote(context);
            remote.show();
            remote.setTitle("总控切换");
            // The current text views are joined with "-", such as "2" and "5" giving "2-5", so the
            // dialog can mark the current pair as selected.
            remote.setData(mRoomList, null, outdoor + "-" + indoor,
                    new DialogRemote.OnSelectItemListener() {
                        @Override
                        public void onConfirm(String string) {
                            // The "all" entry contains no "-", so newLink has one element and
                            // the dialog closes without changing the text views.
                            String[] newLink = string.split("-");
                            if (newLink.length < 2) {
                                remote.dismiss();
                                return;
                            }
                            Integer.parseInt(newLink[0]);// 室外机
                            Integer.parseInt(newLink[1]);// 室内机
                            // Only the two text views change here; no presenter call or device
                            // command is made for the new pair.
                            tv_outdoor.setText(newLink[0]);
                            tv_indoor.setText(newLink[1]);
                            remote.dismiss();
                        }
                    });
            break;
        case R.id.tv_open:
            presenter.setSwitch(true);
            break;
        case R.id.tv_close:
            presenter.setSwitch(false);
            break;
        case R.id.iv_temp_subtract:
            // The decrement runs before updateSetTempUI so the enable check sees the new value:
            // with a minimum of 16, going from 17 to 16 disables the subtract button.
            if (aSwitch) {
                current_setTemp--;
            	updateSetTempUI();
                // Each press sends one command carrying the new whole-degree target; there is no
                // batching of repeated presses.
                presenter.setTemp(current_setTemp);
            } else {
                Util.showToast(MyApplication.getInstance(), hint);
            }
            break;
        case R.id.iv_temp_add:
            if (aSwitch) {
                current_setTemp++;
                updateSetTempUI();
                presenter.setTemp(current_setTemp);
            } else {
                Util.showToast(MyApplication.getInstance(), hint);
            }
            break;
        case R.id.iv_wind_speed: {
            final DialogAir dialog = new DialogAir(Air_CentralZHMainActivity.this);
            dialog.show();
            dialog.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_wind_speed));
            try {
                // Each item is expected to hold "name", which picks the icon, and "code", which is
                // sent on selection; a missing key throws and closes the dialog in the outer
                // catch.
                List<JSONObject> list = presenter.getWind_speed();
                for (JSONObject item : list) {
                    String wind_speed = item.getString("name");
                    LinearLayout setView = null;
                    if (auto.equals(wind_speed)) {
                        setView = dialog.setView(R.drawable.selector_air_auto, auto);
                    } else if (high.equals(wind_speed)) {
                        // The high, middle and low labels get four trailing spaces, while the auto
                        // label has none.
                        setView = dialog.setView(R.drawable.selector_air_high, high + "    ");
                    } else if (middle.equals(wind_speed)) {
                        setView = dialog.setView(R.drawable.selector_air_middle, middle + "    ");
                    } else if (low.equals(wind_speed)) {
                        setView = dialog.setView(R.drawable.selector_air_low, low + "    ");
                    }
                    if (setView != null)
                        setView.setTag(item);
                }
                // Every child of the container gets a listener, and each reads the JSON item
                // stored as its tag.
                LinearLayout layout_contain = dialog.getLayout_contain();
                int childCount = layout_contain.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View childAt = layout_contain.getChildAt(i);
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = (JSONObject) childAt.getTag();
                                String code = jsonObject.getString("code");
                                // The "code" value of the chosen item goes to the presenter, and
                                // the dialog then closes.
                                presenter.setWind_speed(code);
                                dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        }

                    });
                }
            } catch (Exception e) {
                dialog.dismiss();
            }
            break;
        }
        case R.id.iv_mode: {
            final DialogAir dialog = new DialogAir(Air_CentralZHMainActivity.this);
            dialog.show();
            dialog.setTitle(getResources().getString(R.string.air) + getResources().getString(R.string.air_model));
            try {
                // Mode items use the keys "mode_name" and "mode_code" instead of the "name" and
                // "code" read by the wind-speed popup.
                List<JSONObject> list = presenter.getMode();
                for (JSONObject item : list) {
                    String mode = item.getString("mode_name");
                    LinearLayout setView = null;
                    if (auto.equals(mode)) {
                        setView = dialog.setView(R.drawable.selector_air_auto, auto);
                    } else if (make_cold.equals(mode)) {
                        setView = dialog.setView(R.drawable.selector_air_make_cold, make_cold);
                    } else if (remove_wet.equals(mode)) {
                        setView = dialog.setView(R.drawable.selector_air_remove_wet, remove_wet);
                    } else if (make_hot.equals(mode)) {
                        setView = dialog.setView(R.drawable.selector_air_make_hot, make_hot);
                    } else if (song_wind.equals(mode)) {
                        // The fan-only mode reuses the high wind-speed icon.
                        setView = dialog.setView(R.drawable.selector_air_high, song_wind);
                    }
                    if (setView != null)
                        setView.setTag(item);
                }
                LinearLayout layout_contain = dialog.getLayout_contain();
                int childCount = layout_contain.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View childAt = layout_contain.getChildAt(i);
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = (JSONObject) childAt.getTag();
                                String code = jsonObject.getString("mode_code");
                                presenter.setMode(code);
                                dialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                dialog.dismiss();
            }
            break;
        }
        case R.id.iv_timer:
            // The timer screen receives the same "device_id" extra so it works on this unit.
            startActivity(new Intent(Air_CentralZHMainActivity.this, TimerActivity.class).putExtra("device_id", device_id));
            break;
        case R.id.txt_right:
            startActivity(new Intent(Air_CentralZHMainActivity.this, Device_MsgActivity.class).putExtra("device_id", device_id));
            break;
        default:
            break;
        }
    }

    @Override
    public void device_id_null() {
        // Shown when the presenter reports that it has no device id to work with.
        Util.showToast(context, context.getResources().getString(R.string.er113));
    }

    @Override
    public void device_null() {// Air_Central为空
    }

    /**
     * Air_Central不为空
     */
    @Override
    public void obtainData(TranDevice device, int mode, int wind_speed, int errorNum, boolean aSwitch, String mvh_name, String wmh_name, int temp) {
        // Stored first because the temperature buttons read aSwitch before they send anything.
        this.aSwitch = aSwitch;
        tv_title.setText(device.getName());
        // The bounds are fetched only while either one still holds the -1 marker, so later reports
        // reuse the first limits.
        if (min_temp == -1 || max_temp == -1) {
            min_temp = presenter.getMIN_setTemp();
            max_temp = presenter.getMAX_setTemp();
        }
        // An out-of-range reading shows the placeholder image in place of a number; for example,
        // with bounds 16 to 30, a reading of 0 hides tv_temp.
        if (temp < min_temp || temp > max_temp) {
            tv_temp.setVisibility(View.GONE);
            iv_na.setVisibility(View.VISIBLE);
            if (!isFirst) {
                isFirst = !isFirst;
                // If the first report is out of range, the target defaults to 26 because there is
                // no valid reading to seed it from.
                current_setTemp = 26;
            }
        } else {
            tv_temp.setVisibility(View.VISIBLE);
            iv_na.setVisibility(View.GONE);
            tv_temp.setText(String.valueOf(temp));
            if (!isFirst) {
                isFirst = !isFirst;
                current_setTemp = temp;
            }
        }
        // Runs on every report, so the button enable states follow current_setTemp even though the
        // target itself was seeded only once.
        updateSetTempUI();
        // When the unit is off, the reading is hidden whatever its value; when it is on, the range
        // test above is repeated with the same result.
        if (aSwitch) {
            tv_switch_state.setText(Utils.getResString(R.string.air_open));
            tv_temp.setVisibility(temp < min_temp || temp > max_temp ? View.GONE : View.VISIBLE);
            iv_na.setVisibility(temp < min_temp || temp > max_temp ? View.VISIBLE : View.GONE);
        } else {
            tv_switch_state.setText(Utils.getResString(R.string.air_close));
            tv_temp.setVisibility(View.GONE);
            iv_na.setVisibility(View.VISIBLE);
        }
        // The "- -" placeholder name leaves the earlier mode or wind text in place instead of
        // overwriting it.
        if (!"- -".equals(mvh_name))
            tv_mode.setText(mvh_name);
        if (!"- -".equals(wmh_name))
            tv_wind_speed.setText(wmh_name);
        // The errorNum value is appended in degrees, so 2 produces the hint text followed by
        // "2°C".
        txt_check_temp_hint.setText(getResString(R.string.floorheat_check_temp_hint) + errorNum + "°C");
    }

    private void updateSetTempUI() {
        // Only exact equality disables a button; for example, with bounds 16 to 30, a target of 30
        // disables add and leaves subtract enabled.
        if (current_setTemp == min_temp) {
            iv_temp_subtract.setEnabled(false);
        } else {
            iv_temp_subtract.setEnabled(true);
        }
        if (current_setTemp == max_temp) {
            iv_temp_add.setEnabled(false);
        } else {
            iv_temp_add.setEnabled(true);
        }
        tv_setTemp.setText(String.valueOf(current_setTemp));
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    @Override
    public void sendDevice(TranDevice device) {
        // The presenter hands the built device command back through this callback, and send from
        // ParActivity transmits it.
        send(device);
    }

    @Override
    public void receiveCMDFC(Message msg) {
        // The superclass handling runs first; the loop then stops at the first entry that matches
        // this device, so there is at most one refresh per notification.
        super.receiveCMDFC(msg);
        CMDFC_ServerNotifiOnline cmds = (CMDFC_ServerNotifiOnline) msg.obj;
        // Each device in the online notification is compared with this screen's device.
        for (Device d : cmds.getDeviceList()) {
            if (device_id.equals(d.getId())) {
                presenter.setDiviceId(device_id);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {
        // The progress dialog is closed for every control event, even one that concerns a
        // different device, before the id check.
        Util.cancelProgressDialog(context);
        if (device_id.equals(event.getDevice().getId()))
            presenter.setDiviceId(device_id);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
        Util.cancelProgressDialog(context);
        // Same refresh rule as the control event: only a status change for this device reloads it.
        if (device_id.equals(event.getDevice().getId())) {
            presenter.setDiviceId(device_id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the bus does not keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void IndoorUnit_04Type(int aindoorUnit_04Type) {
    }
}
