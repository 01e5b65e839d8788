/*
 * When a related item's picture is clicked, it opens a new detail page for that item. It builds a
 * minimal Treasure holding only the item's id, its picture URL and flag 1, and passes it as the
 * get_taobao_details extra.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.entity.BigTaoTreasure;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.activity.TreasureDetailContainerActivity;

final class RelatedItemClickListener implements View.OnClickListener {
	private final BigTaoTreasure t;
	private final TreasureDetailFragment owner;
	
	RelatedItemClickListener(TreasureDetailFragment owner, BigTaoTreasure t) {
		this.owner = owner;
		this.t = t;
    }
	
	@Override
	public final void onClick(View v) {
		Treasure treasure = new Treasure();
		treasure.setTbId(t.getId());
		treasure.setFlag(1);
		treasure.setPictureUrl(t.getPicUrl());
		
		Intent intent = new Intent(owner.getActivity(), TreasureDetailContainerActivity.class);
		intent.putExtra("get_taobao_details", treasure);
		owner.startActivity(intent);
	}
}
