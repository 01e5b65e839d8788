/*
 * Pairs a PagableData of treasures with a raw list of categories; both setters keep the caller's
 * objects rather than copies, and both getters return null until set.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchTreasureResult implements Serializable
{

    private static final long serialVersionUID = 2889579542922465393L;
    
    private PagableData treasureList;
    
    private ArrayList cateList;
    
    public PagableData getTreasureList()
    {
        return treasureList;
    }
    public void setTreasureList(PagableData treasureList)
    {
        this.treasureList = treasureList;
    }
    public ArrayList getCateList()
    {
        return cateList;
    }
    public void setCateList(ArrayList cateList)
    {
        this.cateList = cateList;
    }
     
}
