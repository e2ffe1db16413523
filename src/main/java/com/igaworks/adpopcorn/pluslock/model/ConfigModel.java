package com.igaworks.adpopcorn.pluslock.model;

// The lock screen's config answer: CPH and RPL.
public class ConfigModel {
	private int cph;
	private long rpl;

	public void setCph(int cph) {
		this.cph = cph;
	}

	/**
	 * 0 until setRpl is called.
	 */
	public long getRpl() {
		return rpl;
	}

	public void setRpl(long rpl) {
		this.rpl = rpl;
	}
}
