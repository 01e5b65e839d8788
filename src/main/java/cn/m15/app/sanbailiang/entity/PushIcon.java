/*
 * Adds four int values to a Push entry: a sort weight, a home value, a has-new value and a mobile
 * price. It inherits all of Push's fields, accessors and code constants; its own setters store
 * values unchecked, each 0 until set.
 */
package cn.m15.app.sanbailiang.entity;

public class PushIcon extends Push
{

    private static final long serialVersionUID = 7477006993459930409L;

    private int sortWeight;
    
    private int home;
    
    private int hasNew;
    
    private int mobilePrice;
    
    public int getSortWeight()
    {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight)
    {
        this.sortWeight = sortWeight;
    }

    public int getHome()
    {
        return home;
    }

    public void setHome(int home)
    {
        this.home = home;
    }

    public int getHasNew()
    {
        return hasNew;
    }

    public void setHasNew(int hasNew)
    {
        this.hasNew = hasNew;
    }

    public int getMobilePrice()
    {
        return mobilePrice;
    }

    public void setMobilePrice(int mobilePrice)
    {
        this.mobilePrice = mobilePrice;
    }

    
}
