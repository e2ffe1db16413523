/*
 * Robolectric tests of the client-side reward flow against a stub AdServer that serves
 * stubs/server/data. Each test clears the SDK statics, builds an activity and starts the server.
 * OfferwallHost then puts the manifest meta-data in place before SettingsStore is built. The
 * listener turns each callback into a string in events, and tests check those strings after
 * pumping the main looper. query decodes the Base64 q of a recorded GET so its signed fields can
 * be checked against an HMAC-MD5 computed here.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class CoreSettingsRewardTest {
	private AdServer server;
	private Activity activity;
	/**
	 * Callbacks are appended in arrival order, and the tests read them by index.
	 */
	private final List<String> events = new ArrayList<String>();

	/** The app's reward listener, writing what it hears into events. */
	private final IgawRewardItemEventListener listener = new IgawRewardItemEventListener() {
		public void onGetRewardInfo(boolean success, String message, IgawRewardItem[] items) {
			StringBuilder text = new StringBuilder("info " + success + " " + message);
			for (IgawRewardItem item : items) {
				text.append(" ").append(item.getRewardKey()).append(":").append(item.getName()).append(":")
						.append(item.getQuantity());
			}
			events.add(text.toString());
		}

		public void onDidGiveRewardItemResult(boolean success, String itemName, int quantity, String rewardKey) {
			events.add("given " + success + " " + itemName + " " + quantity + " " + rewardKey);
		}
	};

	@Before
	public void setUp() throws Exception {
		// The SDK instance is cleared first, so the getInstance call in each test builds a new
		// store from that test's own meta-data.
		OfferwallHost.forgetSdk();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = AdServer.start(new File("stubs/server/data"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The meta-data must be in place before getInstance, which reads it when building the store.
	 */
	private SettingsStore clientRewardApp() {
		OfferwallHost.clientApp(activity);
		SettingsStore store = SettingsStore.getInstance(activity);
		store.setUsn("user-7");
		store.setRewardItemEventListener(listener);
		return store;
	}

	/** The decoded q of the request to the given endpoint, as its key/value pairs. */
	private Map<String, String> query(String endpoint) {
		for (String request : server.requests()) {
			if (request.startsWith("GET /ap/v3/sdk/media/mediaservice.svc/" + endpoint + "?q=")) {
				// Takes the text between ?q= and the last space of the recorded request line,
				// which is the encoded query alone.
				String q = request.substring(request.indexOf("?q=") + 3, request.lastIndexOf(' '));
				Map<String, String> pairs = new LinkedHashMap<String, String>();
				for (String pair : new String(Base64.decode(q, Base64.DEFAULT), StandardCharsets.UTF_8).split("&")) {
					// Each pair is split at its first '=' only, so a value that itself contains
					// '=' keeps it. A repeated key keeps its last value.
					pairs.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				}
				return pairs;
			}
		}
		// If no request matches, the failure message lists every request the server saw.
		throw new AssertionError("no " + endpoint + " in " + server.requests());
	}

	/**
	 * Returns lowercase hex, two digits per byte, so the 16-byte MD5 result gives 32 characters.
	 */
	private static String hmacMd5(String key, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	@Test
	public void pendingRewardsReachTheListenerWithTheirKeys() throws Exception {
		clientRewardApp().sendPendingClientReward();

		// await idles the main looper until the single info callback has arrived, failing after 5
		// s.
		OfferwallHost.await(() -> events.size() == 1);
		assertEquals("info true 2 rewards pending rk-1001:Gold:100 rk-1002:Gem:5", events.get(0));
	}

	@Test
	public void confirmingSendsTheKeyAndGetsTheItemBack() throws Exception {
		SettingsStore store = clientRewardApp();
		store.sendPendingClientReward();
		OfferwallHost.await(() -> events.size() == 1);

		store.didGiveRewardItem("rk-1001");
		OfferwallHost.await(() -> events.size() == 2);
		assertEquals("given true Gold 100 rk-1001", events.get(1));

		Map<String, String> pending = query("GetPendingClientReward");
		String cv = pending.get("cv");
		assertEquals("123456789", pending.get("media_key"));
		assertEquals("user-7", pending.get("usn"));
		// cv is a millisecond timestamp that must lie within a minute of now.
		assertTrue(cv, Math.abs(Long.parseLong(cv) - System.currentTimeMillis()) < 60000);
		// The pending request's sign is the HMAC over media_key, usn and cv joined with no
		// separator, keyed with the hash key.
		assertEquals(hmacMd5("hash-abc", "123456789" + "user-7" + cv), pending.get("sign"));
		assertEquals(store.getParameter().getAdId(), pending.get("google_ad_id"));

		// the completion is signed over the pending answer's timestamp and the reward key
		Map<String, String> complete = query("CompletePendingClientReward");
		assertEquals("rk-1001", complete.get("rkey"));
		assertEquals("123456789", complete.get("media_key"));
		assertEquals("user-7", complete.get("usn"));
		assertEquals(cv, complete.get("cv"));
		assertEquals(hmacMd5("hash-abc", "123456789" + "user-7" + cv + "rk-1001"), complete.get("sign"));

		// The Unity variant also completes a reward and produces a third event.
		store.didGiveRewardItemForUnity("rk-1002", "unity-user");
		OfferwallHost.await(() -> events.size() == 3);
		assertEquals("given true Gold 100 rk-1002", events.get(2));
	}

	@Test
	public void nothingIsFetchedWithoutClientRewardsAListenerOrAHashKey() throws Exception {
		// First case: the reward server type is missing, so client rewards are off and nothing is
		// fetched.
		OfferwallHost.metaData(activity, "igaworks_app_key", "123456789", "igaworks_hash_key", "hash-abc");
		SettingsStore store = SettingsStore.getInstance(activity);
		store.setRewardItemEventListener(listener);
		store.sendPendingClientReward();

		OfferwallHost.forgetSdk();
		// Second case: client rewards are on but no listener is set.
		OfferwallHost.clientApp(activity);
		SettingsStore.getInstance(activity).sendPendingClientReward();

		// without a hash key nothing is signed, so no signature is marked as failed
		OfferwallHost.forgetSdk();
		OfferwallHost.metaData(activity, "igaworks_app_key", 123456789, "igaworks_market_info", "google",
				"igaworks_reward_server_type", "client");
		// The signature result is preset to true, so the assertion below shows that this fetch
		// left it unchanged.
		SignatureResult.setSigResult(true);
		SettingsStore unsigned = SettingsStore.getInstance(activity);
		unsigned.setRewardItemEventListener(listener);
		unsigned.sendPendingClientReward();
		assertTrue(unsigned.getParameter().isInitialized());
		assertTrue(SignatureResult.getSigResult());

		// The pause lets any request from a background thread reach the server. The looper then
		// runs once before both lists are checked for emptiness.
		Thread.sleep(300);
		OfferwallHost.await(() -> true);
		assertEquals("[]", server.requests().toString());
		assertEquals("[]", events.toString());
	}
}
