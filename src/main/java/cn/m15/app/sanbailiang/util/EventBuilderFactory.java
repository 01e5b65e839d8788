/*
 * Returns a new EventBuilder per call; EventBuilder's own constructor is package-private.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;

/**
 * 友盟统计事件
 * 
 */
public final class EventBuilderFactory
{
    public static EventBuilder createEventBuilder(Context pContext, String pEventId)
    {
        return new EventBuilder(pContext, pEventId);
    }
}
