package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

// What the dialog tests look at: the dialogs shown, their texts and their buttons.
class DialogViews {

	// Runs the main looper until the condition holds, for at most 5 s
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean() || System.currentTimeMillis() > deadline) {
				break;
			}
			Thread.sleep(20);
		}
		// The condition is checked again after the loop, so a condition met at the deadline still
		// passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	// The index-th dialog of this type shown in the test, or null
	static <T extends Dialog> T find(Class<T> type, int index) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// index counts down only over dialogs of the given type.
			if (type.isInstance(dialog) && index-- == 0) {
				return type.cast(dialog);
			}
		}
		return null;
	}

	static <T extends Dialog> T waitForDialog(Class<T> type, int index) throws InterruptedException {
		// find runs again after the wait because the lambda's result is not kept.
		waitFor(() -> find(type, index) != null);
		return find(type, index);
	}

	static List<String> texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	/**
	 * The walk is depth-first, so a parent's own text comes before its children's texts.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	// Clicks the visible, clickable view showing exactly this text
	static void click(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			// findViewsWithText matches on a case-insensitive substring, so the exact text is
			// compared here. The first clickable match is the one clicked.
			if (view.hasOnClickListeners() && ((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}
}
