/*
 * Checks the storage-write permission where the platform requires a runtime check, and wraps
 * platform calls for colors and notifications.
 */
package brabedex.inncom.cloud.Util

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import brabedex.inncom.cloud.Common.CommonActivity

object PermissionUtil {
    /**
     * Only API 23 to 32 runs the runtime check; below 23 the permission is granted at install, and
     * from 33 on it is not checked, so both of those cases report true.
     */
    fun isStoragePermissionGranted(context: Context): Boolean {
        // 檢查App Permission，版本為 M 以上且低於 TIRAMISU 時才需要處理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Log.d("Permission", "Device is M or above")
            val permissionType = "android.permission.WRITE_EXTERNAL_STORAGE"
            if (context.checkSelfPermission(permissionType) == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "WRITE_EXTERNAL_STORAGE granted")
                return true
            } else {
                Log.d("Permission", "WRITE_EXTERNAL_STORAGE not-granted")
                return false
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation; not checked on sdk>=33
            Log.d("Permission", "Device is Pre-M")
            return true
        }
    }
}

/**
 * Resolves a color resource through the activity's getColor.
 */
fun m(
    activity: CommonActivity,
    colorId: Int,
): Int {
    return activity.getColor(colorId)
}

/**
 * Needs API 26 or later, where this channel-id constructor of Notification.Builder first exists.
 */
fun m(
    context: Context,
    channelId: String,
): Notification.Builder {
    return Notification.Builder(context, channelId)
}

/**
 * NotificationChannel also exists only from API 26; the importance value must be one of the
 * NotificationManager importance levels.
 */
fun m(
    channelId: String,
    channelName: CharSequence,
    importance: Int,
): NotificationChannel {
    return NotificationChannel(channelId, channelName, importance)
}

fun m() {
}
