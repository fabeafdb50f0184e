/*
 * One support-chat message, bound by Gson to the JSON keys to, text, datetime and support_name.
 * The constructor fills text, time and recipient. The support name stays null until
 * setSupportNickName or deserialization sets it.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class SupportChat {
	@SerializedName("to")
	private int mTo = 1;
	@SerializedName("text")
	private String mText;
	@SerializedName("datetime")
	private long mDateTimeUnix;
	@SerializedName("support_name")
	private String mSupportNickName;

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
