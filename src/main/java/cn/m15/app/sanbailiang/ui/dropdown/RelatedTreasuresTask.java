/*
 * Loads items related to the shown one off the UI thread, then fills up to three related slots in
 * the fragment's root view. Each filled slot gets a thumbnail, a price, optional credit icons and
 * an image click listener that opens that item. The section is made visible only when the call
 * succeeds with at least one item; otherwise the method returns before touching any view.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.BigTaoTreasure;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import java.util.ArrayList;

final class RelatedTreasuresTask extends ContextTask {
	final TreasureDetailFragment owner;
	
	RelatedTreasuresTask(TreasureDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] args = (String[]) params;
		return TreasureApi2.getOtherItems(context, args[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);
		if (apiData == null || apiData.getE() != null) {
			return;
		}
		
		ArrayList<BigTaoTreasure> treasureList = (ArrayList<BigTaoTreasure>) apiData.getData();
		if (treasureList == null || treasureList.size() <= 0) {
			return;
		}
		int count = treasureList.size();
		
		View relatedLayout = owner.rootView.findViewById(R.id.layout_related);
		relatedLayout.setVisibility(View.VISIBLE);
		
		View item1 = relatedLayout.findViewById(R.id.related_item1);
		View item2 = relatedLayout.findViewById(R.id.related_item2);
		View item3 = relatedLayout.findViewById(R.id.related_item3);
		// Clicks on the slot containers reach the fragment's onClick, which has no case for these
		// ids. Opening an item is done by the image listeners set in the loop.
		item1.setOnClickListener(owner);
		item2.setOnClickListener(owner);
		item3.setOnClickListener(owner);
		
		ImageView image1 = (ImageView) relatedLayout.findViewById(R.id.image1);
		ImageView image2 = (ImageView) relatedLayout.findViewById(R.id.image2);
		ImageView image3 = (ImageView) relatedLayout.findViewById(R.id.image3);
		ImageView[] imageViews = new ImageView[]{image1, image2, image3};
		
		TextView price1 = (TextView) relatedLayout.findViewById(R.id.price1);
		TextView price2 = (TextView) relatedLayout.findViewById(R.id.price2);
		TextView price3 = (TextView) relatedLayout.findViewById(R.id.price3);
		TextView[] priceViews = new TextView[]{price1, price2, price3};
		
		int[] starRows = new int[]{R.id.star_row1, R.id.star_row2, R.id.star_row3};
		
		// Hide the slots that have no item to show
		if (count == 1) {
			// INVISIBLE rather than GONE keeps the empty slots' space in the layout.
			item2.setVisibility(View.INVISIBLE);
			item3.setVisibility(View.INVISIBLE);
		} else if (count == 2) {
			item3.setVisibility(View.INVISIBLE);
		}
		
		BigTaoTreasure t;
		for (int i = 0; i < count; i++) {
			// Caps the fill at three slots. For example, a list of 5 fills indices 0 to 2 and
			// ignores the other two.
			if (i > 2) break;
			t = treasureList.get(i);
			ImageView v = imageViews[i];
			TextView p = priceViews[i];
			ImageLoaderHelper.displayThumbnail(v, t.getPicUrl(), owner.imageOptions, null);
			// Prefixes the price with the fullwidth yen sign U+FFE5.
			p.setText("\uffe5" + t.getPrice());
			v.setOnClickListener(new RelatedItemClickListener(owner, t));
			
			// Icons are added only for positive credit, and addCreditStars also adds none above
			// 20.
			if (t.getCredit() > 0) {
				owner.addCreditStars((LinearLayout) relatedLayout.findViewById(starRows[i]), t.getCredit());
			}
		}
	}
}
