/*
 * Turns the price seek bar position into a monthly price in steps of 50. It updates the band icon
 * and label while dragging, and saves the value into the fragment's selectedPrice only when the
 * drag ends.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.widget.SeekBar;

import cn.m15.app.sanbailiang.R;

final class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final RoommateSearchFragment owner;

    PriceSeekBarListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // each seek bar step is 50 yuan
        int price = owner.priceSeekBar.getProgress() * 50;
        // Bands include their upper edge: 0–500 shows price_bar_0, 550–1000 price_bar_500, and so
        // on up to 2500, the seek bar's maximum (50 × 50).
        if (price <= 500)
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_0);
        else if ((price > 500) && (price <= 1000))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_500);
        else if ((price > 1000) && (price <= 1500))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_1000);
        else if ((price > 1500) && (price <= 2000))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_1500);
        else if ((price > 2000) && (price <= 2500))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_2000);
        // For example, progress 23 gives 1150, the price_bar_1000 icon and the text 1150 followed
        // by the per-month string; 0 and 2500 get fixed wording instead.
        if (price == 0)
            owner.priceText.setText(owner.getString(R.string.no_restrict));
        else if (price == 2500)
            owner.priceText.setText(owner.getString(R.string.more_than_next));
        else
            owner.priceText.setText(price + owner.getString(R.string.yuan_per_month));
        // Only this callback updates selectedPrice, which the confirm button reads.
        owner.selectedPrice = price;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for setProgress calls from code, such as the restore in FilterSlideInListener,
        // so the label follows those too, but selectedPrice is left unchanged.
        int price = owner.priceSeekBar.getProgress() * 50;
        if (price <= 500)
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_0);
        else if ((price > 500) && (price <= 1000))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_500);
        else if ((price > 1000) && (price <= 1500))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_1000);
        else if ((price > 1500) && (price <= 2000))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_1500);
        else if ((price > 2000) && (price <= 2500))
            owner.priceIcon.setBackgroundResource(R.drawable.price_bar_2000);
        if (price == 0)
            owner.priceText.setText(owner.getString(R.string.no_restrict));
        else if (price == 2500)
            owner.priceText.setText(owner.getString(R.string.more_than_next));
        else
            owner.priceText.setText(price + owner.getString(R.string.yuan_per_month));
    }

}
