/*
 * Tests the favourites sheet of the lock screen, which is dragged open over the cards. Apps are
 * installed in Robolectric's package manager with a launcher filter. Favourites are added through
 * an app list dialog, opened from their cell, removed through a confirm dialog, capped at eight
 * and pruned when uninstalled. They are stored under one preferences key as a JSON object of
 * package names, which the tests read back. A featured app is found by its link tag and clicked.
 */
package com.igaworks.adpopcorn.pluslock.contentcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.igaworks.adpopcorn.pluslock.LockScreenDriver;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.dialog.PlusLockDialogs;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The pull-up sheet: favourite apps in the grid after the phone, browser and camera cells, and
// the featured apps of the contents answer.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesViewTest extends LockScreenDriver {
	private static final String KEY = "pluslock_favorite_app_info_list";

	// An installed app the launcher lists.
	private void install(String packageName) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		// Both the activity and a MAIN/LAUNCHER filter are registered, so a launcher query lists
		// the package.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	// Pulled up from its top strip beside the unlock circle, the sheet opens to the top.
	private PlusLockActivity showSheet() throws Exception {
		PlusLockActivity activity = show();
		// Starts at x 600 near the bottom edge, moves 20 pixels, then drags to y 500. The sheet's
		// top at 0 confirms it opened fully.
		drag(activity, 600, 1200, 600, 1180, 600, 500);
		assertEquals(0, find(activity.getWindow().getDecorView(), FavoritesView.class).get(0).getTop());
		return activity;
	}

	private static GridView grid(PlusLockActivity activity) {
		return find(activity.getWindow().getDecorView(), GridView.class).get(0);
	}

	private static void tap(GridView grid, int position) {
		// The position doubles as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	// Taps the add cell and picks the app from the list that comes up.
	private static void addFavourite(GridView grid, int addCell, String packageName) throws Exception {
		tap(grid, addCell);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlusLockDialogs.AppListDialog);
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
		// Items are matched by package name, and each match gets a click.
		for (int i = 0; i < list.getCount(); i++)
			if (packageName.equals(((com.igaworks.adpopcorn.pluslock.model.LauncherAppModel) list.getItemAtPosition(i)).getPackageName()))
				list.performItemClick(list.getChildAt(i), i, i);
		settle();
	}

	private JSONObject favourites() throws Exception {
		// An empty object stands for no favourites saved yet.
		return new JSONObject(PlusLockPrefs.loadStringData(app, KEY, "{}"));
	}

	@Test
	public void aFavouriteIsAddedAndRemovedAfterTheConfirm() throws Exception {
		install("com.example.maps");
		PlusLockActivity activity = showSheet();
		// Cell 3 is the first add cell, after the three fixed cells, and once added the favourite
		// takes that cell.
		addFavourite(grid(activity), 3, "com.example.maps");
		assertTrue(favourites().has("com.example.maps"));

		// its cell opens it
		tap(grid(activity), 3);
		assertEquals("com.example.maps", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		activity = showSheet();
		GridView grid = grid(activity);
		// After a long press, a tap on the cell brings up the confirm dialog instead of opening
		// the app.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, 3);
		tap(grid, 3);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof PlusLockDialogs.ConfirmDialog);
		String remove = LocalizedStrings.getInstance(app).removeButton;
		// The remove button is found by its localized text.
		find(confirm.getWindow().getDecorView(), Button.class).stream()
				.filter(b -> remove.equals(b.getText().toString())).findFirst().get().performClick();
		assertFalse(favourites().has("com.example.maps"));
		assertFalse(confirm.isShowing());
	}

	@Test
	public void aFavouriteAlreadyThereIsNotAddedTwiceAndOneUninstalledIsDropped() throws Exception {
		install("com.example.maps");
		PlusLockPrefs.saveStringData(app, KEY, "{\"com.example.maps\":\"com.example.maps\",\"com.example.gone\":\"com.example.gone\"}");
		PlusLockActivity activity = showSheet();
		// Opening the sheet dropped the saved package that is not installed.
		assertFalse(favourites().has("com.example.gone"));
		// Cell 4 is the add cell after the one remaining favourite. Picking the same package again
		// only shows a toast and leaves one entry.
		addFavourite(grid(activity), 4, "com.example.maps");
		assertEquals(LocalizedStrings.getInstance(app).shortcutAlreadyAddedMessage, ShadowToast.getTextOfLatestToast());
		assertEquals(1, favourites().length());
	}

	@Test
	public void aNinthFavouriteCannotBeAdded() throws Exception {
		JSONObject stored = new JSONObject();
		for (int i = 1; i <= 8; i++) {
			install("com.example.app" + i);
			stored.put("com.example.app" + i, "com.example.app" + i);
		}
		install("com.example.app9");
		PlusLockPrefs.saveStringData(app, KEY, stored.toString());
		PlusLockActivity activity = showSheet();
		// the add cell after the eighth brings no list of apps to add
		tap(grid(activity), 11);
		settle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof PlusLockDialogs.AppListDialog);
		assertEquals(8, favourites().length());
	}

	@Test
	public void aFeaturedAppOpensItsLink() throws Exception {
		PlusLockActivity activity = showSheet();
		View featured = activity.getWindow().getDecorView()
				.findViewWithTag("market://details?id=com.example.absentgame");
		featured.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=com.example.absentgame", opened.getDataString());
		assertTrue(activity.isFinishing());
	}
}
