/*
 * Refreshes home-screen widgets with the current Wi-Fi network name and IP address. For each
 * widget id in the starting intent, it builds a view showing SSID and IP, makes a tap rebroadcast
 * an update to MyWidget for the same ids, pushes the view, and then stops itself.
 */
package hu.jalranix.ipwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.format.Formatter;
import android.widget.RemoteViews;

public class UpdateWidgetService extends Service {

	  /**
	   * Overwritten for each widget id, so they hold only the last computed values.
	   */
	  String ip, ssid;

	  @Override
	  public void onStart(Intent intent, int startId) {
	    // A null intent gives null ids, so no widget is updated and the service just stops.
	    final int[] appWidgetIds = intent == null ? null : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
	    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

	    if (appWidgetIds != null) for (int appWidgetId : appWidgetIds) 
	    {
	      RemoteViews view = new RemoteViews(getApplicationContext().getPackageName(),R.layout.my_widget);
	      ssid="no wifi";

	      //ip cim keresese
	      final WifiManager wm = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          // An address of 0 formats as 0.0.0.0.
          ip=Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

          //ssid keresese
          WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          ssid=wifiInfo.getSSID();
          // Quote characters become spaces, so "Home" shows as " Home ".
          ssid= ssid.replace('"',' ');
          // Both placeholder names are checked after the quote replacement and shown as "No
          // connection".
          if(ssid.equals("0x")){ssid="No connection";}
          if(ssid.equals("<unknown ssid>")){ssid="No connection";}
          
          //kirakjuk a ssid-t es ip-t
          view.setTextViewText(R.id.update, ssid+"\n"+ip);
	   
	      //gombok
	      Intent active = new Intent(getApplicationContext(), MyWidget.class);
	      active.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	      active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
	      // Request code 0 with FLAG_UPDATE_CURRENT gives every widget the same PendingIntent,
	      // carrying the full id array, so a tap refreshes all listed widgets.
	      PendingIntent actionPending = PendingIntent.getBroadcast(getApplicationContext(),0, active,PendingIntent.FLAG_UPDATE_CURRENT);
	      view.setOnClickPendingIntent(R.id.update, actionPending);
	   
	      //widget frissitese
	      appWidgetManager.updateAppWidget(appWidgetId, view);
	     }

	    // All work is done synchronously, so one pass ends the service.
	    stopSelf();
	    super.onStart(intent, startId);
	  }

	      @Override
	  public IBinder onBind(Intent intent) {
	    // Only started, never bound.
	    return null;
	    }
	}
