/*
 * A plain holder with one getter and setter pair per field. The points are kept as text, and each
 * field is false, 0 or null until set.
 */
package com.igaworks.adpopcorn.pluslock.model;

// The user's reward history: the gauge, the points gathered and their unit.
public class RewardHistoryModel {
	private int gauge;
	private String point;
	private String unit;
	private boolean hasGauge;

	public int getGauge() {
		return gauge;
	}

	public void setGauge(int gauge) {
		this.gauge = gauge;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isHasGauge() {
		return hasGauge;
	}

	public void setHasGauge(boolean hasGauge) {
		this.hasGauge = hasGauge;
	}
}
