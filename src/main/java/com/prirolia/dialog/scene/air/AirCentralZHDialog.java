/*
 * A scene-editing dialog for a central air conditioner. It keeps the unit's whole state as one
 * 20-character hex string and shows fixed two-character slices of it as on/off, mode, fan speed,
 * temperature and a device selector. The caller constructs it, sets the callback, then calls
 * init() and show(); show() renders the string and onClick edits it through setArgs at fixed
 * offsets. Confirm writes the string back into the device and calls the callback. The mode, fan
 * speed and device pickers hide this dialog and show it again from their own dismiss listeners.
 */
package com.prirolia.dialog.scene.air;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.dialog.DialogAir;
import com.prirolia.dialog.DialogRemote;
import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//中央空调场景设置对话框
public class AirCentralZHDialog implements OnClickListener {
    private Context context;
    /**
     * When false, show() loads the device's saved devdata and relabels the confirm button as save;
     * when true, the current contents of air_CentralZHState are kept.
     */
    private boolean isNew;
    /**
     * The cast fails with ClassCastException if a Device that is not a TranDevice is passed, here
     * or in setDevice.
     */
    private TranDevice device;

    /**
     * One Dialog instance is reused for the whole session; pickers only hide() it, so its views
     * and state survive while a picker is open.
     */
    private Dialog dialog;
    private Window window;
    private View view;
    private TextView txt_title;
    private Button btn_cancle, btn_confirm;
    private Button btn_open,btn_close;
    private RelativeLayout rlt_mode,rlt_wind_speed,rlt_device_switch,rlt_temp;
    private TextView tv_mode,tv_wind_speed,tv_temp,tv_device_switch;
    private ImageView iv_left,iv_right;

    /**
     * onClick calls this listener with no null check when confirm is tapped, so it must be set
     * before the dialog is shown.
     */
    private CallBackListener_Device callBackListener_device;

    /**
     * Offsets used by this class: 10-12 on/off ("01" open), 12-14 mode, 14-16 fan speed, 16-18
     * temperature in hex, 18-20 device selector ("FF" for all). Cancel does not reset it, so a
     * later show() with isNew true starts from the last edited value.
     */
    private String air_CentralZHState = "000400011901010419FF";

    /**
     * Labels are read once and compared with equals() against the names stored in getMode and
     * getWind_speed, so both places must use these same fields.
     */
    private String auto = Utils.getResString(R.string.air_model_auto);
    private String make_cold = Utils.getResString(R.string.air_model_make_cold);
    private String remove_wet = Utils.getResString(R.string.air_model_remove_wet);
    private String make_hot = Utils.getResString(R.string.air_model_make_hot);
    private String song_wind = Utils.getResString(R.string.air_model_song_wind);

    private String high = Utils.getResString(R.string.air_wind_speed_high);
    private String middle = Utils.getResString(R.string.air_wind_speed_middle);
    private String low= Utils.getResString(R.string.air_wind_speed_low);

    //当前设置的温度
    private int currentSetTemp;

    /**
     * Only stores its arguments; init() must run before show() because show() uses the views that
     * init() looks up.
     */
    public AirCentralZHDialog(Context context,boolean isNew, Device device) {
        this.context = context;
        this.isNew = isNew;
        this.device = (TranDevice) device;
    }

    /**
     * Builds the dialog window and binds views and listeners but does not display anything;
     * calling it again creates a new Dialog and drops the old views.
     */
    public void init() {
        dialog = new Dialog(context);
        window = dialog.getWindow();
        // Window features have to be requested before content is set, which is why this comes
        // before setContentView in show().
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        // A ColorDrawable built with no color is transparent, so only the inflated layout's own
        // background is drawn.
        window.setBackgroundDrawable(new ColorDrawable());

        view = LayoutInflater.from(context).inflate(R.layout.sence_air_centralzh_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_open = (Button) view.findViewById(R.id.btn_open);
        btn_close = (Button) view.findViewById(R.id.btn_close);
        rlt_mode= (RelativeLayout) view.findViewById(R.id.rlt_mode);
        tv_mode= (TextView) view.findViewById(R.id.tv_mode);

        rlt_wind_speed= (RelativeLayout) view.findViewById(R.id.rlt_wind_speed);
        tv_wind_speed= (TextView) view.findViewById(R.id.tv_wind_speed);
        
        rlt_device_switch= (RelativeLayout) view.findViewById(R.id.rlt_device_switch);

        rlt_temp= (RelativeLayout) view.findViewById(R.id.rlt_temp);
        tv_temp= (TextView) view.findViewById(R.id.tv_temp);
        iv_left= (ImageView) view.findViewById(R.id.iv_left);
        iv_right= (ImageView) view.findViewById(R.id.iv_right);
        tv_device_switch= (TextView) view.findViewById(R.id.tv_device_switch);

        // rlt_temp gets no listener; the temperature changes only through iv_left and iv_right.
        btn_cancle.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        btn_open.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        rlt_mode.setOnClickListener(this);
        rlt_wind_speed.setOnClickListener(this);
        rlt_device_switch.setOnClickListener(this);

        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    /**
     * Renders the state first and then attaches the view and shows the window; it cannot be
     * cancelled by Back or an outside touch, so only the cancel and confirm buttons close it.
     */
    public void show() {
        txt_title.setText(device.getName());
        // 编辑已有的情景模式时，按钮显示为保存
        if (!isNew) {
            btn_confirm.setText(context.getResources().getString(R.string.save));
        }

        String devdata = device.getDevdata();
        // Saved devdata replaces the working state only when editing and when it is exactly 20
        // characters long; any other length keeps the current string.
        if (!isNew && devdata.length() == 20) {
            air_CentralZHState = devdata;
        }

        showState(air_CentralZHState);

        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                dialog.findViewById(titleDividerId);
            }catch(Exception ex){

            }
        }
        dialog.show();
    }

    /**
     * 解析设备状态
     *
     * @param devdata
     */
    private void showState(String devdata) {
        //解析当前空调状态
        String work_mode = devdata.substring(12,14);
        // All substrings use fixed offsets, so the string must hold at least 20 characters or
        // substring throws.
        String wind_speed = devdata.substring(14,16);
        String set_temp = devdata.substring(16,18);
        String switch_type = devdata.substring(18,20);

        //初始开关操作栏
        setSwitchUI();

        //初始模式
        switch (work_mode){
            // A mode code with no case here leaves tv_mode showing whatever text it already had.
            case "01":
                tv_mode.setText(make_cold);
                break;
            case "02":
                tv_mode.setText(remove_wet);
                break;
            case "04":
                tv_mode.setText(song_wind);
                break;
            case "08":
                tv_mode.setText(make_hot);
                break;
        }

        //初始风速
        switch (wind_speed){
            // The auto code "A0" written by the fan-speed picker has no case here, so on reopening
            // the label keeps its previous text.
            case "01":
                tv_wind_speed.setText(high);
                break;
            case "02":
                tv_wind_speed.setText(middle);
                break;
            case "04":
                tv_wind_speed.setText(low);
                break;
        }

        //初始设备切换，switch_type为FF时，切换为全部
        int type = Integer.parseInt(switch_type, 16);
        // 255 is "FF", the all-devices value; any other value is split into a group and an index,
        // e.g. "23" is 35, giving hd = 35/16+1 = 3 and jd = 35%16 = 3, shown as "3-3".
        if(type == 255){
            tv_device_switch.setText(Utils.getResString(R.string.all));
        }else{
            int hd = (type/16)+1;
            int jd = (type%16);
            tv_device_switch.setText(hd + "-" + jd);
        }

        //初始温度控制
        currentSetTemp = Integer.parseInt(set_temp, 16);
        // The hex byte is shown in decimal, e.g. "1A" is 26, shown as "26°C"; non-hex text makes
        // parseInt throw.
        tv_temp.setText(currentSetTemp + "°C");
    }

    /**
     * 初始开关操作栏，开关都应设置，否则会出现两者都不选中状况
     */
    private void setSwitchUI(){
        // Reads the field, not the showState argument; any code other than "01" counts as closed.
        // When closed, the fan-speed row becomes INVISIBLE and keeps its space, while the other
        // rows become GONE.
        String oc = air_CentralZHState.substring(10,12);
        if( "01".equals(oc) ){
            btn_open.setSelected(true);
            btn_close.setSelected(false);
            rlt_device_switch.setVisibility(View.VISIBLE);
            rlt_temp.setVisibility(View.VISIBLE);
            rlt_mode.setVisibility(View.VISIBLE);
            rlt_wind_speed.setVisibility(View.VISIBLE);
        }else{
            btn_open.setSelected(false);
            btn_close.setSelected(true);
            rlt_device_switch.setVisibility(View.GONE);
            rlt_temp.setVisibility(View.GONE);
            rlt_mode.setVisibility(View.GONE);
            rlt_wind_speed.setVisibility(View.INVISIBLE);
        }
    }

    protected String getRes(int id) {
        return context.getText(id).toString();
    }

    public void setDevice(Device device) {
        this.device = (TranDevice) device;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
        this.callBackListener_device = callBackListener_device;
    }

    @Override
    public void onClick(View v) {
        // Every click on this dialog and its rows arrives here and is dispatched by view id.
        switch (v.getId()) {
            case R.id.btn_cancle:// 取消
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                break;
            case R.id.btn_confirm:
                // The whole state string, including fields hidden while the unit is closed, is
                // written into the device before the callback runs; the dialog is dismissed
                // afterwards.
                device.setDevdata(air_CentralZHState);
                callBackListener_device.CallBack(device);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                break;
            case R.id.btn_open:
                // Writes the on/off code first so that setSwitchUI, which reads the field, shows
                // the rows again.
                setArgs("01",10,12);
                setSwitchUI();
                btn_open.setSelected(true);
                btn_close.setSelected(false);
                break;
            case R.id.btn_close:
                // Closing only changes the on/off code; mode, speed, temperature and selector stay
                // in the string and are saved on confirm.
                setArgs("02",10,12);
                setSwitchUI();
                btn_open.setSelected(false);
                btn_close.setSelected(true);
                break;
            case R.id.iv_left:
                setLeftTemp();
                break;
            case R.id.iv_right:
                setRightTemp();
                break;
            case R.id.rlt_device_switch:
                // hide() rather than dismiss() keeps this dialog alive so the picker's dismiss
                // listener can show it again.
                dialog.hide();
                String current = tv_device_switch.getText().toString().trim();
                List<String> item = new ArrayList<>();
                item.add(Utils.getResString(R.string.all));
                // One "all" entry plus 4 groups of 16 gives 65 choices, from "1-0" to "4-15",
                // which encode as 0x00 to 0x3F.
                for(int hd=1;hd<5;hd++){
                    for(int jd=0;jd<16;jd++){
                        String tem = hd + "-" + jd;
                        item.add(tem);
                    }
                }
                final DialogRemote remote = new DialogRemote(context);
                remote.show();
                remote.setTitle("设备切换");
                // The current label is passed so the picker can mark the existing choice.
                remote.setData(item, null, current, new DialogRemote.OnSelectItemListener() {

                    @Override
                    public void onConfirm(String content) {
                        tv_device_switch.setText(content);
                        //选择全部时对应FF
                        if (Utils.getResString(R.string.all).equals(content)) {
                            setArgs("FF", 18, 20);
                        } else {
                            String[] hjd = content.split("-");
                            int hd = Integer.parseInt(hjd[0]);
                            int jd = Integer.parseInt(hjd[1]);
                            // Inverse of the decoding in showState, e.g. "2-5" gives (2-1)*16+5 =
                            // 21, written as "15".
                            int param = (hd-1)*16+jd;
                            String param_16 = get16Stringto2(param);
                            setArgs(param_16, 18, 20);
                        }
                        remote.dismiss();
                    }
                });
                // Any dismissal of the picker, including the one in onConfirm, shows this dialog
                // again.
                remote.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AirCentralZHDialog.this.dialog.show();
                    }
                });
                break;
            case R.id.rlt_mode:
                // The mode picker is filled from getMode; each row's tag holds its JSON entry so
                // the click handler can read the code back.
                dialog.hide();
                final DialogAir dialog1 = new DialogAir(context);
                dialog1.show();
                dialog1.setTitle(Utils.getResString(R.string.air) + Utils.getResString(R.string.air_model));

                try {
                    List<JSONObject> getmode = getMode();
                    for (JSONObject jsonObject : getmode) {
                        String model = jsonObject.getString("mode_name");
                        LinearLayout layout = null;
                        if (auto.equals(model)) {
                            layout = dialog1.setView(R.drawable.selector_air_auto, auto);
                        } else if (make_cold.equals(model)) {
                            layout = dialog1.setView(R.drawable.selector_air_make_cold, make_cold);
                        } else if (remove_wet.equals(model)) {
                            layout = dialog1.setView(R.drawable.selector_air_remove_wet, remove_wet);
                        } else if (make_hot.equals(model)) {
                            layout = dialog1.setView(R.drawable.selector_air_make_hot, make_hot);
                        } else if (song_wind.equals(model)) {
                            layout = dialog1.setView(R.drawable.selector_air_high, song_wind);
                        }
                        if (layout != null) {
                            // Only rows whose name matched a known label get a tag.
                            layout.setTag(jsonObject);
                        }
                    }
                    // 添加事件
                    LinearLayout layout_contain = dialog1.getLayout_contain();
                    // Click handlers are attached afterwards by walking every child of the
                    // picker's container, and each handler reads its own row's tag.
                    int childCount = layout_contain.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View childAt = layout_contain.getChildAt(i);
                        childAt.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject tag = (JSONObject) childAt.getTag();
                                    String code = tag.getString("mode_code");
                                    // Writes the two-character mode code at 12-14 and shows the
                                    // stored name as the label.
                                    setArgs(code, 12, 14);
                                    tv_mode.setText(tag.getString("mode_name"));
                                    dialog1.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog1.dismiss();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    dialog1.dismiss();
                }
                dialog1.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AirCentralZHDialog.this.dialog.show();
                    }
                });
                break;

            case R.id.rlt_wind_speed:
                dialog.hide();
                final DialogAir dialogAir = new DialogAir(context);
                dialogAir.show();
                dialogAir.setTitle(Utils.getResString(R.string.air) + Utils.getResString(R.string.air_wind_speed));

                try {
                    // The fan-speed picker follows the same pattern as the mode picker but uses
                    // the "name" and "code" keys.
                    List<JSONObject> getmode = getWind_speed();
                    for (JSONObject jsonObject : getmode) {
                        String model = jsonObject.getString("name");
                        LinearLayout layout = null;
                        if (auto.equals(model)) {
                            layout = dialogAir.setView(R.drawable.selector_air_auto, auto);
                        } else if (high.equals(model)) {
                            // The padding only changes the row text; the click handler shows the
                            // unpadded name from the tag.
                            layout = dialogAir.setView(R.drawable.selector_air_high, high+"    ");
                        } else if (middle.equals(model)) {
                            layout = dialogAir.setView(R.drawable.selector_air_middle, middle+"    ");
                        } else if (low.equals(model)) {
                            layout = dialogAir.setView(R.drawable.selector_air_low, low+"    ");
                        }
                        if (layout != null) {
                            layout.setTag(jsonObject);
                        }
                    }
                    // 添加事件
                    LinearLayout layout_contain = dialogAir.getLayout_contain();
                    int childCount = layout_contain.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View childAt = layout_contain.getChildAt(i);
                        childAt.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject tag = (JSONObject) childAt.getTag();
                                    String code = tag.getString("code");
                                    // Writes the speed code at 14-16, which is "A0" for auto.
                                    setArgs(code, 14, 16);
                                    tv_wind_speed.setText(tag.getString("name"));
                                    dialogAir.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialogAir.dismiss();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    dialogAir.dismiss();
                }
                dialogAir.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AirCentralZHDialog.this.dialog.show();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 空调模式
     *
     * @return
     */
    public List<JSONObject> getMode() {
        // List order sets the row order in the picker; the codes match the cases in showState.
        List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            list.add(new JSONObject().put("mode_name", make_cold).put("mode_code", "01"));
            list.add(new JSONObject().put("mode_name", make_hot).put("mode_code", "08"));
            list.add(new JSONObject().put("mode_name", remove_wet).put("mode_code", "02"));
            list.add(new JSONObject().put("mode_name", song_wind).put("mode_code", "04"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 空调风速
     *
     * @return
     */
    public List<JSONObject> getWind_speed() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            // Auto is offered only for fan speed, with code "A0".
            list.add(new JSONObject().put("name", auto).put("code", "A0"));
            list.add(new JSONObject().put("name", high).put("code", "01"));
            list.add(new JSONObject().put("name", middle).put("code", "02"));
            list.add(new JSONObject().put("name", low).put("code", "04"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 设置参数
     *
     * @param argsname 变量
     * @param start    变量开始位置
     * @param end      变量结束位置
     */
    private void setArgs(String argsname, int start, int end) {
        // StringBuffer.replace swaps the half-open range [start, end) for argsname; callers pass
        // two characters for a two-character range so the string stays 20 long, and a longer value
        // would shift every later field.
        air_CentralZHState = new StringBuffer(air_CentralZHState).replace(start, end, argsname).toString();
    }

    /**
     * Updates the label and the hex byte at 16-18 together, e.g. 21 becomes "15".
     */
    private void setTemp() {
        tv_temp.setText(currentSetTemp + "°C");
        String theTemp16 = get16Stringto2(currentSetTemp);
        setArgs(theTemp16, 16, 18);
    }

    private void setLeftTemp() {
        //温度下限16
        if(currentSetTemp>16){
            currentSetTemp--;
            setTemp();
        }
    }

    private void setRightTemp() {
        //温度上限30
        if(currentSetTemp<30){
            currentSetTemp++;
            setTemp();
        }
    }

    /**
     * 将10进制数转16进制字符串。不足2位则补0
     *
     * @param theValue
     * @return
     */
    private String get16Stringto2(int theValue) {
        // Values up to 255 give one or two hex digits, e.g. 9 becomes "09" and 21 becomes "15";
        // values above 255, and negatives, which give eight digits, fall through to "00".
        String hexString = Integer.toHexString(theValue);
        if (hexString.length() == 2) {
            return hexString.toUpperCase();
        } else {
            if (hexString.length() == 1) {
                return new StringBuffer().append("0").append(hexString).toString().toUpperCase();
            } else {
                return "00";
            }
        }
    }

}
