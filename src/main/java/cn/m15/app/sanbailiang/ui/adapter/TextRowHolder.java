/*
 * Caches a text row's main label, footer label and arrow icon so FooterTextAdapter binds recycled
 * rows without repeating lookups.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextRowHolder {
    final FooterTextAdapter owner;
    TextView label;
    TextView footerLabel;
    ImageView arrowIcon;

    TextRowHolder(FooterTextAdapter  owner){
        this.owner = owner;
    }
}
