/*
 * Holds a latitude, longitude and address, all as strings kept exactly as given with no parsing or
 * range check; each is null until its setter runs.
 */
package cn.m15.app.sanbailiang.entity;

public class LocationInfo
{
    private String mLat;

    private String mLon;
    
    private String mAdd;

    public void setLat(String pLat)
    {
        this.mLat = pLat;
    }
    
    public String getLat()
    {
        return mLat;
    }

    public void setLon(String pLon)
    {
        this.mLon = pLon;
    }
    
    public String getLon()
    {
        return mLon;
    }

    public void setAdd(String pAdd)
    {
        this.mAdd = pAdd;
    }
    
    public String getAdd()
    {
        return mAdd;
    }

}
