/*
 * Defines event types for the app's default EventBus. Each type inherits postEvent, which posts
 * the instance itself, so subscribers tell events apart by class. Only MediaDownLoadPercent
 * carries data.
 */
package com.mellevia.ejlal.helpers;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    private static final String TAG = EventBusHelper.class.getSimpleName();

    /**
     * Base event that posts itself on the default EventBus.
     */
    private static class Event {
        public void postEvent() {
            EventBus.getDefault().post(this);
        }
    }

    public static class CloseAcitivties extends Event {
    }

    public static class MediaDownLoadPercent extends Event {
        /**
         * Progress value set by the poster; the code puts no range on it.
         */
        public int percent = 0;

        public MediaDownLoadPercent(int percent) {
            this.percent = percent;
        }
    }
    public static class RefreshList extends Event {
    }
    public static class MediaComplete extends Event {
    }

}
