package belnolio.atrue.com.belnolio.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class Util {

    /**
     * Schedules a one-shot broadcast to UpdateStatusReciver. It fires after the given number of
     * seconds, measured from boot time, and wakes the device if needed.
     */
    public static void setDefaultAlarm(Context context , int inteval , int reuestcode , String type)
    {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UpdateStatusReciver.class);
        intent.putExtra("type_alarm",type);
        // An alarm with the same request code and the same intent replaces the one already pending
        // instead of adding another, and carries this call's type.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reuestcode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ( inteval*1000), pendingIntent);

    }
}
