/*
 * View contract for a camera plan list: a refresh with integer plan data, progress calls and a UID
 * getter.
 */
package com.prirolia.activities.camera2.view;

import java.util.ArrayList;

public interface ICameraPlanSettingListView {

	void refresh(ArrayList<Integer> datas_result);

	void showProgress(String strCamera);

	void hideProgress(int result, String res);

	String getUID();

}
