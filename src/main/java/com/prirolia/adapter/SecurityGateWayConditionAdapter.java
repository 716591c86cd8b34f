/*
 * Shows SafeCondition entries as RecyclerView rows, with an icon chosen from the sn prefix and a
 * display name. The name comes from the device in safeList whose id equals the condition's sn,
 * falling back to the condition's own name. For that reason, setSafeList should be called before
 * rows bind if device names are wanted. A tap passes the condition and the displayed, trimmed name
 * to the listener from setOnItemListener.
 */
package com.prirolia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.List;

public class SecurityGateWayConditionAdapter extends RecyclerView.Adapter<SecurityGateWayConditionAdapter.ViewHolder> {

	/**
	 * Rows shown; while null, getItemCount reports zero and nothing binds.
	 */
	private List<SafeCondition> datas;

	// 设备列表
	private List<Device> safeList;
	// 设备信息内所有设备的长度
	private int safeLength;

	/**
	 * 接口回调
	 * */
	public CallBackListener callBackListener, callBackListener_long;

	public interface CallBackListener {
		public void CallBack(SafeCondition safeCondition, String string);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {

		View view = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_linkage_condition, paramViewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {

		return datas == null ? 0 : datas.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int paramInt) {

		final SafeCondition data = datas.get(paramInt);

		// The first six characters of the sn choose the icon. An sn shorter than six characters
		// throws. If no prefix matches, the icon is cleared.
		if (data.getSn().substring(0, 6).equals("1A5254")) {
			holder.img_icon.setImageResource(R.drawable.img_magnetometer_icon);
		} else if (data.getSn().substring(0, 6).equals("1A5255")) {
			holder.img_icon.setImageResource(R.drawable.img_smoke_icon);
		} else if (data.getSn().substring(0, 6).equals("1A5256")) {
			holder.img_icon.setImageResource(R.drawable.ic_flooding_icon);
		} else if (data.getSn().substring(0, 6).equals("1A5257")) {
			holder.img_icon.setImageResource(R.drawable.ic_gas_icon);
		} else if (data.getSn().substring(0, 6).equals("1A5258")) {
			holder.img_icon.setImageResource(R.drawable.ic_infrared_icon);
		} else if (data.getSn().substring(0, 6).equals("1A5259")) {
			holder.img_icon.setImageResource(R.drawable.img_sos_icon);
		} else if (data.getSn().substring(0, 6).equals("1A525A")) {
			holder.img_icon.setImageResource(R.drawable.img_protection_icon);
		} else {
			// Clearing is needed because a recycled holder would otherwise keep the previous row's
			// icon.
			holder.img_icon.setImageDrawable(null);
		}

		// If safeList has not been set, safeLength is 0 and the condition's own name is shown.
		holder.txt_name.setText(getDeviceName(data.getSn(), data.getName()));

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The name passed on is read back from the row's text and trimmed, so it is
				// whatever getDeviceName resolved; callBackListener must be set before any tap.
				callBackListener.CallBack(data, holder.txt_name.getText().toString().trim());
			}
		});

	}

	/**
	 * 数据更新
	 * @param datas
	 * */
	public void setDatas(List<SafeCondition> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * 数据更新
	 * @param safeList
	 * */
	public void setSafeList(List<Device> safeList) {
		this.safeList = safeList;
		// The size is cached and getDeviceName scans exactly this many entries, so call this again
		// after safeList changes.
		this.safeLength = safeList.size();
	}

	/**
	 * 接口回调
	 * @param callBackListener
	 * */
	public void setOnItemListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	/**
	 * 接口回调
	 * @param callBackListener_long
	 * */
	public void setOnItemLongListener(CallBackListener callBackListener_long) {
		this.callBackListener_long = callBackListener_long;
	}

	/**
	 * 获取设备名称
	 * */
	private String getDeviceName(String sn, String name) {

		// Returns the first matching device's name; with no match, for example with an empty
		// safeList, the name passed in is returned unchanged.
		for (int i = 0; i < safeLength; i++) {
			Device device = safeList.get(i);
			// The condition's sn is the device id.
			if (device.getId().equals(sn)) {
				return device.getName();
			}
		}

		return name;
	}

	/**
	 * UI组件
	 * */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		LinearLayout layout;
		ImageView img_icon;
		TextView txt_name;

		public ViewHolder(View paramView) {

			super(paramView);

			layout = (LinearLayout) paramView.findViewById(R.id.layout);
			img_icon = (ImageView) paramView.findViewById(R.id.img_icon);
			txt_name = (TextView) paramView.findViewById(R.id.txt_name);
		}
	}
}
