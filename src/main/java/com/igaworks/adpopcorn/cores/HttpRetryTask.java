package com.igaworks.adpopcorn.cores;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an HttpRequestThread's request again, from asking for the advertising id on, and ends the
 * timer that ran it.
 */
class HttpRetryTask extends TimerTask {
	final HttpRequestThread thread;
	final Timer timer;

	HttpRetryTask(HttpRequestThread thread, Timer timer) {
		this.thread = thread;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Cancelling first makes the timer fire once; the request then runs on the timer's thread.
		timer.cancel();
		thread.run();
	}
}
