/*
 * Runs in three asynchronous steps: onCreate sets up a black fullscreen root, requestConfig
 * fetches the config, and its callback starts requestContents, whose callback builds every view.
 * The views exist only after both answers, which is why the lifecycle methods, updateAdContents
 * and redirectContentsScreen null-check contentsLayout and lockerLayout. currentIndex is the only
 * navigation state; getContents and updateAdContents keep it within 0 to count-1 with modular
 * arithmetic, and the static plusLockActivity keeps at most one live instance.
 */
package com.igaworks.adpopcorn.pluslock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.contentcard.ContentsCardUILayout;
import com.igaworks.adpopcorn.pluslock.contentcard.LockerLayout;
import com.igaworks.adpopcorn.pluslock.contentcard.PlusLockItemView;
import com.igaworks.adpopcorn.pluslock.converter.JsonConverter;
import com.igaworks.adpopcorn.pluslock.model.AdItemModel;
import com.igaworks.adpopcorn.pluslock.model.ConfigModel;
import com.igaworks.adpopcorn.pluslock.model.LockContentModel;
import com.igaworks.adpopcorn.pluslock.net.PlusLockNetwork;
import com.igaworks.adpopcorn.pluslock.net.PlusLockResponseListener;
import com.igaworks.adpopcorn.pluslock.util.BitmapUtils;
import com.igaworks.adpopcorn.pluslock.util.IdentityUtils;
import com.igaworks.adpopcorn.pluslock.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The lock screen the service shows: it fetches the config and the cards, then shows the cards
 * with the unlock bar and its pull-up sheet over them and the app's row on top. The cards go
 * round: getContents gives the previous (0), current (1) and next (2) card.
 */
public class PlusLockActivity extends Activity {
	/**
	 * Cleared in onDestroy only while it still points to this instance, so an older screen's
	 * destroy does not drop a newer screen's reference.
	 */
	public static PlusLockActivity plusLockActivity;

	private final String logTag = "PlusLockActivity";
	private FrameLayout rootLayout;
	private ContentsCardUILayout contentsLayout;
	private LockerLayout lockerLayout;
	private ArrayList contents = new ArrayList();
	private int currentIndex = 0;
	private ConfigModel config;
	private String pointUnit = "";
	private int screenWidth, screenHeight;
	private double widthScale, heightScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A lock screen shown again replaces the one still open.
		if (plusLockActivity != null)
			plusLockActivity.finish();
		plusLockActivity = this;
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_SHOW_WHEN_LOCKED draws this window over the keyguard, so the lock screen appears
		// without the device being unlocked.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The width and height ratios read after BitmapUtils.init scale the margins and sizes
		// passed to the card and locker views.
		BitmapUtils.init(this);
		widthScale = BitmapUtils.getWidthRatio();
		heightScale = BitmapUtils.getHeightRatio();

		rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);
		setContentView(rootLayout);
		requestConfig();
	}

	private Map<String, String> createParams() {
		IdentityUtils identity = IdentityUtils.getInstance(this);
		Map<String, String> values = new HashMap<String, String>();
		values.put("media_key", identity.getAppKey(this));
		values.put("usn", identity.getUsn(this));
		values.put("google_ad_id", identity.getAdid(this));
		return values;
	}

	private void requestConfig() {
		new PlusLockNetwork(this).sendRequest(1, createParams(), true, new PlusLockResponseListener() {
			@Override
			public void onResponse(int request, String data, long size) {
				// Contents are requested whatever the config answer held; if config ends up null,
				// updateCardState uses 0 for the unlock reward.
				config = JsonConverter.parseConfigModel(data);
				requestContents();
			}
		});
	}

	// Without an answer the lock screen still shows, with the default card.
	private void requestContents() {
		new PlusLockNetwork(this).sendRequest(2, createParams(), true, new PlusLockResponseListener() {
			@Override
			public void onResponse(int request, String data, long size) {
				// The answer can arrive after the lock screen has started closing; building views
				// then would attach them to a finishing activity.
				if (isFinishing())
					return;
				LockContentModel model = JsonConverter.parseContentModel(data);
				if (model != null) {
					if (model.getContents() != null)
						contents = JsonConverter.parseAdItems(PlusLockActivity.this, model.getContents());
					if (model.getRewardUnit() != null)
						pointUnit = model.getRewardUnit();
				}
				Logger.log(PlusLockActivity.this, logTag, "contents : " + contents.size(), 2);
				// An empty or unparsed answer leaves contents empty, so getContents returns null
				// and the bar and card fall back to type 0 and reward 0.
				buildLayout();
			}
		});
	}

	private void buildLayout() {
		ArrayList contentKeys = new ArrayList();
		ArrayList featured = new ArrayList();
		for (int i = 0; i < contents.size(); i++) {
			AdItemModel item = (AdItemModel) contents.get(i);
			if (item.getVideoContent() != null)
				contentKeys.add(item.getVideoContent().getContentKey());
			// The install and execute cards are the sheet's featured apps.
			if (item.getContentType() == 6 || item.getContentType() == 7 || item.getContentType() == 12)
				featured.add(item);
		}
		contentsLayout = new ContentsCardUILayout(this, screenWidth, screenHeight, widthScale, heightScale,
				pointUnit, contentKeys, 0);
		contentsLayout.loadBackground();
		rootLayout.addView(contentsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		PlusLockItemView itemView = new PlusLockItemView(this, 0, widthScale, heightScale);
		// The child with id 1 is cast to a TextView and receives the app's label.
		TextView appName = (TextView) itemView.findViewById(1);
		appName.setText(getApplicationInfo().loadLabel(getPackageManager()));
		appName.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Side margins scale with the width ratio; for example, a ratio of 1.5 gives 45 pixels on
		// each side.
		itemParams.leftMargin = (int) (30 * widthScale);
		itemParams.rightMargin = (int) (30 * widthScale);
		rootLayout.addView(itemView, itemParams);

		AdItemModel current = getContents(1);
		lockerLayout = new LockerLayout(this, current == null ? 0 : current.getContentType(), screenWidth,
				widthScale, heightScale, featured, 1);
		rootLayout.addView(lockerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// updateCardState uses lockerLayout, so it can run only after the locker has been created
		// above.
		updateCardState();
		// Slots 0, 1 and -1 get the current, next and previous card; with one card all three hold
		// the same item, and with none all get null.
		contentsLayout.bindContent(getContents(1), 0);
		contentsLayout.bindContent(getContents(2), 1);
		contentsLayout.bindContent(getContents(0), -1);
	}

	// The bar and the card's side panels follow the current card: the unlock side shows the
	// reward per unlock, the card side the card's own reward, or for a watched video its action.
	private void updateCardState() {
		AdItemModel item = getContents(1);
		int type = 0;
		long reward = 0;
		boolean completed = false;
		if (item != null) {
			type = item.getContentType();
			reward = item.getRewardPoint();
			// A video counts as watched when its content key is in the saved completed-video list.
			if (item.getVideoContent() != null)
				completed = PlusLockPrefs.isExistData(this, "pluslock_already_complete_video_list",
						item.getVideoContent().getContentKey());
		}
		long unlockReward = config == null ? 0 : config.getRpl();
		lockerLayout.setLockType(type);
		lockerLayout.updateLabels(unlockReward, pointUnit, reward, pointUnit, completed);
		contentsLayout.updateRewardView(false, type, unlockReward, reward, pointUnit, pointUnit);
	}

	public AdItemModel getContents(int which) {
		int count = contents.size();
		if (count == 0)
			return null;
		// Adding count before the modulo keeps the index non-negative for the previous card: with
		// 4 cards and currentIndex 0, which 0 gives (0+0-1+4)%4 = 3, the last card.
		return (AdItemModel) contents.get((currentIndex + which - 1 + count) % count);
	}

	// forward: the next card becomes the current one; otherwise the previous one does.
	public void updateAdContents(boolean forward) {
		int count = contents.size();
		if (count == 0)
			return;
		// Going back adds count-1 instead of subtracting 1, so the result stays non-negative: with
		// 4 cards, going back from index 0 gives 3, and going forward from index 3 gives 0.
		currentIndex = (currentIndex + (forward ? 1 : count - 1)) % count;
		// Before the layout is built only the index moves; the labels catch up when buildLayout
		// calls updateCardState.
		if (lockerLayout != null)
			updateCardState();
	}

	public void unlockScreen() {
		finish();
	}

	// The current card's link; a card without one slides back.
	public void redirectContentsScreen() {
		AdItemModel item = getContents(1);
		if (item != null && item.getLinkUrl() != null && item.getLinkUrl().length() > 0)
			openSpecificRedirectURL(item.getLinkUrl());
		else if (contentsLayout != null)
			contentsLayout.resetLayout(false);
	}

	public void openSpecificRedirectURL(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Logger.log(this, logTag, "openSpecificRedirectURL : " + e, 1);
		}
		// The lock screen closes even when no activity could open the URL.
		finish();
	}

	// Asks for a watched video's reward; the app's reward callback hears when it was paid.
	public void sendVideoAdRewardRequest(String rewardKey, String contentKey) {
		Map<String, String> values = createParams();
		values.put("reward_key", rewardKey);
		values.put("contents_key", contentKey);
		new PlusLockNetwork(this).sendRequest(3, values, true, new PlusLockResponseListener() {
			@Override
			public void onResponse(int request, String data, long size) {
				// A null answer or a false result leaves listeners unnotified, and nothing is
				// retried.
				if (data != null && JsonConverter.parseResultModel(data).isResult())
					PlusLockPrefs.notifyChanged();
			}
		});
	}

	// Opens this app; finish also closes the lock screen.
	public void startApplication(boolean finish) {
		try {
			// getLaunchIntentForPackage returns null for a package with no launcher activity;
			// addFlags then throws, the catch logs it, and nothing is started.
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Logger.log(this, logTag, "startApplication : " + e, 1);
		}
		if (finish)
			finish();
	}

	public void requestKeywordCollect(String keyword) {
		Map<String, String> values = createParams();
		values.put("keyword", keyword);
		// Sent without a listener, so the answer is ignored.
		new PlusLockNetwork(this).sendRequest(4, values, true, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contentsLayout != null)
			contentsLayout.resume();
	}

	@Override
	protected void onPause() {
		if (contentsLayout != null)
			contentsLayout.pause();
		// lockerLayout and contentsLayout are null until the contents answer arrives, hence the
		// checks here and in onDestroy.
		if (lockerLayout != null)
			lockerLayout.hideLockerView();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (contentsLayout != null)
			contentsLayout.release();
		if (lockerLayout != null)
			lockerLayout.endTouch();
		if (plusLockActivity == this)
			plusLockActivity = null;
		super.onDestroy();
	}
}
