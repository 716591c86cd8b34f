/*
 * Callback interface for scene results, with separate single and list methods for SceneBean and
 * for SceneBaseBean.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.SceneBean;

import java.util.ArrayList;

public interface SceneListener
{
	public void onSceneList(ArrayList<SceneBean> list);
	
	public void onScene(SceneBean sceneBean);
	
	public void onSceneBaseList(ArrayList<SceneBaseBean> list);
	
	public void onSceneBase(SceneBaseBean sceneBaseBean);
}
