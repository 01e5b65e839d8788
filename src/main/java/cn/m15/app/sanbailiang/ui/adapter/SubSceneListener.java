/*
 * Callback that the Context hosting a SceneAdapter implements to receive tapped sub-scenes.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import cn.m15.app.sanbailiang.entity.SubScene;

public interface SubSceneListener {
	
	void onSubSceneClick(SubScene subScene);
	
}
