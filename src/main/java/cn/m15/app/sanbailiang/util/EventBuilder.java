package cn.m15.app.sanbailiang.util;

import android.content.Context;

import com.umeng.a.a_2;

import java.util.HashMap;

/**
 * 友盟统计事件
 * 
 */
public final class EventBuilder
{
   
    
    Context context;
    
    String eventId;
    
    HashMap params;
    
    EventBuilder(Context pContext, String pEventId)
    {
        this.context = pContext;
        this.eventId = pEventId;
        this.params = new HashMap();
    }
    
    /**
     * Returns this so calls can chain; adding the same key twice keeps only the last value.
     */
    public final EventBuilder addParam(String pKey, String pValue)
    {
        this.params.put(pKey, pValue);
        return this;
    }
    
    /**
     * The map is not cleared, so calling send again passes the same parameters.
     */
    public final void send()
    {
        a_2.a(context, eventId, params);
    }
    
}
