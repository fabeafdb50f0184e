package com.weltelin.RusCabDriver.model;

import b.a.b.a.c_2;

public class SupportChat {
	@c_2("to")
	private int mTo = 1;
	@c_2("text")
	private String mText;
	@c_2("datetime")
	private long mDateTimeUnix;
	@c_2("support_name")
	private String mSupportNickName;

	/**
	 * The constructor always sets mTo, so the default of 1 only applies to instances built some
	 * other way. mSupportNickName stays null until its setter is called.
	 */
	public SupportChat(String text, long datetime, int to) {
		mText = text;
		mDateTimeUnix = datetime;
		mTo = to;
	}

	public long getDateTimeUnix() {
		return mDateTimeUnix;
	}
	
	public String getSupportNickName() {
		return mSupportNickName;
	}

	public String getText() {
		return mText;
	}

	public int getTo() {
		return mTo;
	}

	public void setDateTimeUnix(long unixTime) {
		mDateTimeUnix = unixTime;
	}
	
	public void setSupportNickName(String supportNickName) {
		mSupportNickName = supportNickName;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setTo(int to) {
		mTo = to;
	}
}
