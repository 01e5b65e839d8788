/*
 * Collects string key/value pairs for one analytics event and reports them through
 * MobclickAgent.onEvent with the stored context and event id. The constructor is package-private,
 * so outside code gets an instance from EventBuilderFactory, chains addParam or its aliases, then
 * ends with send, commit or submit.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计事件
 * 
 */
public final class EventBuilder
{
   
    
    Context context;
    
    String eventId;
    
    /**
     * Raw HashMap created empty in the constructor; adding a key again overwrites the earlier
     * value.
     */
    HashMap params;
    
    EventBuilder(Context pContext, String pEventId)
    {
        this.context = pContext;
        this.eventId = pEventId;
        this.params = new HashMap();
    }
    
    public final EventBuilder addParam(String pKey, String pValue)
    {
        this.params.put(pKey, pValue);
        return this;
    }
    
    /**
     * Does not clear params, so a second call reports the event again with the current map.
     */
    public final void send()
    {
        MobclickAgent.onEvent(context, eventId, params);
    }

    // Other names of addParam and send used by the callers.
    public final EventBuilder put(String pKey, String pValue) { return addParam(pKey, pValue); }

    public final EventBuilder add(String pKey, String pValue) { return addParam(pKey, pValue); }

    public final EventBuilder addAttribute(String pKey, String pValue) { return addParam(pKey, pValue); }

    public final void commit() { send(); }

    public final void submit() { send(); }
    
}
