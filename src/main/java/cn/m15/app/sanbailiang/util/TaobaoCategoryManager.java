/*
 * Keeps one process-wide flat list of categories, loaded on demand from the "taobao_category.bin"
 * object file, with a count on each entry. Most accessors load the list when it is empty. Several
 * of them then skip their own work on that call, so a first call may give null or 0 where a repeat
 * call gives the real answer. Counts are set per category, reset, and rolled up from children into
 * parents by sumSubCategoryCounts.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;

import java.util.ArrayList;

public final class TaobaoCategoryManager {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static TaobaoCategoryManager instance;
    private ArrayList<TaobaoCategory> categories = new ArrayList<TaobaoCategory>();

    public static TaobaoCategoryManager getInstance() {
        if (instance == null) {
            instance = new TaobaoCategoryManager();
        }
        return instance;
    }

    private TaobaoCategoryManager() {
    }

    @SuppressWarnings("unchecked")
    private void loadCategories(final Context context) {
        ApiData data = (ApiData) FileStorage.readObject(context, "taobao_category.bin");
        ArrayList<TaobaoCategory> taobaoCategories = data == null ? null
                : (ArrayList<TaobaoCategory>) data.getData();
        if (taobaoCategories != null) {
            categories.clear();
            for (TaobaoCategory c : taobaoCategories) {
                if (c.getSubCategory() != null) {
                    for (TaobaoCategory cc : (ArrayList<TaobaoCategory>) c.getSubCategory()) {
                        this.addCategory(cc);
                    }
                }
                this.addCategory(c);
            }
        }
    }

    public final void clearCategories() {
        this.categories.clear();
    }

    /**
     * Returns a new list of the entries whose parent id equals parentCategoryId, or an empty list
     * when none match.
     */
    public final ArrayList<TaobaoCategory> getChildCategories(final Context context, final String parentCategoryId) {
        if (categories == null || categories.size() == 0) {
            this.loadCategories(context);
        }
        ArrayList<TaobaoCategory> ret = new ArrayList<TaobaoCategory>();
        for (TaobaoCategory child : categories) {
            if (child.getParentCategoryId().equals(parentCategoryId)) {
                ret.add(child);
            }
        }
        return ret;
    }

    /**
     * Every entry carrying that id is updated, not just the first.
     */
    public final void setCategoryCount(final Context context, final String categoryId, final int cnt) {
        if (categories == null || categories.size() == 0) {
            this.loadCategories(context);
        }
        for (TaobaoCategory child : categories) {
            if (child.getId().equals(categoryId)) {
                child.setCount(cnt);
            }
        }
    }

    public final void addCategory(final TaobaoCategory category) {
        categories.add(category);
    }

    /**
     * On an empty list this call only loads; otherwise it zeroes every entry's count.
     */
    public final void resetCounts(final Context context) {
        if (categories == null || categories.size() == 0) {
            this.loadCategories(context);
        } else {
            for (TaobaoCategory child : categories) {
                child.setCount(0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void sumSubCategoryCounts(final Context context) {
        if (categories == null || categories.size() == 0) {
            this.loadCategories(context);
        } else {
            for (TaobaoCategory c : categories) {
                if (c.getSubCategory() != null && c.getSubCategory().size() != 0) {
                    int cnt = 0;
                    for (TaobaoCategory cc : (ArrayList<TaobaoCategory>) c.getSubCategory()) {
                        cnt += cc.getCount();
                    }
                    c.setCount(cnt);
                }
            }
        }
    }

    /**
     * Sums the counts of the list passed in, not the stored one. A null or empty argument instead
     * loads the stored list and returns 0.
     */
    public final int sumCounts(final Context context, final ArrayList<TaobaoCategory> cc) {
        int cnt = 0;
        if (cc == null || cc.size() == 0) {
            this.loadCategories(context);
        } else {
            for (TaobaoCategory child : cc) {
                cnt += child.getCount();
            }
        }
        return cnt;
    }

    /**
     * Returns the first entry with the id, or null. On an empty list this call only loads and
     * returns null.
     */
    public final TaobaoCategory findCategory(final Context context, final String categoryId) {
        TaobaoCategory cat = null;
        if (categories == null || categories.size() == 0) {
            this.loadCategories(context);
        } else {
            for (TaobaoCategory child : categories) {
                if (child.getId().equals(categoryId)) {
                    cat = child;
                    break;
                }
            }
        }
        return cat;
    }

}
