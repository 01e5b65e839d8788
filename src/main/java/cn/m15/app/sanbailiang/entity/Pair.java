/*
 * Two Serializable values in public mutable fields, so the pair serializes whole; either may be
 * null or be reassigned later.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Pair implements Serializable
{

    private static final long serialVersionUID = -1187007248486842043L;

    public Serializable first;
    
    public Serializable second;
    
    public Pair(Serializable pFirst, Serializable pSecond)
    {
        this.first = pFirst;
        this.second = pSecond;
    }
    
}
