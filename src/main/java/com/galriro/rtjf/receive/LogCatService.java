package com.galriro.rtjf.receive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/** Started and stopped by the players around a live session; it only marks the session in the log. */
public class LogCatService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("LogCatService", "player session started");
		// If the process is killed, the system does not restart the service, so no "started" line
		// appears without a player.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i("LogCatService", "player session ended");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; it is used only through startService and stopService.
		return null;
	}
}
