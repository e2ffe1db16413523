/*
 * Builds a screen in code with one button per SDK call and a text log beneath them. Every SDK
 * listener reports through write. The buttons share some state. rewardItems is filled by the
 * reward listener and read by "Confirm first reward", so that button only has a key to send after
 * a reward list has arrived. One activation callback serves both the activate and the deactivate
 * buttons. ExampleLauncher relies on this layout: it reads the log and finds the buttons as the
 * log's siblings.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.SettingsStore;
import com.igaworks.adpopcorn.cores.common.APError;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.model.ResultModel;
import com.igaworks.adpopcorn.pluslock.model.RewardHistoryModel;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockResultCallback;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockRewardHistoryCallback;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

/**
 * The host app's part: a button per SDK job, each calling the SDK's public call and writing every
 * listener callback it gets into the log view.
 */
public class ExampleActivity extends Activity {
	/**
	 * Campaign key handed to openBanner by the "Open banner" button.
	 */
	public static final String BANNER_CAMPAIGN_KEY = "banner-campaign-1";

	/**
	 * Package-private rather than private because ExampleLauncher reads its text and climbs to its
	 * parent to find the buttons.
	 */
	TextView log;
	private LinearLayout buttons;
	/**
	 * The last item array given to onGetRewardInfo. It is null until the first delivery and
	 * replaced whole on each one.
	 */
	private IgawRewardItem[] rewardItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		log = new TextView(this);
		ScrollView scroll = new ScrollView(this);
		// The buttons and the log share one vertical layout inside the scroll view, so a long log
		// scrolls with them.
		scroll.addView(buttons);

		// Final so the anonymous listeners below can capture it. The user id and reward listener
		// are set before any button exists, so they are in place for every call.
		final SettingsStore sdk = SettingsStore.getInstance(this);
		sdk.setUsn("example-user");
		sdk.setRewardItemEventListener(new IgawRewardItemEventListener() {
			public void onGetRewardInfo(boolean success, String message, IgawRewardItem[] items) {
				// Stored before logging so a later "Confirm first reward" press sees this list.
				rewardItems = items;
				StringBuilder text = new StringBuilder();
				// Each item becomes " [key name xquantity]". For example, key k1, name Gem and
				// quantity 3 give " [k1 Gem x3]".
				for (IgawRewardItem item : items) {
					text.append(" [").append(item.getRewardKey()).append(' ').append(item.getName()).append(" x")
							.append(item.getQuantity()).append(']');
				}
				// The item text follows the message directly; each piece already starts with a
				// space.
				write("onGetRewardInfo " + success + " " + message + text);
			}

			public void onDidGiveRewardItemResult(boolean success, String itemName, int quantity, String rewardKey) {
				write("onDidGiveRewardItemResult " + success + " " + itemName + " x" + quantity + " " + rewardKey);
			}
		});

		addButton("Load video ad", new View.OnClickListener() {
			public void onClick(View v) {
				sdk.loadVideoAd(ExampleActivity.this, new IAPLoadVideoAdEventListener() {
					public void OnLoadVideoAdSuccess() {
						write("OnLoadVideoAdSuccess");
					}

					public void OnLoadVideoAdFailure(APError error) {
						// Failures log the error code and message taken from APError.
						write("OnLoadVideoAdFailure " + error.getErrorCode() + " " + error.getErrorMessage());
					}
				});
			}
		});
		addButton("Show video ad", new View.OnClickListener() {
			public void onClick(View v) {
				// Showing has three outcomes, and the close is logged separately from success and
				// failure.
				sdk.showVideoAd(ExampleActivity.this, new IAPShowVideoAdEventListener() {
					public void OnShowVideoAdSuccess() {
						write("OnShowVideoAdSuccess");
					}

					public void OnShowVideoAdFailure(APError error) {
						write("OnShowVideoAdFailure " + error.getErrorCode() + " " + error.getErrorMessage());
					}

					public void OnVideoAdClose() {
						write("OnVideoAdClose");
					}
				});
			}
		});
		addButton("Open banner", new View.OnClickListener() {
			public void onClick(View v) {
				sdk.openBanner(ExampleActivity.this, BANNER_CAMPAIGN_KEY);
			}
		});
		addButton("Open promotion", new View.OnClickListener() {
			public void onClick(View v) {
				sdk.openPromotion(ExampleActivity.this);
			}
		});
		addButton("Fetch rewards", new View.OnClickListener() {
			public void onClick(View v) {
				// This call has no listener of its own; anything it produces shows up in the log
				// only through the reward listener registered above.
				sdk.sendPendingClientReward();
			}
		});
		addButton("Confirm first reward", new View.OnClickListener() {
			public void onClick(View v) {
				// Guards both "nothing fetched yet" (null) and an empty delivery, so index 0 is
				// only read when it exists.
				if (rewardItems == null || rewardItems.length == 0) {
					write("no reward fetched yet");
				} else {
					// Only the first item's key is confirmed; any further items stay unconfirmed.
					sdk.didGiveRewardItem(rewardItems[0].getRewardKey());
				}
			}
		});
		// Shared by activate and deactivate. It logs the result, or "null" if none came, plus the
		// activation flag read back from PlusLockPrefs when the callback runs.
		final IPlusLockResultCallback activation = new IPlusLockResultCallback() {
			public void onResult(ResultModel result) {
				write("lock screen onResult " + (result == null ? "null" : result.isResult() + " test=" + result.isTest())
						+ ", activated=" + PlusLockPrefs.isActivatedForThisPackage(ExampleActivity.this));
			}
		};
		addButton("Activate lock screen", new View.OnClickListener() {
			public void onClick(View v) {
				PlusLockPrefs.updateActivation(ExampleActivity.this, true, activation);
			}
		});
		addButton("Reward history", new View.OnClickListener() {
			public void onClick(View v) {
				PlusLockPrefs.requestRewardHistory(ExampleActivity.this, new IPlusLockRewardHistoryCallback() {
					public void onResult(RewardHistoryModel history) {
						// A null history is logged as "null" instead of its three fields.
						write("reward history " + (history == null ? "null"
								: "gauge=" + history.getGauge() + " point=" + history.getPoint() + " unit=" + history.getUnit()));
					}
				});
			}
		});
		addButton("Show lock screen", new View.OnClickListener() {
			public void onClick(View v) {
				PlusLockPrefs.startLockScreenService(ExampleActivity.this);
			}
		});
		addButton("Deactivate lock screen", new View.OnClickListener() {
			public void onClick(View v) {
				PlusLockPrefs.updateActivation(ExampleActivity.this, false, activation);
			}
		});
		// Added after every button so it sits at the bottom. The launcher walks this same layout
		// and skips it because it is not a Button.
		buttons.addView(log);
		setContentView(scroll);
	}

	/**
	 * Appends in call order, so the on-screen order, and the order the launcher presses them in,
	 * is the order of the addButton calls above.
	 */
	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		buttons.addView(button);
	}

	/**
	 * runOnUiThread runs at once on the UI thread and posts otherwise, so the view is only touched
	 * from the UI thread. Each line ends in "\n", which the launcher splits on.
	 */
	void write(final String line) {
		runOnUiThread(new Runnable() {
			public void run() {
				log.append(line + "\n");
			}
		});
	}
}
