/*
 * Shows seven days of air-detector history as bar charts in a ViewPager, with a matching list of
 * values below it. onCreate runs initView, initData and initListener in that order: initView reads
 * device_id and builds the four chart pages and the day labels, initData sends a daily-average
 * history query, and initListener installs the reply handler and the page listener. The reply
 * handler maps each returned row onto one of seven day slots, fills the per-metric arrays, pushes
 * them into the charts and refreshes the list for the page being shown. Changing page updates the
 * title and slides the list in from the side the user moved towards. The title opens a popup for
 * jumping between pages.
 */
package com.prirolia.activities.airdetector;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.AirdetectorHistoryAdapter;
import com.prirolia.custom_view.BarChartsView;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD5E_QueryDeviceHistory;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.object.Row;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TimeZone;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AirDetector_History_Activity extends ParActivity implements View.OnClickListener {
    private AirDetector_History_Activity context;
    private ViewPager vp_chart;
    private ChartAdapter adapter;
    private Typeface typeFace;
    private TextView txt_right;
    //右上角 弹出框
    private PopupWindow pop;
    /**
     * Seven labels shared by every data array: index 0 is seven days ago, index 5 is two days ago,
     * and index 6 holds the localized "yesterday" string instead of a date.
     */
    private String[] weekDate;

    /**
     * Each flag is both a ViewPager page index and a position in ChartAdapter.setInfo.
     * initViewPage builds only four pages, so positions 4 and 5 (VOC and CO2) cannot be reached
     * through the pager.
     */
    public final int Flag_PM = 0;
    public final int Flag_Formaldehyde = 1;
    public final int Flag_Temp = 2;
    public final int Flag_Humidity = 3;
    public final int Flag_VOC = 4;
    public final int Flag_CO2 = 5;

    private String device_id;

    /**
     * Seven slots aligned with weekDate. A day with no returned row keeps its initial value.
     */
    private float[] pm_data = new float[]{0, 0, 0, 0, 0, 0, 0};
    private float[] formaldehyde_data = new float[]{0, 0, 0, 0, 0, 0, 0};
    /**
     * Starts at -404 rather than 0, so a day without data is distinguishable from a real 0 °C
     * reading. The value passes through the rounding in setCurrentListView unchanged.
     */
    private float[] temp_data = new float[]{-404, -404, -404, -404, -404, -404, -404};
    private float[] humidity_data = new float[]{0, 0, 0, 0, 0, 0, 0};
    private float[] voc_data = new float[]{0, 0, 0, 0, 0, 0, 0};
    private float[] co2_data = new float[]{0, 0, 0, 0, 0, 0, 0};
    private ListView lv_history;
    private AirdetectorHistoryAdapter listAdapter;

    private LayoutAnimationController leftController;
    private LayoutAnimationController rightController;
    /**
     * Page shown before the latest selection. onPageSelected compares it with the new position to
     * pick the slide direction.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_airdetector_history);
        initView();
        // initData must run after initView, because it reads device_id, which initView sets.
        initData();
        initListener();
    }

    private void initView() {
        // getStringExtra returns null when the extra is absent, and that null is then passed
        // straight into the history query.
        device_id = getIntent().getStringExtra("device_id");
        typeFace = Typeface.createFromAsset(getAssets(), "ios_ex.ttf");
        vp_chart = (ViewPager) findViewById(R.id.vp_chart);
        lv_history = (ListView) findViewById(R.id.lv_history);

        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setTypeface(typeFace);

        if (adapter == null) {
            adapter = new ChartAdapter();
            vp_chart.setAdapter(adapter);
        }

        if (listAdapter == null) {
            listAdapter = new AirdetectorHistoryAdapter();
            lv_history.setAdapter(listAdapter);
        }
        // Needs adapter to exist already, since the built pages are handed to it with setPages.
        initViewPage();

    }

    private void initViewPage() {
        List<View> list = new ArrayList<>();
        weekDate = getWeekDate();
        // Builds exactly four pages in flag order, so page i is the chart for flag i. Both setInfo
        // and onPageSelected rely on this.
        for (int i = 0; i < 4; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_airdetector_history_page, vp_chart, false);
            switch (i) {
                case 0:// PM2.5
                    // The second array given to setPageUI holds the chart's axis values; for PM2.5
                    // these run from 0 to 350 in steps of 50.
                    float z[] = new float[]{0, 50, 100, 150, 200, 250, 300, 350};
                    setPageUI(inflate, weekDate, z, getResString(R.string.pm_change), "(ug/m³)",
                            "≤50:" + getResString(R.string.excellent),
                            "51-100:" + getResString(R.string.good),
                            "101-200:" + getResString(R.string.difference),
                            ">200:" + getResString(R.string.severe_pollution), false);

                    break;
                case 1:// 甲醛浓度
                    // Formaldehyde has only three range lines, so range4 is null and that label is
                    // hidden. isHideZMax is true only for this page.
                    z = new float[]{0, (float) 0.09, (float) 0.3, (float) 0.45};
                    setPageUI(inflate, weekDate, z, getResString(R.string._formaldehyde_concentration), "(mg/m³)",
                            "<0.08:" + getResString(R.string._healthy),
                            "0.09-0.3:" + getResString(R.string.slight_pollution),
                            ">0.3:" + getResString(R.string.severe_pollution),
                            null, true);
                    break;
                case 2: // 温度变化
                    // The temperature axis includes negative values (-20 to 50) so that cold days
                    // can be plotted.
                    z = new float[]{-20, -10, 0, 10, 20, 30, 40, 50};
                    setPageUI(inflate, weekDate, z, getResString(R.string._temperature_variation), "(°C)",
                            "≤5:" + getResString(R.string.cold),
                            "6-15:" + getResString(R.string.cool),
                            "16-29:" + getResString(R.string.comfortable),
                            ">30:" + getResString(R.string.partial_heat),
                            false);
                    break;
                case 3: // 湿度变化
                    z = new float[]{0, 20, 40, 60, 80, 100};
                    setPageUI(inflate, weekDate, z, getResString(R.string._humidity_change), "(%)",
                            "<40%:" + getResString(R.string.dry),
                            "40%-70%:" + getResString(R.string.comfortable),
                            ">70%:" + getResString(R.string.damp),
                            null, false);
                    break;

                default:
                    break;
            }
            list.add(inflate);
        }
        adapter.setPages(list);

    }

    /**
     * Fills one inflated page: x holds the day labels and z the axis values for the chart, and
     * des, unit and the range strings go into the text views. An empty or null range4 removes the
     * fourth legend line with GONE.
     */
    private void setPageUI(View inflate, String[] x, float[] z, String des, String unit, String
            range1, String range2, String range3,
                           String range4, boolean isHideZMax) {
        BarChartsView bcv=(BarChartsView)  inflate.findViewById(R.id.bcv);
        TextView tv_des=(TextView)  inflate.findViewById(R.id.tv_des);
        TextView tv_unit=(TextView)  inflate.findViewById(R.id.tv_unit);
        TextView tv_range1=(TextView)  inflate.findViewById(R.id.tv_range1);
        TextView tv_range2=(TextView)  inflate.findViewById(R.id.tv_range2);
        TextView tv_range3=(TextView)  inflate.findViewById(R.id.tv_range3);
        TextView tv_range4=(TextView)  inflate.findViewById(R.id.tv_range4);

        tv_des.setTypeface(typeFace);
        tv_unit.setTypeface(typeFace);
        tv_range1.setTypeface(typeFace);
        tv_range2.setTypeface(typeFace);
        tv_range3.setTypeface(typeFace);
        tv_range4.setTypeface(typeFace);

        bcv.setxAndyVaule(x, z);
        bcv.setIsHideYMax(isHideZMax);
        tv_des.setText(des);
        tv_unit.setText(unit);
        tv_range1.setText(range1);
        tv_range2.setText(range2);
        tv_range3.setText(range3);
        if (TextUtils.isEmpty(range4)) {
            tv_range4.setVisibility(View.GONE);
        } else {
            tv_range4.setText(range4);
        }
    }

    private void initData() {
        // When offline it shows a toast and returns before the progress dialog or any request, so
        // the charts never receive setInfo and keep whatever BarChartsView shows by default.
        if (!PublicCmdHelper.getInstance().isConnected()) {
            Util.showToast(context, context.getResources().getString(R.string.er0));
            return;
        }
        Util.showProgressDialog(context, "");
        // Converts the zone's raw offset from milliseconds to minutes; for example, UTC+8 gives
        // 28800000 / 60 / 1000 = 480.
        int z = Tool_TimeZone.getDefaultTimeZoneRawOffset() / 60 / 1000;
        // Requests a range from the start of the day seven days ago (getDate(7)) up to 00:00:00
        // today, with "day" buckets and "avg" aggregation, so today's partial data is not asked
        // for.
        CMD5E_QueryDeviceHistory c = new CMD5E_QueryDeviceHistory(device_id, getDate(7), getDate(0) + " 00" +
                ":00:00", "day", 1, 100, "avg", false, z, "air");
        PublicCmdHelper.getInstance().sendCmd(c);
    }

    private void initListener() {
        setCallbackListerner(new OnHandlerCallbackListerner() {

            @Override
            public void viewOperator(Message msg) {
                // Only replies with arg1 95 are handled here; they carry a
                // CMD5F_ServerQueryHisrotyResult, which is cast on the next lines. This is also
                // the only place the progress dialog is cancelled.
                if (msg.arg1 == 95) {// 查询历史记录返回
                    Util.cancelProgressDialog(context);
                    CMD5F_ServerQueryHisrotyResult result = (CMD5F_ServerQueryHisrotyResult) msg.obj;
                    List<Row> v = result.getRows();
                    for (Row r : v) {
                        Log.e("zl", v.size() + ":" + r);
                        History h = (History) r.getData();
                        // Each key must begin with a year-month-day date before a space. The month
                        // and day are rejoined as "MM/dd" so they can be compared with the labels
                        // produced by getPastDate.
                        String[] strings = r.getKey().split(" ")[0].split("-");
                        String year = strings[0];
                        String month = strings[1];
                        String day = strings[2];
                        String substring = new StringBuffer().append(month).append("/").append(day).toString();
                        // weekDate[6] holds the "yesterday" label instead of a date, so
                        // yesterday's date is swapped for that label before matching.
                        if (substring.equals(getPastDate(1))) {
                            substring = getResString(R.string.yesterday);
                        }
                        // A row whose day matches no label, such as today, is dropped. If two rows
                        // share a day, the later row overwrites the earlier one.
                        for (int i = 0; i < weekDate.length; i++) {
                            if (weekDate[i].equals(substring)) {
                                pm_data[i] = Float.valueOf(h.getPm25());// PM2.5
                                // The raw formaldehyde value is scaled down by 100; for example, 8
                                // becomes 0.08, on the same scale as the 0.09 and 0.3 axis values
                                // on that page.
                                formaldehyde_data[i] = Float.valueOf(h.getCh2o()) / 100.0f;// 甲醛浓度
                                temp_data[i] = Float.valueOf(h.getTemp());// 温度
                                humidity_data[i] = Float.valueOf(h.getHumidity());// 湿度
                            }
                        }
                    }
                    // Only the four metrics that have pages are pushed. setInfo indexes the page
                    // list by flag, so this depends on initViewPage having built the pages.
                    adapter.setInfo(Flag_PM, pm_data);
                    adapter.setInfo(Flag_Formaldehyde, formaldehyde_data);
                    adapter.setInfo(Flag_Temp, temp_data);
                    adapter.setInfo(Flag_Humidity, humidity_data);
                    setCurrentListView();

                }
            }
        });

        // The animation controllers are built before the page listener is registered, so they
        // exist on the first page change.
        initLeftController();
        initRightController();

        currentItem = vp_chart.getCurrentItem();
        vp_chart.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case Flag_PM:
                        txt_right.setText("PM2.5 ");
                        break;
                    case Flag_Formaldehyde:
                        txt_right.setText(getResString(R.string.formaldehyde_concentration) + " ");
                        break;
                    case Flag_Temp:
                        txt_right.setText(getResString(R.string.temperature_variation) + " ");
                        break;
                    case Flag_Humidity:
                        txt_right.setText(getResString(R.string.humidity_change) + " ");
                        break;
                    case Flag_VOC:
                        txt_right.setText("VOC ");
                        break;
                    case Flag_CO2:
                        txt_right.setText("CO₂ ");
                        break;

                    default:
                        break;
                }
                // By the time this listener runs, the pager's current item already equals
                // position, which is the page setCurrentListView reads.
                setCurrentListView();

                // Moving to a lower page slides rows in from the left and moving to a higher page
                // slides them in from the right. notifyDataSetInvalidated makes the list lay out
                // again so the layout animation plays. Reselecting the same position plays no
                // animation.
                if (currentItem > position) {
                    // 从左侧滑入动画
                    lv_history.setLayoutAnimation(leftController);
                    listAdapter.notifyDataSetInvalidated();
                } else if (currentItem < position) {
                    // 从右侧滑入动画
                    lv_history.setLayoutAnimation(rightController);
                    listAdapter.notifyDataSetInvalidated();
                }
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 根据当前页设置列表数据
     */
    private void setCurrentListView() {
        // This local variable shadows the currentItem field, so the field used for animation
        // direction is left untouched here.
        int currentItem = vp_chart.getCurrentItem();
        // Recreates the list adapter if it is missing, so the method also works if called before
        // initView has set one.
        if (listAdapter == null) {
            listAdapter = new AirdetectorHistoryAdapter();
            lv_history.setAdapter(listAdapter);
        }
        switch (currentItem) {
            case Flag_PM:
                int len = pm_data.length;
                float[] newData = new float[len];
                for (int i = 0; i < len; i++) {
                    float round = pm_data[i];
                    // Rounds half up for non-negative values because the int cast truncates; for
                    // example, 35.5 gives 36 and 35.4 gives 35.
                    int newround = (int) (round + 0.5);
                    newData[i] = newround;
                }
                listAdapter.isFormaldehyde(false);
                listAdapter.setData(newData);
                break;
            case Flag_Formaldehyde:
                // Formaldehyde values are passed unrounded with the flag set to true, since they
                // are fractions of 1 that would round to 0 or 1.
                listAdapter.isFormaldehyde(true);
                listAdapter.setData(formaldehyde_data);
                break;
            case Flag_Temp:
                int len2 = temp_data.length;
                float[] newData1 = new float[len2];
                for (int i = 0; i < len2; i++) {
                    float round = temp_data[i];
                    int newround;
                    // Rounding away from zero on both sides: 3.5 gives 4, and -3.5 gives -4
                    // instead of the -3 that adding 0.5 would give.
                    if (round >= 0) {
                        newround = (int) (round + 0.5);
                    } else {
                        newround = (int) (round - 0.5);
                    }
                    newData1[i] = newround;
                }
                listAdapter.isFormaldehyde(false);
                listAdapter.setData(newData1);
                break;
            case Flag_Humidity:
                int len3 = humidity_data.length;
                float[] newData2 = new float[len3];
                for (int i = 0; i < len3; i++) {
                    float round = humidity_data[i];
                    int newround = (int) (round + 0.5);
                    newData2[i] = newround;
                }
                listAdapter.isFormaldehyde(false);
                listAdapter.setData(newData2);
                break;
            case Flag_VOC:
                listAdapter.isFormaldehyde(false);
                listAdapter.setData(voc_data);
                break;
            case Flag_CO2:
                int len4 = co2_data.length;
                float[] newData3 = new float[len4];
                for (int i = 0; i < len4; i++) {
                    float round = co2_data[i];
                    int newround = (int) (round + 0.5);
                    newData3[i] = newround;
                }
                listAdapter.isFormaldehyde(false);
                listAdapter.setData(newData3);
                break;

            default:
                break;
        }
        // Labels and data are both set before notifyDataSetChanged, so the list redraws once with
        // matching rows.
        listAdapter.setDate(weekDate);
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Slides each row in from one screen width to the left over 300 ms. A delay of 0 starts all
     * rows together.
     */
    public void initLeftController() {
        int width = Utils.getScreenWidth(context);
        TranslateAnimation animation = new TranslateAnimation(-width, 0, 0, 0);
        animation.setDuration(300);
        leftController = new LayoutAnimationController(animation, 0);
        leftController.setOrder(LayoutAnimationController.ORDER_NORMAL);
    }

    /**
     * Mirror of initLeftController: rows start one screen width to the right.
     */
    public void initRightController() {
        int width = Utils.getScreenWidth(context);
        TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(300);
        rightController = new LayoutAnimationController(animation, 0);
        rightController.setOrder(LayoutAnimationController.ORDER_NORMAL);
    }

    /**
     * 获取过去七天的日期
     */
    private String[] getWeekDate() {
        // For i from 0 to 5 this stores getPastDate(7 - i), which is 7 down to 2 days ago, and
        // puts the "yesterday" label at index 6, giving oldest-to-newest order.
        String[] weekDate = new String[7];
        for (int i = 0; i <= 6; i++) {
            if (i == 6) {
                //昨天
                weekDate[i] = getResString(R.string.yesterday);
            } else {
                weekDate[i] = getPastDate(7 - i);
            }
        }
        return weekDate;
    }

    /**
     * 获取若干天前的日期（MM/dd）
     */
    public String getPastDate(int past) {
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -past);
        Date today = calendar.getTime();
        return sf.format(today);
    }

    /**
     * Same calculation as getPastDate, formatted as year-month-day; initData uses it for the query
     * bounds.
     */
    public String getDate(int past) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -past);
        Date today = calendar.getTime();
        return sf.format(today);
    }

    /**
     * Like getDate, but keeps the current time of day in the result.
     */
    public String getDateTime(int past) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -past);
        Date today = calendar.getTime();
        return sf.format(today);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            // The four page entries come from the popup, which registers this activity as their
            // listener in getTxtRightView. Each entry switches page and then closes the popup.
            case R.id.tv_pm:
                vp_chart.setCurrentItem(Flag_PM);
                dismissPop();
                break;
            case R.id.tv_formaldehyde:
                vp_chart.setCurrentItem(Flag_Formaldehyde);
                dismissPop();
                break;
            case R.id.tv_temp:
                vp_chart.setCurrentItem(Flag_Temp);
                dismissPop();
                break;
            case R.id.tv_humidity:
                vp_chart.setCurrentItem(Flag_Humidity);
                dismissPop();
                break;
            case R.id.txt_right:
                // Drops the popup below the title, shifted left by a quarter of the title's width,
                // and dims the window to half. The popup's dismiss listener restores full opacity.
                getTxtRightView().showAsDropDown(txt_right, -txt_right.getWidth() / 4, 0);
                setBackgroundAlpha(context, 0.5f);
                break;

        }
    }

    /**
     * Built lazily once and reused afterwards. The background drawable together with
     * setOutsideTouchable lets a touch outside close the popup, which in turn triggers the alpha
     * restore.
     */
    private PopupWindow getTxtRightView() {
        if (pop == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_dialog_airdetector_history, null);
            pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (context != null) {
                        setBackgroundAlpha(context, 1.0f);
                    }
                }
            });
            View viewByCotentivew = pop.getContentView();
            TextView tv_pm = (TextView) viewByCotentivew.findViewById(R.id.tv_pm);
            TextView tv_formaldehyde = (TextView) viewByCotentivew.findViewById(R.id.tv_formaldehyde);
            TextView tv_temp = (TextView) viewByCotentivew.findViewById(R.id.tv_temp);
            TextView tv_humidity = (TextView) viewByCotentivew.findViewById(R.id.tv_humidity);
            tv_pm.setOnClickListener(this);
            tv_formaldehyde.setOnClickListener(this);
            tv_temp.setOnClickListener(this);
            tv_humidity.setOnClickListener(this);
        }
        return pop;
    }

    private void dismissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * 图表页面适配器
     */
    public static class ChartAdapter extends PagerAdapter {
        /**
         * Null until setPages is called; getCount returns 0 in that state, so the pager shows
         * nothing.
         */
        private List<View> pagers;

        public void setPages(List<View> pagers) {
            this.pagers = pagers;
            notifyDataSetChanged();
        }

        /**
         * position indexes the page list directly, so it must be called after setPages and with a
         * value below the page count (0 to 3 here).
         */
        public void setInfo(int position, float[] data) {
            BarChartsView bcv = (BarChartsView) pagers.get(position).findViewById(R.id.bcv);
            bcv.setDatas(data);

        }

        @Override
        public int getCount() {
            return pagers == null ? 0 : pagers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt page and returns it as its own key. isViewFromObject compares
            // identity, and destroyItem only detaches the view, so the same views are reused when
            // the user swipes back.
            container.addView(pagers.get(position));
            return pagers.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * 设置屏幕背景透明
     */
    public void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Alpha below 1 also adds the blur-behind flag, while exactly 1.0 clears it. setAttributes
        // is required for the changed attributes to take effect on the window.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

}
