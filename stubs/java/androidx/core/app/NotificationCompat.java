// Stand-in for androidx.core.app.NotificationCompat (androidx core, not served): its Builder and
// BigTextStyle hand on to the framework Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static final String CATEGORY_ALARM = Notification.CATEGORY_ALARM;
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;
    public static final int BADGE_ICON_SMALL = Notification.BADGE_ICON_SMALL;

    public static class BigTextStyle {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }

    public static class Builder {
        private final Notification.Builder builder;
        private int priority;

        /**
         * Unlike the library builder, which also runs on older API levels, this one calls the
         * framework constructor that takes a channel ID, and that constructor exists only from API
         * 26.
         */
        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setCategory(String category) { builder.setCategory(category); return this; }
        public Builder setPriority(int pri) { priority = pri; builder.setPriority(pri); return this; }
        public int getPriority() { return priority; }
        public Builder setColor(int argb) { builder.setColor(argb); return this; }
        public Builder setVisibility(int visibility) { builder.setVisibility(visibility); return this; }
        public Builder setDefaults(int defaults) { builder.setDefaults(defaults); return this; }
        public Builder setBadgeIconType(int icon) { builder.setBadgeIconType(icon); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        public Builder setStyle(BigTextStyle style) { builder.setStyle(style.style); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        public Notification build() { return builder.build(); }
    }
}
