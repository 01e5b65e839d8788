package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;

/**
 * Colours the gallery dots: the selected index green and all others gray. A single image leaves
 * the dots untouched. The imageIndicators array needs at least as many entries as the adapter.
 */
final class PageIndicatorListener implements AdapterView.OnItemSelectedListener {
	final TreasureDetailFragment2 owner;
	
	PageIndicatorListener(TreasureDetailFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		int length = owner.imageAdapter.getCount();
		if(length == 1) {
			return;
		} else {
			for(int j=0; j<length; j++) {
				if(j == position) {
					owner.imageIndicators[j].setImageResource(R.drawable.indicator_green);
				} else {
					owner.imageIndicators[j].setImageResource(R.drawable.indicator_gray);
				}
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {
		
	}
}
