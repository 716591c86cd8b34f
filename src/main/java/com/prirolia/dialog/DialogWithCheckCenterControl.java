/*
 * Lets the user pick one Device from a list shown in a centered, title-less dialog headed by the
 * given message, using the same layout as DialogWithCheckRoom. show() inflates the view and sizes
 * the RecyclerView from the list length. It then hands the list to CheckDeviceControlAdapter. When
 * the adapter reports a tapped device, the choice goes to the CallBackListener from the
 * constructor or setCallBackListener, and the dialog closes. The user may also cancel it, in which
 * case no callback is made.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prirolia.adapter.CheckDeviceControlAdapter;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.List;

public class DialogWithCheckCenterControl {

    Context context;

    List<Device> datas;
    String msg;
    public CallBackListener callBackListener;

    CheckDeviceControlAdapter adapter;

    Dialog dialog;
    TextView txt_title;
    RecyclerView recyclerView;

    public DialogWithCheckCenterControl(Context context, String msg, List<Device> datas, CallBackListener callBackListener) {
        this.context = context;
        this.msg = msg;
        this.datas = datas;
        this.callBackListener = callBackListener;
    }

    public void show() {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Window features must be requested before content is added, which happens later at
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        ColorDrawable dw = new ColorDrawable();
        window.setBackgroundDrawable(dw);

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_check_room, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(false);

        // More than five devices cap the list at 250 dp so it scrolls; five or fewer size it to
        // fit the rows.
        if (datas.size() > 5) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = Utils.dp2px(context, 250);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // Each row is budgeted 40 dp plus 8 dp of spacing, on top of 10 dp of padding. Three
            // devices give 10 + 3 × 48 = 154 dp, and five give exactly 250 dp, matching the cap.
            // An empty list gives 10 dp.
            layoutParams.height = Utils.dp2px(context, 10 + datas.size() * (40 + 8));
            recyclerView.setLayoutParams(layoutParams);
        }

        txt_title.setText(msg);
        adapter = new CheckDeviceControlAdapter(context, datas);
        recyclerView.setAdapter(adapter);
        adapter.setCallBackListener(new CheckDeviceControlAdapter.CallBackListener() {
            @Override
            public void CallBack(Device device) {
                // The listener fires only while the dialog is showing, so a tap delivered after
                // dismissal is ignored.
                if (dialog != null && dialog.isShowing()) {
                    callBackListener.CallBack(device);
                    dialog.dismiss();
                }
            }
        });
        window.setContentView(view);
        dialog.setCancelable(true);
        // Looks up the platform title divider by name and paints it transparent if it exists. Any
        // exception here is swallowed so the dialog still shows.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                @SuppressWarnings("deprecation")
                View titleDivider = dialog.findViewById(titleDividerId);
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } catch (Exception e) {
            }
        }
        dialog.show();
    }

    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        public void CallBack(Device device);
    }
}
