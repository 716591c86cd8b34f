/*
 * Shows live air readings for the device whose id arrives in the "device_id" intent extra, through
 * an AirDetectorPresenter that receives that id and reports back through the IAirDetectorView
 * callbacks. The id is handed to the presenter again on every start, on handler messages whose
 * arg1 is 9, after receiveCMDFC, and on LAN status events for the same device. Each reading
 * callback formats its value with a graded label and colour, and onDataCompleted combines the
 * cached PM and formaldehyde values into a 0 to 5 rating drawn on the RotateView. A clock button
 * sends the phone's current time to the device through the presenter. The EventBus registration
 * and the delayed label updates both live only between onCreate and onDestroy.
 */
package com.prirolia.activities.airdetector;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.airdetector.presenter.AirDetectorPresenter;
import com.prirolia.activities.airdetector.view.IAirDetectorView;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.RotateView;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;

public class AirDetector_MainActivity extends ParActivity implements IAirDetectorView, View.OnClickListener {
    private String device_id;
    private RotateView rv_air;
    private TranDevice device;

    /**
     * Severity colours: GREEN is used only for the best rating, YELLOW for middle bands and RED
     * for the worst ones.
     */
    private final int GREEN = Color.parseColor("#1fbe3a");
    private final int YELLOW = Color.parseColor("#ffd100");
    private final int RED = Color.parseColor("#f83925");

    private float voc;
    private int co2;
    /**
     * Cached by pm() so setStar can use it later; it stays 0 until the first reading, which rates
     * as the top band.
     */
    private int pm;
    /**
     * Value in display units (the raw reading divided by 100), cached by formaldehyde() for
     * setStar.
     */
    private float formaldehyde;
    private AirDetectorPresenter presenter;

    private TextView txt_pm, txt_formaldehyde, txt_tempe, txt_humidity, txt_voc, txt_co2, txt_pm_hint, txt_formaldehyde_hint, txt_tempe_hint,
            txt_humidity_hint, txt_voc_hint, txt_co2_hint;

    /**
     * current_humidity_star is set from the formaldehyde bands in setStar, not from humidity;
     * current_pm_star holds the PM rating.
     */
    private int current_humidity_star, current_pm_star;
    /**
     * Declared final with constant values, so they count as constants and can serve as case labels
     * in setRotateUI.
     */
    private final int STAR0 = 0, STAR1 = 1, STAR2 = 2, STAR3 = 3, STAR4 = 4, STAR5 = 5;

    private TextView tv_title;
    private TextView tv_sys_clock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airdetector_main);
        // Registered here and unregistered in onDestroy, so events are only delivered while this
        // screen exists.
        EventBus.getDefault().register(this);
        device_id = getIntent().getStringExtra("device_id");
        // Views must be found before initListener attaches the clock listener, and the presenter
        // must exist before onStart uses it.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the device data each time the screen becomes visible, and resets the clock
        // button text in case a sync cycle was still showing another label.
        presenter.setDiviceId(device_id);
        tv_sys_clock.setText(getResString(R.string.synchronous_clock));
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_air = (RotateView) findViewById(R.id.rv_air);

        txt_pm = (TextView) findViewById(R.id.txt_pm);
        txt_formaldehyde = (TextView) findViewById(R.id.txt_formaldehyde);
        txt_tempe = (TextView) findViewById(R.id.txt_tempe);
        txt_humidity = (TextView) findViewById(R.id.txt_humidity);
        txt_voc = (TextView) findViewById(R.id.txt_voc);
        txt_co2 = (TextView) findViewById(R.id.txt_co2);

        txt_pm_hint = (TextView) findViewById(R.id.txt_pm_hint);
        txt_formaldehyde_hint = (TextView) findViewById(R.id.txt_formaldehyde_hint);
        txt_tempe_hint = (TextView) findViewById(R.id.txt_tempe_hint);
        txt_humidity_hint = (TextView) findViewById(R.id.txt_humidity_hint);
        txt_voc_hint = (TextView) findViewById(R.id.txt_voc_hint);
        txt_co2_hint = (TextView) findViewById(R.id.txt_co2_hint);

        tv_sys_clock = (TextView) findViewById(R.id.tv_sys_clock);

        // One typeface is loaded from assets and shared by the title, every value and every hint
        // label.
        Typeface IOSEX = Typeface.createFromAsset(getAssets(), "ios_ex.ttf");
        tv_title.setTypeface(IOSEX);

        txt_pm.setTypeface(IOSEX);
        txt_formaldehyde.setTypeface(IOSEX);
        txt_tempe.setTypeface(IOSEX);
        txt_humidity.setTypeface(IOSEX);
        txt_voc.setTypeface(IOSEX);
        txt_co2.setTypeface(IOSEX);

        txt_pm_hint.setTypeface(IOSEX);
        txt_formaldehyde_hint.setTypeface(IOSEX);
        txt_tempe_hint.setTypeface(IOSEX);
        txt_humidity_hint.setTypeface(IOSEX);
        txt_voc_hint.setTypeface(IOSEX);
        txt_co2_hint.setTypeface(IOSEX);
    }

    /**
     * Builds "value(unit)" with the bracketed unit shrunk to 60%: for value "23" and a 3-character
     * unit the text is "23(abc)", and the span runs from 2 to 2+2+3=7, covering both brackets.
     */
    public SpannableString getConversionText(String value, String unit) {
        StringBuffer showContent = new StringBuffer(value).append("(").append(unit).append(")");
        SpannableString ss = new SpannableString(showContent.toString());
        int valueLength = value.length();
        ss.setSpan(new RelativeSizeSpan(0.6f), valueLength, valueLength + 2 + unit.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void initData() {
        // Created in onCreate, before onStart first calls setDiviceId on it.
        presenter = new AirDetectorPresenter(this, this);
    }

    private void initListener() {
        tv_sys_clock.setOnClickListener(this);
        setCallbackListerner(new OnHandlerCallbackListerner() {

            @Override
            public void viewOperator(Message msg) {
                // Only messages whose arg1 is 9 trigger a reload of the device data; every other
                // message is ignored here.
                if (msg.arg1 == 9) {
                    presenter.setDiviceId(device_id);
                }
            }
        });
    }

    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);
        // After the parent class handles the message, the device data is requested again so the
        // screen reflects it.
        presenter.setDiviceId(device_id);
    }

    private String getResString(int res) {
        return getResources().getString(res);
    }

    @Override
    public void sendDevice(TranDevice _hummidifierDevice) {
        send(_hummidifierDevice);
    }

    /**
     * Keeps the device for setRotateUI and the clock button, and runs the dial animation only
     * while the device is online; the isStop checks avoid starting or stopping it twice.
     */
    @Override
    public void getDevice(TranDevice hummidifierDevice) {
        this.device = hummidifierDevice;
        tv_title.setText(hummidifierDevice.getName());
        if (!hummidifierDevice.isOnline()) {
            if (!rv_air.isStop()) {
                rv_air.stop();
            }
        } else {
            if (rv_air.isStop()) {
                rv_air.start();
            }
        }
    }

    @Override
    public void childType(int cdt) {
    }

    @Override
    public void co2(int co2) {
        txt_co2.setText(getResString(R.string.no));
    }

    /**
     * setStar reads the cached pm and formaldehyde fields, so it reflects whatever pm() and
     * formaldehyde() last stored.
     */
    @Override
    public void onDataCompleted() {
        setStar();
    }

    /**
     * Bands: up to 5 is red, 6 to 15 yellow, 16 to 29 neutral, 30 and above red; for example t=22
     * shows "22(comfortable)" in pale black.
     */
    @Override
    public void tempe(int t) {
        SpannableString ss;
        if (t <= 5) {
            ss = getConversionText(String.valueOf(t), getResString(R.string.cold));
            txt_tempe.setTextColor(RED);
        } else if (t > 5 && t <= 15) {
            ss = getConversionText(String.valueOf(t), getResString(R.string.unilaterally_cool));
            txt_tempe.setTextColor(YELLOW);
        } else if (t > 15 && t <= 29) {
            ss = getConversionText(String.valueOf(t), getResString(R.string.comfortable));
            txt_tempe.setTextColor(getResources().getColor(R.color.color_pale_black));
        } else {
            ss = getConversionText(String.valueOf(t), getResString(R.string.partial_heat));
            txt_tempe.setTextColor(RED);
        }
        txt_tempe.setText(ss);
    }

    @Override
    public void humidity(int h) {
        SpannableString ss;
        if (h < 40) {
            ss = getConversionText(String.valueOf(h), getResString(R.string.dry));
            txt_humidity.setTextColor(YELLOW);
        } else if (h >= 40 && h <= 70) {
            ss = getConversionText(String.valueOf(h), getResString(R.string.comfortable));
            txt_humidity.setTextColor(getResources().getColor(R.color.color_pale_black));
        } else {
            ss = getConversionText(String.valueOf(h), getResString(R.string.damp));
            txt_humidity.setTextColor(RED);
        }
        txt_humidity.setText(ss);
    }

    /**
     * Bands: up to 50 neutral, 51 to 100 yellow, and above 100 red, with a separate label above
     * 200; the value is also kept for setStar.
     */
    @Override
    public void pm(int pm) {
        this.pm = pm;
        SpannableString ss;
        if (pm <= 50) {
            ss = getConversionText(String.valueOf(pm), getResString(R.string.fine));
            txt_pm.setTextColor(getResources().getColor(R.color.color_pale_black));
        } else if (pm > 50 && pm <= 100) {
            ss = getConversionText(String.valueOf(pm), getResString(R.string.medium));
            txt_pm.setTextColor(YELLOW);
        } else if (pm > 100 && pm <= 200) {
            ss = getConversionText(String.valueOf(pm), getResString(R.string.unhealthy));
            txt_pm.setTextColor(RED);
        } else {
            ss = getConversionText(String.valueOf(pm), getResString(R.string.pollute));
            txt_pm.setTextColor(RED);
        }
        txt_pm.setText(ss);
    }

    @Override
    public void formaldehyde(int f) {
        // The raw value is in hundredths: f=8 gives 0.08, which equals the 0.08f literal and so
        // rates healthy, while f=12 gives 0.12 and rates as slight pollution.
        formaldehyde = f / 100f;
        SpannableString ss;
        if (formaldehyde <= 0.08f) {
            ss = getConversionText(String.valueOf(formaldehyde), getResString(R.string.healthy));
            txt_formaldehyde.setTextColor(getResources().getColor(R.color.color_pale_black));
        } else if (formaldehyde > 0.08f && formaldehyde <= 0.3f) {
            ss = getConversionText(String.valueOf(formaldehyde), getResString(R.string.slight_pollution));
            txt_formaldehyde.setTextColor(YELLOW);
        } else {
            ss = getConversionText(String.valueOf(formaldehyde), getResString(R.string.severe_pollution));
            txt_formaldehyde.setTextColor(RED);
        }
        txt_formaldehyde.setText(ss);
    }

    /**
     * Rates PM in steps of 60 and formaldehyde in steps of 0.1, then shows the lower of the two
     * ratings, so the worse pollutant decides the dial. Example: pm=130 gives STAR3 and
     * formaldehyde 0.05 gives STAR5, so the dial shows STAR3.
     */
    private void setStar() {
        if (pm <= 60) {
            current_pm_star = STAR5;
        } else if (pm > 60 && pm <= 120) {
            current_pm_star = STAR4;
        } else if (pm > 120 && pm <= 180) {
            current_pm_star = STAR3;
        } else if (pm > 180 && pm <= 240) {
            current_pm_star = STAR2;
        } else if (pm > 240 && pm <= 300) {
            current_pm_star = STAR1;
        } else {
            current_pm_star = STAR0;
        }
        if (formaldehyde <= 0.1f) {
            current_humidity_star = STAR5;
        } else if (formaldehyde > 0.1f && formaldehyde <= 0.2f) {
            current_humidity_star = STAR4;
        } else if (formaldehyde > 0.2f && formaldehyde <= 0.3f) {
            current_humidity_star = STAR3;
        } else if (formaldehyde > 0.3f && formaldehyde <= 0.4f) {
            current_humidity_star = STAR2;
        } else if (formaldehyde > 0.4f && formaldehyde <= 0.5f) {
            current_humidity_star = STAR1;
        } else {
            current_humidity_star = STAR0;
        }
        // On a tie either branch passes the same value.
        if (current_pm_star >= current_humidity_star) {
            setRotateUI(current_humidity_star);
        } else {
            setRotateUI(current_pm_star);
        }
    }

    /**
     * An offline device overrides the rating with a grey "0" and "- -"; while device is still
     * null, before getDevice has run, the rating is drawn normally. The score string rises by 20
     * per star, from "0" to "100".
     */
    private void setRotateUI(int star) {
        String centerTitle = getResString(R.string.air_quality);
        if (device != null && !device.isOnline()) {
            rv_air.setDefultConfig("0", "- -", centerTitle, Color.GRAY, Color.GRAY);
        } else {
            switch (star) {
                case STAR0:
                    rv_air.setDefultConfig("0", getResString(R.string.severe_pollution), centerTitle, RED, Color.GRAY);
                    break;
                case STAR1:
                    rv_air.setDefultConfig("20", getResString(R.string.moderate_pollution), centerTitle, RED,
                            Color.GRAY);
                    break;
                case STAR2:
                    rv_air.setDefultConfig("40", getResString(R.string.slight_pollution), centerTitle, RED, Color.GRAY);
                    break;
                case STAR3:
                    rv_air.setDefultConfig("60", getResString(R.string.ordinary), centerTitle, YELLOW, Color.GRAY);
                    break;
                case STAR4:
                    rv_air.setDefultConfig("80", getResString(R.string.good), centerTitle, YELLOW, Color.GRAY);
                    break;
                case STAR5:
                    rv_air.setDefultConfig("100", getResString(R.string.excellent), centerTitle, GREEN, Color.GRAY);
                    break;
            }
        }
    }

    @Override
    public void voc(int voc) {
        txt_voc.setText(getResString(R.string.no));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void device_id_null() {
    }

    @Override
    public void device_null() {
    }

    /**
     * Created lazily on the first clock click and shared by every delayed post, so onDestroy can
     * cancel them all at once.
     */
    private Handler handler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.tv_sys_clock:
                // Syncing needs a connection, checked through PublicCmdHelper, and an online
                // device; each failure only shows a toast.
                if (PublicCmdHelper.getInstance().isConnected()) {
                    if (device != null && device.isOnline()) {
                        Calendar ca = Calendar.getInstance();
                        // The year keeps two digits, the month is shifted because Calendar months
                        // start at 0, and the weekday is remapped so Monday is 1 and Sunday is 7
                        // (Calendar's SUNDAY is 1 and MONDAY is 2).
                        int year = ca.get(Calendar.YEAR) % 100;
                        int month = ca.get(Calendar.MONTH) + 1;
                        int day = ca.get(Calendar.DAY_OF_MONTH);
                        int week = ca.get(Calendar.DAY_OF_WEEK);
                        if (week == Calendar.SUNDAY) {
                            week = 7;
                        } else {
                            week = week - 1;
                        }
                        int hour = ca.get(Calendar.HOUR_OF_DAY);// 小时
                        int minute = ca.get(Calendar.MINUTE);// 分
                        int second = ca.get(Calendar.SECOND);// 秒
                        Log.e("zl", "年：" + year + ",月：" + month + ",日：" + day + ",星期：" + week + ",时：" + hour +
                                ",分：" +
                                minute + ",秒：" + second);
                        // The button then shows in_sync, changes to synchronizing_completion after
                        // 1.5 s and returns to the default text 5 s later; these steps run on
                        // timers and do not wait for any reply from the device.
                        presenter.setClock(year, month, day, week, hour, minute, second);
                        tv_sys_clock.setText(getResString(R.string.in_sync));
                        if (handler == null) {
                            handler = new Handler();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_sys_clock.setText(getResString(R.string.synchronizing_completion));
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_sys_clock.setText(getResString(R.string.synchronous_clock));
                                    }
                                }, 5000);
                            }
                        }, 1500);
                    } else {
                        Util.showToast(context, getResString(R.string.device_off_line));
                    }

                } else {
                    // Without a connection two toasts follow each other: the error text at once,
                    // then operation_failed one second later.
                    Util.showToast(this, getResString(R.string.er0));
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.showToast(context, getResString(R.string.operation_failed));
                        }
                    }, 1000);
                }
                break;
            case R.id.txt_right:
                Intent intent = new Intent(this, Device_MsgActivity.class);
                intent.putExtra("device_id", device_id);
                startActivity(intent);
                break;
            case R.id.img_history:
                startActivity(new Intent(this, AirDetector_History_Activity.class).putExtra("device_id",
                        device_id));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending runnable, so none of the delayed label or toast
            // updates run after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {

        // Only status changes for the device shown here trigger a reload of its data; events for
        // other devices are ignored.
        if (device_id.equals(event.getDevice().getId())) {
            presenter.setDiviceId(device_id);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent event) {

    }

}
