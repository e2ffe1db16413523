/*
 * Drives ExampleActivity under Robolectric with native graphics on a fixed 360 by 640 dp xhdpi
 * screen. run starts the server, writes the app's meta-data, sets up the activity and then presses
 * every Button beside the log in on-screen order. After each press, settle pumps the main looper
 * and builds the services and activities that were started, until the server's request count stops
 * changing. report then prints only what is new since the last report and saves a screenshot. Some
 * button names trigger follow-up steps: tapping a dialog button, or turning the screen off and
 * working the lock screen. The field top follows whichever activity is in front.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.contentcard.FavoritesView;

import stub.AdServer;

/**
 * Runs the example app under Robolectric, its Android host, against the stand-in ad server:
 * presses each button in turn and prints what the SDK did. Not a test: `mvn -Pexample test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleLauncher {
	/**
	 * The Robolectric application, whose shadow records started services and activities and shown
	 * toasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Screenshots go here, numbered in the order they are taken.
	 */
	private final File shots = new File("target/example");
	private AdServer server;
	private ExampleActivity example;
	/**
	 * The activity in front. It is reset to example before each press and replaced when
	 * startWhatWasStarted builds an activity from this package.
	 */
	private Activity top;
	/**
	 * The first four count how many log lines, dialogs, toasts and requests report has already
	 * printed, so each report prints only newer entries. shot numbers the screenshot files.
	 */
	private int requestsSeen, linesSeen, dialogsSeen, toastsSeen, shot;

	@Test
	public void run() throws Exception {
		// Stopped in the finally block below, so the server goes down even if a press throws.
		server = AdServer.start(new File("stubs/server/data"));
		shots.mkdirs();
		giveMetaData();
		// The meta-data is put in place before setup(), which runs onCreate and so the activity's
		// first SDK calls.
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		example = controller.get();
		try {
			// Works only because ExampleActivity adds the log to the same layout as its buttons.
			ViewGroup buttons = (ViewGroup) example.log.getParent();
			for (int i = 0; i < buttons.getChildCount(); i++) {
				if (buttons.getChildAt(i) instanceof Button) {
					// Resetting top keeps an activity opened by an earlier press from receiving
					// this press's drags or screenshots.
					top = example;
					Button button = (Button) buttons.getChildAt(i);
					press(button.getText().toString(), button);
				}
			}
		} finally {
			server.stop();
		}
	}

	// The app's meta-data, the way its manifest would give it, and its icon (a plain placeholder).
	private void giveMetaData() throws Exception {
		// The shadow's mutable package info is the record the package manager hands out, so
		// meta-data set here is what later lookups see.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// A 96 by 96 solid-colour bitmap becomes the app icon, so anything that draws the icon has
		// a real drawable.
		Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.rgb(0x2e, 0x7d, 0x32));
		shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new BitmapDrawable(app.getResources(), icon));
		Bundle metaData = new Bundle();
		metaData.putString("igaworks_app_key", "123456789");
		metaData.putString("igaworks_hash_key", "examplehashkey01");
		metaData.putString("igaworks_market_info", "google");
		metaData.putString("igaworks_reward_server_type", "client");
		// Replaces any meta-data bundle already there rather than merging into it.
		info.applicationInfo.metaData = metaData;
	}

	/**
	 * Follow-up steps are chosen by exact button text, so a button renamed in ExampleActivity
	 * silently loses its follow-up.
	 */
	private void press(String name, Button button) throws Exception {
		System.out.println("\n=== " + name);
		button.performClick();
		settle();
		report(name);
		if (name.equals("Show video ad")) {
			tap("Close");
		} else if (name.equals("Open banner")) {
			tap("Join");
		} else if (name.equals("Show lock screen")) {
			System.out.println("--- the screen goes off");
			// The screen-off broadcast goes to whatever receivers are registered. settle then
			// builds any activity it starts, which becomes top.
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			settle();
			report("Lock screen");
			// the unlock circle covers the middle of the sheet's top strip: the pull starts beside it
			System.out.println("--- pull the sheet up and search \"weather\"");
			// Coordinates are pixels. The xhdpi qualifier makes the screen 720 by 1280, so x 600
			// is near the right edge. The finger goes down at y 1200, nudges to 1180 and is lifted
			// at 500.
			drag(600, 1200, 600, 1180, 600, 500);
			// Climbs from the text field with id 8 to its nearest FavoritesView ancestor, the
			// sheet whose top position shows whether the drag opened it.
			View sheet = top.findViewById(8);
			while (!(sheet instanceof FavoritesView))
				sheet = (View) sheet.getParent();
			System.out.println("sheet top: " + sheet.getTop() + (sheet.getTop() == 0 ? " (open)" : " (closed)"));
			((EditText) top.findViewById(8)).setText("weather");
			// Clicking the view with id 9 after filling the field runs the search; settle then
			// waits for its requests.
			top.findViewById(9).performClick();
			settle();
			report("Search");
		}
	}

	// What a user taps in the dialog on top: the button showing this text.
	private void tap(String text) throws Exception {
		System.out.println("--- tap " + text);
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view.hasOnClickListeners() && ((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				break;
			}
		}
		settle();
		report(text);
	}

	// A finger put down at the first point, moved through the others and lifted at the last.
	private void drag(float... xy) {
		// Events go through the decor view of top, the way the window would deliver them.
		View decor = top.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		// Pairs from index 2 onward are moves; the last pair is both the final move and the lift
		// point. drag(600,1200,600,1180,600,500) gives down at (600,1200), moves to (600,1180) and
		// (600,500), and up at (600,500).
		for (int i = 2; i < xy.length; i += 2)
			decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				xy[xy.length - 2], xy[xy.length - 1], 0));
		// Advances the main looper's clock by 800 ms so animations started by the release run to
		// their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
	}

	// Lets the main looper and the SDK's request threads run until nothing new happens for a while.
	private void settle() throws Exception {
		// Stops after 1500 ms with no new server request, or after 10 s in total. lastRequests
		// starts at -1 so the first pass always counts as a change.
		long deadline = System.currentTimeMillis() + 10000;
		long quietSince = System.currentTimeMillis();
		int lastRequests = -1;
		while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1500) {
			shadowOf(Looper.getMainLooper()).idle();
			startWhatWasStarted();
			int requests = server.requests().size();
			if (requests != lastRequests) {
				lastRequests = requests;
				quietSince = System.currentTimeMillis();
			}
			// Real time passes between passes so the SDK's background threads can send their
			// requests.
			Thread.sleep(50);
		}
		// A last idle runs whatever those threads posted back during the final wait.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Activities and services the SDK started are created, as the system would.
	private void startWhatWasStarted() throws Exception {
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			System.out.println("service started: " + service.getComponent().getClassName());
			Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
			// Each started service is built, created and given one start command with flags 0 and
			// start id 1.
			Robolectric.buildService(type, service).create().startCommand(0, 1);
		}
		Intent intent;
		while ((intent = nextStartedActivity()) != null) {
			// Only activities of this package can be built here. Other intents, such as a URL to
			// view, are printed instead.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
				System.out.println("activity started: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				top = Robolectric.buildActivity(type, intent).setup().get();
			} else {
				System.out.println("intent: " + intent.getAction() + " " + intent.getData());
			}
		}
	}

	private Intent nextStartedActivity() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The application's record is checked first, then the front activity's, since either may
		// hold the started intent.
		return intent != null ? intent : shadowOf(top).getNextStartedActivity();
	}

	private void report(String name) throws Exception {
		// Splitting on "\n" matches write's line ends. Lines before linesSeen were printed by
		// earlier reports.
		String[] lines = example.log.getText().toString().split("\n");
		for (int i = linesSeen; i < lines.length; i++) {
			if (lines[i].length() > 0)
				System.out.println("callback: " + lines[i]);
		}
		linesSeen = lines.length;
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The newest dialog that appeared since the last report, if any.
		Dialog latest = dialogs.size() > dialogsSeen ? dialogs.get(dialogs.size() - 1) : null;
		for (int i = dialogsSeen; i < dialogs.size(); i++) {
			Dialog dialog = dialogs.get(i);
			System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
		}
		dialogsSeen = dialogs.size();
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (int i = toastsSeen; i < toasts.size(); i++) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		toastsSeen = toasts.size();
		List<String> requests = server.requests();
		for (int i = requestsSeen; i < requests.size(); i++) {
			System.out.println("server got: " + requests.get(i));
		}
		requestsSeen = requests.size();
		// The screenshot shows that new dialog while it is still showing, and otherwise the front
		// activity's window.
		View screen = latest != null && latest.isShowing() ? latest.getWindow().getDecorView() : top.getWindow().getDecorView();
		screenshot(name, screen);
	}

	/**
	 * Collects, depth first in child order, the text of every non-empty TextView that is shown.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown())
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	private void screenshot(String name, View view) throws Exception {
		// Falls back to 480 by 800 when the view has not been laid out yet.
		int width = view.getWidth() > 0 ? view.getWidth() : 480;
		int height = view.getHeight() > 0 ? view.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// For example, the third shot for "Show video ad" is saved as 03-show-video-ad.png.
		File file = new File(shots, String.format("%02d-%s.png", ++shot, name.toLowerCase().replace(' ', '-')));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}
}
