/*
 * A named area with a raw list of its zones; setZoneList keeps the caller's list object itself, so
 * later edits to it show through getZoneList.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Area implements Serializable
{

    private static final long serialVersionUID = 2363085044895526108L;
    private String name; 
    private ArrayList zoneList; 
    
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public ArrayList getZoneList()
    {
        return zoneList;
    }
    public void setZoneList(ArrayList zoneList)
    {
        this.zoneList = zoneList;
    }
}
