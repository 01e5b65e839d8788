/*
 * Forwards a sub-scene image tap, with its bound SubScene, to the SceneAdapter's Context cast to
 * SubSceneListener; any other Context throws ClassCastException.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

import cn.m15.app.sanbailiang.entity.SubScene;

final class SubSceneClickListener implements View.OnClickListener {

	final SceneAdapter adapter;
	
	final SubScene subScene;
	
	SubSceneClickListener(SceneAdapter adapter, SubScene subScene) {
		this.adapter = adapter;
		this.subScene = subScene;
	}

	@Override
	public final void onClick(View v) {
		((SubSceneListener) adapter.context).onSubSceneClick(subScene);
	}

}
