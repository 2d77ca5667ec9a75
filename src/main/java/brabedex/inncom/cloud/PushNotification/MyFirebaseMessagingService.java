/*
 * Receives Firebase Cloud Messaging data messages, turns each into a PushDataBean, raises a
 * persistent unread counter shown as the launcher badge, and posts a notification that opens
 * MainActivity with the bean attached. onMessageReceived drives the flow: parseRemoteMessage
 * first, then the counter update in the package-named shared preferences, then showNotification.
 * Every notification uses the same id, so a new push replaces the one currently shown instead of
 * stacking.
 */
package brabedex.inncom.cloud.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

import brabedex.inncom.cloud.Common.Constants;
import brabedex.inncom.cloud.MainActivity;
import brabedex.inncom.cloud.Model.PushDataBean;
import brabedex.inncom.cloud.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final int NOTIFICATION_ID = 20180701;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("DB::message", remoteMessage.getData().toString());
        PushDataBean pushData = parseRemoteMessage(remoteMessage);
        SharedPreferences sharedPreferences = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The counter only grows here; for example a stored 4 becomes 5, and the badge then shows
        // 5.
        int pushCount = sharedPreferences.getInt(Constants.KEY_NOTIFICATION_COUNT, 0) + 1;
        editor.putInt(Constants.KEY_NOTIFICATION_COUNT, pushCount);
        editor.apply();
        // apply() updates the in-memory preferences at once, so this read already returns the new
        // count even before the disk write finishes.
        ShortcutBadger.applyCount(this, sharedPreferences.getInt(Constants.KEY_NOTIFICATION_COUNT, 1));
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("action", "show_push_data");
        // The bean travels as a Parcelable extra, which is why PushDataBean implements Parcelable.
        intent.putExtra("data",pushData);
        // If MainActivity is already in the task, the activities above it are removed so it comes
        // to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required from Android 12. On every level FLAG_CANCEL_CURRENT discards a
        // matching PendingIntent issued earlier, so this push's data, not an older one's, is opened.
        int pendingFlag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 is used for every push, and intents that differ only in extras match, so
        // each push targets the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, pendingFlag);
        showNotification(pushData.getTitle(), pushData.getMessage(), contentIntent, false);
    }

    /**
     * Builds the bean from the data payload. The top-level "title" is copied directly, while
     * "message" is itself a JSON string holding the other fields and is parsed a second time.
     * Fields missing from the payload keep the bean's defaults. Any parse error, such as "message"
     * not being valid JSON or "push_type" not being numeric, sets title and message to "json
     * error" but keeps fields already set before the failure.
     */
    private PushDataBean parseRemoteMessage(RemoteMessage remoteMessage) {

        PushDataBean pushDataBean = new PushDataBean();

        /*
         * 以下這些是訊息格式欄位:
         * title       : 推播標題
         * push_type   : 推播類型     => 100:意見反映, 110:體驗課程, 120:提醒設定, 200:最新消息, 300:孕程百科, 400:親子教室, 500:寶寶相簿, 900:3D互動報告
         * count       : 未讀取數量
         * msg         : 訊息內容
         * deep_link   : 深層連結
         * messageId   : 訊息編號
         */

        try {
            Map<String, String> data = remoteMessage.getData();
            // Wrapping the string map lets has, getString, getInt and getLong be used on it.
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("title")) {

                pushDataBean.setTitle(jsonObject.getString("title"));
            }

            if (jsonObject.has("message")) {

                JSONObject messageJsonObject = new JSONObject(jsonObject.getString("message"));

                if (messageJsonObject.has("push_type")) {

                    pushDataBean.setPushType(messageJsonObject.getInt("push_type"));

                    // A recognised push_type overrides the top-level title with a fixed label. The
                    // default case leaves the payload's title untouched; for example, push_type
                    // 200 shows the case-200 label whatever "title" said.
                    switch (messageJsonObject.getInt("push_type")) {

                        case 100: {

                            pushDataBean.setTitle("意見反映");
                            break;
                        }

                        case 110: {

                            pushDataBean.setTitle("體驗課程");
                            break;
                        }

                        case 120: {

                            pushDataBean.setTitle("提醒設定");
                            break;
                        }

                        case 200: {

                            pushDataBean.setTitle("最新消息");
                            break;
                        }

                        case 300: {

                            pushDataBean.setTitle("孕程百科");
                            break;
                        }

                        case 400: {

                            pushDataBean.setTitle("親子教室");
                            break;
                        }

                        case 500: {

                            pushDataBean.setTitle("寶寶相簿");
                            break;
                        }

                        case 900: {

                            pushDataBean.setTitle("3D互動報告");
                            break;
                        }

                        default: {

                            break;
                        }
                    }
                }

                if (messageJsonObject.has("count")) {

                    pushDataBean.setCount(messageJsonObject.getInt("count"));
                }

                if (messageJsonObject.has("msg")) {

                    pushDataBean.setMessage(messageJsonObject.getString("msg"));
                }

                if (messageJsonObject.has("deep_link")) {

                    pushDataBean.setDeeplink(messageJsonObject.getString("deep_link"));
                }

                if (messageJsonObject.has("messageId")) {

                    pushDataBean.setMessageId(messageJsonObject.getLong("messageId"));
                }
            }
        }
        catch (Exception e) {

            e.printStackTrace();
            pushDataBean.setTitle("json error");
            pushDataBean.setMessage("json error");
        }

        return pushDataBean;
    }

    /**
     * Builds the same notification on both branches. From API 26 a channel is required, so channel
     * "stork_fcm" is created on each call, named after the current title, and passed to the
     * builder. Auto-cancel removes the notification when it is tapped.
     */
    private void showNotification(String title, String message, PendingIntent pendingIntent, boolean ongoing) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("stork_fcm", title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), "stork_fcm");
            builder.setContentTitle(title);
            builder.setTicker(title);
            builder.setContentText(message);
            builder.setSmallIcon(R.mipmap.icon_push_notification);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            builder.setColor(0xFF9186B7);
            builder.setOngoing(ongoing);
            // Without a content intent, tapping the notification opens nothing.
            if (null != pendingIntent) {
                builder.setContentIntent(pendingIntent);
            }
            builder.setAutoCancel(true);
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(title);
            builder.setTicker(title);
            builder.setContentText(message);
            builder.setSmallIcon(R.mipmap.icon_push_notification);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            builder.setColor(0xFF9186B7);
            builder.setOngoing(ongoing);
            if (null != pendingIntent) {
                builder.setContentIntent(pendingIntent);
            }
            builder.setAutoCancel(true);
            notification = builder.build();
        }

        // Reusing the fixed id means each call replaces the previous notification rather than
        // adding another.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
