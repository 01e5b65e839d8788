// Stand-in for SwipeListView's BaseSwipeListViewListener (shrunk name a): empty callbacks for
// a(int) = onOpened, b(int) = onClosed, c(int) = onClickFrontView, a(int[]) = onDismiss.
package com.fortysevendeg.swipelistview;

public class a {
    public void a(int position) {
    }

    public void b(int position) {
    }

    public void c(int position) {
    }

    public void a(int[] reverseSortedPositions) {
    }
}
