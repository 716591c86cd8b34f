/*
 * Edits one time window of a camera schedule: start and end times are picked on four hour and
 * minute wheels, and seven buttons toggle the days. Launch extras (uid, type, isNew, position,
 * value, the current list and a SwitchBean) are read into fields, and the presenter reads them
 * back through the view getters. Wheel changes ask the presenter to refresh the start or end
 * label, and save and delete clicks go to the presenter. close is the only place that sets a
 * result: it returns a list under "data" with RESULT_OK and finishes.
 */
package com.prirolia.activities.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.activities.camera2.presenter.CameraPlanSettingPresenter;
import com.prirolia.activities.camera2.view.ICameraPlanSettingView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.SwitchBean;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.TreeSet;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class Camera_PlanSettingActivity extends ParActivity implements View.OnClickListener, ICameraPlanSettingView {
    Context context = this;
    /**
     * Boxed, but getIntentData always sets it from getBooleanExtra with default true before
     * isNew() unboxes it.
     */
    Boolean isNew;
    int type;           // 0视频 1 移动侦测
    /**
     * Stays 0 for a new entry; for an existing one it comes from the value extra, or is -1 if that
     * extra is missing.
     */
    int value;
    /**
     * Index handed over by the list screen, -1 when the extra is absent.
     */
    int position;
    String uid;

    TextView txt_start;
    TextView txt_end;

    Button btn_delete;
    Button btn_1;
    Button btn_2;
    Button btn_3;
    Button btn_4;
    Button btn_5;
    Button btn_6;
    Button btn_7;

    WheelView wheelView_start_hour;
    WheelView wheelView_start_minute;
    WheelView wheelView_end_hour;
    WheelView wheelView_end_minute;

    CameraPlanSettingPresenter cameraPlanSettingPresenter;
    /**
     * This empty list is replaced in getIntentData by the data extra, which is null if the
     * launcher added none.
     */
    ArrayList<Integer> datas_result = new ArrayList<>();
    /**
     * Likewise replaced by the cast result of getSerializableExtra, null when the extra is absent.
     */
    SwitchBean switchBean = new SwitchBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_plan_setting);

        // The presenter is built before the extras are read; it gets this activity as its view and
        // reads the fields later through the getters.
        cameraPlanSettingPresenter = new CameraPlanSettingPresenter(context, this);

        getIntentData();
        findView();
        // Runs last so that when the presenter initializes, the extras are already in the fields
        // and the wheels and buttons are already looked up.
        init();
    }

    public void getIntentData() {
        uid = this.getIntent().getStringExtra("uid");
        type = this.getIntent().getIntExtra("type", 0);
        isNew = this.getIntent().getBooleanExtra("isNew", true);
        position = this.getIntent().getIntExtra("position", -1);
        datas_result = this.getIntent().getIntegerArrayListExtra("data");
        switchBean = (SwitchBean) this.getIntent().getSerializableExtra("switchBean");
        if (!isNew) {
            value = this.getIntent().getIntExtra("value", -1);
        }
    }

    public void findView() {
        txt_start = (TextView) findViewById(R.id.txt_start);
        txt_end = (TextView) findViewById(R.id.txt_end);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        wheelView_start_hour = (WheelView) findViewById(R.id.wheelView_start_hour);
        wheelView_start_minute = (WheelView) findViewById(R.id.wheelView_start_minute);
        wheelView_end_hour = (WheelView) findViewById(R.id.wheelView_end_hour);
        wheelView_end_minute = (WheelView) findViewById(R.id.wheelView_end_minute);

        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_2 = (Button) findViewById(R.id.btn_2);
        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_4 = (Button) findViewById(R.id.btn_4);
        btn_5 = (Button) findViewById(R.id.btn_5);
        btn_6 = (Button) findViewById(R.id.btn_6);
        btn_7 = (Button) findViewById(R.id.btn_7);

        // hourStr and minuteStr are field initializers, so they already hold 24 and 60 empty slots
        // here; each gets a two-digit label, e.g. 7 becomes "07" and 15 stays "15".
        for (int i = 0; i < hourStr.length; i++) {
            hourStr[i] = (i < 10 ? "0" : "") + i;
        }

        for (int i = 0; i < minuteStr.length; i++) {
            minuteStr[i] = (i < 10 ? "0" : "") + i;
        }

        // A wheel's item index equals its hour or minute value, which is why the setters and
        // getters below pass the current item straight through.
        wheelView_start_hour.setViewAdapter(new ArrayWheelAdapter<String>(context, hourStr));
        wheelView_start_minute.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
        wheelView_end_hour.setViewAdapter(new ArrayWheelAdapter<String>(context, hourStr));
        wheelView_end_minute.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));

        wheelView_start_hour.setVisibleItems(6);
        wheelView_start_minute.setVisibleItems(6);
        wheelView_end_hour.setVisibleItems(6);
        wheelView_end_minute.setVisibleItems(6);

        // Non-cyclic, so scrolling stops at 00 and at 23 or 59 instead of wrapping around.
        wheelView_start_hour.setCyclic(false);
        wheelView_start_minute.setCyclic(false);
        wheelView_end_hour.setCyclic(false);
        wheelView_end_minute.setCyclic(false);


        // Start wheels ask the presenter to refresh the start time and end wheels the end time;
        // the oldValue != newValue check skips calls where the item did not move.
        wheelView_start_hour.addChangingListener(
                new OnWheelChangedListener() {
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (oldValue != newValue) {
                            cameraPlanSettingPresenter.setStartTimer();
                        }
                    }
                });
        wheelView_start_minute.addChangingListener(
                new OnWheelChangedListener() {
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (oldValue != newValue) {
                            cameraPlanSettingPresenter.setStartTimer();
                        }
                    }
                });
        wheelView_end_hour.addChangingListener(
                new OnWheelChangedListener() {
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (oldValue != newValue) {
                            cameraPlanSettingPresenter.setEndTimer();
                        }
                    }
                });
        wheelView_end_minute.addChangingListener(
                new OnWheelChangedListener() {
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (oldValue != newValue) {
                            cameraPlanSettingPresenter.setEndTimer();
                        }
                    }
                });
    }

    public void init() {
        cameraPlanSettingPresenter.init();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            // Day buttons only flip their selected state here; getWeek reads these states when the
            // selection is needed.
            case R.id.btn_1:
                btn_1.setSelected(!btn_1.isSelected());
                break;
            case R.id.btn_2:
                btn_2.setSelected(!btn_2.isSelected());
                break;
            case R.id.btn_3:
                btn_3.setSelected(!btn_3.isSelected());
                break;
            case R.id.btn_4:
                btn_4.setSelected(!btn_4.isSelected());
                break;
            case R.id.btn_5:
                btn_5.setSelected(!btn_5.isSelected());
                break;
            case R.id.btn_6:
                btn_6.setSelected(!btn_6.isSelected());
                break;
            case R.id.btn_7:
                btn_7.setSelected(!btn_7.isSelected());
                break;

            // Saving and deleting are left to the presenter, which gets the edited values through
            // the getters.
            case R.id.btn_save:
                cameraPlanSettingPresenter.save();
                break;

            case R.id.btn_delete:
                cameraPlanSettingPresenter.delete();
                break;

            default:
                break;
        }
    }

    /**
     * Back only finishes and sets no result, so the list screen receives no data after a back
     * exit.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public int getPoistion() {
        return position;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public ArrayList<Integer> getDatas_result() {
        return datas_result;
    }

    @Override
    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    /**
     * Prefixes the localized start label, giving "<start label>: 08:30" for a time of "08:30".
     */
    @Override
    public void setStartTime(String time) {
        txt_start.setText(context.getResources().getString(R.string.start) + ": " + time);
    }

    @Override
    public void setEndTime(String time) {
        txt_end.setText(context.getResources().getString(R.string.end) + ": " + time);
    }

    @Override
    public void setStartHour(int value) {
        wheelView_start_hour.setCurrentItem(value);
    }

    @Override
    public Integer getStartHour() {
        return wheelView_start_hour.getCurrentItem();
    }

    @Override
    public void setStartMinute(int value) {
        wheelView_start_minute.setCurrentItem(value);
    }

    @Override
    public Integer getStartMinute() {
        return wheelView_start_minute.getCurrentItem();
    }

    @Override
    public void setEndtHour(int value) {
        wheelView_end_hour.setCurrentItem(value);
    }

    @Override
    public Integer getEndHour() {
        return wheelView_end_hour.getCurrentItem();
    }

    @Override
    public void setEndtMinute(int value) {
        wheelView_end_minute.setCurrentItem(value);
    }

    @Override
    public Integer getEndMinute() {
        return wheelView_end_minute.getCurrentItem();
    }

    @Override
    public void setWeekPlan(int day, boolean isSelect) {
        switch (day) {
            case 0:
                btn_1.setSelected(isSelect);
                break;
            case 1:
                btn_2.setSelected(isSelect);
                break;
            case 2:
                btn_3.setSelected(isSelect);
                break;
            case 3:
                btn_4.setSelected(isSelect);
                break;
            case 4:
                btn_5.setSelected(isSelect);
                break;
            case 5:
                btn_6.setSelected(isSelect);
                break;
            case 6:
                btn_7.setSelected(isSelect);
                break;
        }
    }

    @Override
    public void showDeleteBtn() {
        btn_delete.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeleteBtn() {
        btn_delete.setVisibility(View.GONE);
    }

    @Override
    public TreeSet<Integer> getWeek() {
        // btn_1 to btn_6 add 1 to 6 and btn_7 adds 0, so this numbering differs from setWeekPlan,
        // where btn_1 is day 0; the TreeSet keeps values ascending and unique, so btn_1 and btn_7
        // selected give [0, 1].
        TreeSet<Integer> week = new TreeSet<>();
        if (btn_1.isSelected())
            week.add(1);
        if (btn_2.isSelected())
            week.add(2);
        if (btn_3.isSelected())
            week.add(3);
        if (btn_4.isSelected())
            week.add(4);
        if (btn_5.isSelected())
            week.add(5);
        if (btn_6.isSelected())
            week.add(6);
        if (btn_7.isSelected())
            week.add(0);

        return week;
    }

    @Override
    public void close(ArrayList<Integer> datas) {
        // The list goes back under the same "data" key the launcher used, with RESULT_OK, and
        // onBackPressed then finishes.
        Intent data = new Intent();
        data.putExtra("data", datas);
        setResult(Activity.RESULT_OK, data);
        onBackPressed();
    }

    /**
     * Declared last, but initialized at construction before onCreate, so findView can fill them.
     */
    String[] hourStr = new String[24];
    String[] minuteStr = new String[60];
}
