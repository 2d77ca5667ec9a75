package brabedex.inncom.cloud.Util

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import brabedex.inncom.cloud.Common.CommonActivity

/* synthetic */ fun m(
    activity: CommonActivity,
    colorId: Int,
): Int {
    // getColor needs API 23 and both notification wrappers below need API 26, so call these only
    // on those levels or newer.
    return activity.getColor(colorId)
}

/* synthetic */ fun m(
    context: Context,
    channelId: String,
): Notification.Builder {
    return Notification.Builder(context, channelId)
}

/* synthetic */ fun m(
    channelId: String,
    channelName: CharSequence,
    importance: Int,
): NotificationChannel {
    return NotificationChannel(channelId, channelName, importance)
}

/* synthetic */ fun m() {
}
