/*
 * Processes the server's scene list: when every scene's order equals its list position the scenes
 * are copied into SceneBeans and delivered through onSceneList, otherwise a renumbered sort
 * request is sent with ReceiveSceneSort. The work runs on a pooled thread, and in the resend case
 * the listener gets nothing from this call.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD35_ServerQuerySceneListResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.cmd.scene.ReceiveSceneSort;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @说明 场景列表返回
 */
public class CMD35QuerySceneListResult {

	public void Result(ServerCommand cmd, final OnSceneListener callBack) {
		CMD35_ServerQuerySceneListResult cmd35 = (CMD35_ServerQuerySceneListResult) cmd;
		final List<SceneMode> list_original = cmd35.getSceneList();
		final ArrayList<SceneBean> list = new ArrayList<SceneBean>();
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				if (checkData(list_original)) {
					for (SceneMode mode : list_original) {
						SceneBean bean = new SceneBean();
						bean.setOrder(mode.getOrder());
						bean.setImageno(mode.getImageno());
						bean.setName(mode.getName());
						bean.setId(mode.getId());
						bean.setShortnumber(mode.getShortnumber());
						list.add(bean);
					}
					callBack.onSceneList(list);
				} else {
					sortData(list_original);
				}
			}
		});
	}

	/**
	 * 判断顺序是否准确
	 */
	public boolean checkData(List<SceneMode> deviceArr) {
		boolean checkResult = true;
		int length = deviceArr.size();
		// Order 0 must sit at index 0 and so on; orders 0, 2 fail at index 1, and an empty list
		// passes, so an empty list is delivered.
		for (int i = 0; i < length; i++) {
			int order = deviceArr.get(i).getOrder();
			if (i != order) {
				checkResult = false;
				break;
			}
		}
		return checkResult;
	}

	/**
	 * 对不准确的顺序重新编号并发送排序
	 */
	public void sortData(List<SceneMode> deviceArr) {
		ReceiveSceneSort sort = new ReceiveSceneSort();
		List<SceneBean> beans = new ArrayList<SceneBean>();
		int length = deviceArr.size();
		for (int i = 0; i < length; i++) {
			SceneMode device = deviceArr.get(i);
			SceneBean bean = new SceneBean();
			bean.setId(device.getId());
			bean.setName(device.getName());
			// Only the new order comes from the position, so orders 3, 1 become 0, 1; the scene
			// objects themselves stay unchanged, unlike in the normal-device handler.
			bean.setOrder(i);
			bean.setImageno(device.getImageno());
			bean.setShortnumber(device.getShortnumber());
			beans.add(bean);
		}
		sort.send(beans);
	}
}
