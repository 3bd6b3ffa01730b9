/*
 * Handles incoming Firebase Cloud Messaging pushes. A message tagged as a hot note posts a
 * HotNoteRedIconEvent on the default EventBus, so subscribers can mark the hot-notes icon. If the
 * push also has a notification part, the service shows a system notification that opens
 * HotNotesActivity. Every other message is only logged, and only when it carries a notification
 * part.
 */
package lantalio.bkl.com.connect.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import lantalio.bkl.com.connect.Model.HotNoteRedIconEvent;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.HotNote.HotNotesActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessageService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessageService.class.getSimpleName();


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A data-only push has no notification part: the icon still turns red, but no
        // notification is shown.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // containsValue searches every value in the data map, not just the one under "msgtype".
        // For example, {msgtype: "x", kind: "hotnote"} still matches.
        if (data.containsKey("msgtype") && data.containsValue("hotnote")) {
            EventBus.getDefault().post(new HotNoteRedIconEvent());
            if (notification != null) hotNoteNotification(notification.getBody(), notification.getTitle());
        }
        if (notification != null) Log.i(TAG, "onMessageReceived: >>>" + notification.getClickAction());
    }


    public void hotNoteNotification(String body, String title) {

        // A fixed id means each new hot-note notification replaces the previous one instead of
        // stacking.
        int id = 1;
        Intent resultIntent = new Intent(this, HotNotesActivity.class);
        // HotNotesActivity receives isHotNote=true as an extra.
        resultIntent.putExtra("isHotNote", true);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // Auto-cancel removes the notification when the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(body);
        mBuilder.setSmallIcon(R.drawable.launcher_icon_latest);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert notificationManager != null;

        notificationManager.notify(id, mBuilder.build());
    }
}
