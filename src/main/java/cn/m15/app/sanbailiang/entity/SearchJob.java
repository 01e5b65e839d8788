/*
 * Adds job-search options to Search: a job type from the TYPE_ codes 0 to 2, an isCache value and
 * an isNew value, and also defines SORT_ and SEARCH_ codes, each pair being 0 and 1. All three
 * fields are ints stored unchecked, so a new instance reads type 0, TYPE_FULL_TIME, until setType
 * is called.
 */
package cn.m15.app.sanbailiang.entity;

public class SearchJob extends Search
{

    private static final long serialVersionUID = 6663624552872905019L;
    
    public static final int TYPE_FULL_TIME = 0;
    
    public static final int TYPE_PART_TIME = 1;
    
    public static final int TYPE_INTERN = 2;
    
    private int type; // 工作类型
    
    public final static int SORT_ALL = 0;
    
    public final static int SORT_NEW = 1;
    
    public final static int SEARCH_INPUT = 0;
    
    public final static int SEARCH_CLICK = 1;
    
    private int isCache; // 是否缓存此次搜索
    
    private int isNew;
    
    
    public int getIsNew()
    {
        return isNew;
    }

    public void setIsNew(int isNew)
    {
        this.isNew = isNew;
    }

    public int getIsCache()
    {
        return isCache;
    }

    public void setIsCache(int isCache)
    {
        this.isCache = isCache;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
    
}
