/*
 * A plain holder with one getter and setter pair per field. Fields stay false, 0 or null until
 * their setters run.
 */
package com.igaworks.adpopcorn.pluslock.model;

// Answer of the lock-screen server to a request: IsTest, Result, ResultCode, ResultMsg, Gauge.
public class ResultModel {
	private boolean test;
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private int gauge;

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	/**
	 * The Result flag, kept apart from the numeric resultCode and the message text.
	 */
	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public int getGauge() {
		return gauge;
	}

	public void setGauge(int gauge) {
		this.gauge = gauge;
	}
}
