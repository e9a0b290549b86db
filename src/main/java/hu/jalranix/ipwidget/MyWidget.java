/*
 * Forwards each widget update broadcast to UpdateWidgetService, passing along all widget ids the
 * broadcast carried in the start intent.
 */
package hu.jalranix.ipwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Starts UpdateWidgetService with the ids of each update broadcast.
 */
public class MyWidget extends AppWidgetProvider {

	  @Override
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	    // An explicit intent, so only UpdateWidgetService is started.
	    Intent intent = new Intent(context, UpdateWidgetService.class);
	    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
	    context.startService(intent);
	  }
	}
