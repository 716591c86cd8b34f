/*
 * Each row sends its User to CallBack when the name is tapped, and only the user id to DelCallBack
 * when the cross is tapped. Clicks do nothing until a listener is set.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.User;
import com.prirolia.system.R;

import java.util.List;

/**
 * Drop-down list of the users who logged in before: a tap on a name picks the user, the cross deletes it.
 */
public class UserAdapter extends BaseAdapter {

	Context context;
	List<User> datas;

	/**
	 * May stay null; both click handlers check it before calling.
	 */
	CallBackListener callBackListener;

	public UserAdapter(Context context, List<User> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Only swaps the list; rows change on the next notifyDataSetChanged.
	 */
	public void setDatas(List<User> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_login_user, parent, false);
		}
		// Final so the click handlers below capture this row's user.
		final User user = datas.get(position);
		TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
		ImageView img_clear = (ImageView) convertView.findViewById(R.id.img_clear);
		txt_name.setText(user.getUsername());
		// Listeners are set on each bind because recycled rows would otherwise keep a previous
		// user.
		txt_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBackListener != null) {
					callBackListener.CallBack(user);
				}
			}
		});
		img_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBackListener != null) {
					// Deletion gets only the id, while selection gets the whole User.
					callBackListener.DelCallBack(user.getUserId());
				}
			}
		});
		return convertView;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public interface CallBackListener {
		void CallBack(User user);

		void DelCallBack(String userId);
	}
}
