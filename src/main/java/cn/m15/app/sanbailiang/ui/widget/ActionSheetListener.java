/*
 * Receives the grid position of the action chosen in ActionSheetDialog.
 */
package cn.m15.app.sanbailiang.ui.widget;

public interface ActionSheetListener {
    public void onItemSelected2(int index);
}
