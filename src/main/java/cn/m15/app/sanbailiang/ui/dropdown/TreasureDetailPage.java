/*
 * Declares an empty fragment type that adds nothing to BaseFragment.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

public class TreasureDetailPage extends BaseFragment {

}
