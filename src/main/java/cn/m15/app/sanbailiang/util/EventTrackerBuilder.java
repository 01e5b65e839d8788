package cn.m15.app.sanbailiang.util;

import android.content.Context;

/**
 * The event builder under the name the later screens use.
 */
public final class EventTrackerBuilder {
    public static EventBuilder create(Context context, String eventId) {
        return EventBuilderFactory.createEventBuilder(context, eventId);
    }
}
