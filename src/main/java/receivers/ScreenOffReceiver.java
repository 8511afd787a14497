/*
 * Receiver that reads each delivered intent's action and compares it with the screen-off action.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOffReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    action.equals(Intent.ACTION_SCREEN_OFF);
  }
}
