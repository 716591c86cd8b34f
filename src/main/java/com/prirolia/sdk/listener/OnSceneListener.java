/*
 * Empty SceneListener implementation: all four callbacks, for SceneBean and SceneBaseBean singly
 * or in lists, do nothing, so a subclass overrides only those it needs.
 */
package com.prirolia.sdk.listener;

import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.SceneBean;

import java.util.ArrayList;

public class OnSceneListener implements SceneListener
{
	@Override
	public void onSceneList(ArrayList<SceneBean> list)
	{

	}

	@Override
	public void onScene(SceneBean sceneBean)
	{
		
	}

	@Override
	public void onSceneBaseList(ArrayList<SceneBaseBean> list)
	{
		
	}

	@Override
	public void onSceneBase(SceneBaseBean sceneBaseBean)
	{
		
	}
}
