package com.igaworks.adpopcorn.cores;

import java.util.TimerTask;

/**
 * Runs an HttpRequestThread's request again, from asking for the advertising id on.
 */
class HttpRetryTask extends TimerTask {
	final HttpRequestThread thread;

	HttpRetryTask(HttpRequestThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.run();
	}
}
