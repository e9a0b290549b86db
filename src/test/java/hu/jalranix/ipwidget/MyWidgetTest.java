/*
 * Robolectric tests that run the widget path end to end: create widgets, fake a Wi-Fi connection,
 * run the service the provider started, then check each widget's text. The application and the
 * shadow widget manager are shared fields, so connect must run before assertShown for the shown
 * text to reflect that network.
 */
package hu.jalranix.ipwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetTest {

	  Application app = RuntimeEnvironment.getApplication();
	  ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	  void connect(String ssid, String ip) throws Exception {
	    WifiInfo info = ShadowWifiInfo.newInstance();
	    shadowOf(info).setSSID(ssid);
	    shadowOf(info).setInetAddress(InetAddress.getByName(ip));
	    shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
	  }

	  void assertShown(int[] ids, String text) {
	    // Takes the intent queued by the latest startService call and runs the service by hand,
	    // since Robolectric records started services without running them.
	    Robolectric.buildService(UpdateWidgetService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	    for (int id : ids) assertEquals(text, ((TextView) widgets.getViewFor(id)).getText().toString());
	  }

	  @Test
	  public void updateShowsSsidAndIpOnEveryWidget() throws Exception {
	    connect("home", "10.0.0.5");
	    assertShown(widgets.createWidgets(MyWidget.class, R.layout.my_widget, 2), " home \n10.0.0.5");
	  }

	  @Test
	  public void noWifiShowsNoConnection() {
	    assertShown(widgets.createWidgets(MyWidget.class, R.layout.my_widget, 2), "No connection\n0.0.0.0");
	  }

	  @Test
	  public void restartWithoutIntentDoesNotCrash() {
	    // A restarted service can receive a null intent; this only checks the call returns without
	    // throwing.
	    Robolectric.setupService(UpdateWidgetService.class).onStartCommand(null, 0, 1);
	  }

	  @Test
	  public void tapRedrawsEveryWidget() throws Exception {
	    int[] ids = widgets.createWidgets(MyWidget.class, R.layout.my_widget, 2);
	    assertShown(ids, "No connection\n0.0.0.0");
	    connect("cafe", "10.0.0.9");
	    widgets.getViewFor(ids[0]).performClick();
	    // Drains the main looper so work the click posted runs before the next started service is
	    // read.
	    ShadowLooper.idleMainLooper();
	    assertShown(ids, " cafe \n10.0.0.9");
	  }
	}
