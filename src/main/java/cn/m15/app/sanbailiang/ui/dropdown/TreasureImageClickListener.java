/*
 * Opens a full image dialog for a tapped thumbnail, looking the image up in the fragment's
 * imageAdapter by the tapped position, so the adapter and the list must show the same items.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.ui.widget.ImageDialog;

final class TreasureImageClickListener implements AdapterView.OnItemClickListener {

	final TreasureDetailFragment2 owner;
	TreasureImageClickListener(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TreasureImage image = (TreasureImage) owner.imageAdapter.getItem(position);
		new ImageDialog(owner.getActivity(), image.getImageUrl()).show();
	}

}
