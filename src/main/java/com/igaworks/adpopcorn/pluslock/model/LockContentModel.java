/*
 * A holder filled through setters. Only the contents text and the reward unit can be read back
 * here. The valid date is the one field the setter converts rather than storing as given.
 */
package com.igaworks.adpopcorn.pluslock.model;

import com.igaworks.adpopcorn.pluslock.util.DateUtils;

// The lock screen's contents answer; contents is the text of the item array that
// JsonConverter.parseAdItems reads.
public class LockContentModel {
	private String contents;
	private String contentsRollingOrder;
	private int gauge;
	private boolean hasGauge;
	/**
	 * Holds milliseconds converted from the ticks given to setValidDateTimeTicks, not the ticks
	 * themselves.
	 */
	private long validDateTime;
	private long rpl;
	private String maxGaugeReward;
	private String rewardUnit;
	private String defaultImg;
	private String commonAuth;

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setContentsRollingOrder(String contentsRollingOrder) {
		this.contentsRollingOrder = contentsRollingOrder;
	}

	public void setGauge(int gauge) {
		this.gauge = gauge;
	}

	public void setHasGauge(boolean hasGauge) {
		this.hasGauge = hasGauge;
	}

	// .NET ticks, as the server sends them.
	public void setValidDateTimeTicks(long ticks) {
		// The conversion happens once, on set, so no getter has to know the tick units.
		this.validDateTime = DateUtils.getInstance().ticksToMillis(ticks);
	}

	public void setRpl(long rpl) {
		this.rpl = rpl;
	}

	public void setMaxGaugeReward(String maxGaugeReward) {
		this.maxGaugeReward = maxGaugeReward;
	}

	public String getRewardUnit() {
		return rewardUnit;
	}

	public void setRewardUnit(String rewardUnit) {
		this.rewardUnit = rewardUnit;
	}

	public void setDefaultImg(String defaultImg) {
		this.defaultImg = defaultImg;
	}

	public void setCommonAuth(String commonAuth) {
		this.commonAuth = commonAuth;
	}
}
