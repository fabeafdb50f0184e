/*
 * Keeps the current session's state in memory. It holds whether the user acts as client, a token
 * string, registration and login flags, and unread-notification and unread-chat flags kept
 * separately for the client and driver sides. Each field has a getter and a setter with no checks
 * or side effects. A fresh Session is in client mode, with an empty token and every flag false.
 */
package com.weltelin.RusCabDriver.model;

public class Session {
	/**
	 * Starts true, so a new session is in client mode until setClient(false) is called.
	 */
	private boolean mClient = true;
	/**
	 * Starts as an empty string rather than null, so getToken() on a fresh session returns "".
	 * setToken still stores whatever it is given, null included.
	 */
	private String mToken = "";
	private boolean mRegistered = false;
	private boolean mLogin = false;
	/**
	 * The notification, support-chat and chat flags come in client/driver pairs, and setting one
	 * flag never changes its counterpart.
	 */
	private boolean mNotificationPresentForClient = false;
	private boolean mNotificationPresentForDriver = false;
	private boolean mUnreadSupportChatForClientPresent = false;
	private boolean mUnreadSupportChatForDriverPresent = false;
	private boolean mUnreadChatClientWithDrivers = false;
	private boolean mUnreadChatDriverWithClients = false;
	/**
	 * Has no initializer, but as a boolean field it is false by default, like the other flags.
	 */
	private boolean mNewOrdersReceived;

	public String getToken() {
		return mToken;
	}

	public boolean isClient() {
		return mClient;
	}

	public boolean isLogin() {
		return mLogin;
	}

	public boolean isNewOrdersReceived() {
		return mNewOrdersReceived;
	}

	public boolean isNotificationPresentForClient() {
		return mNotificationPresentForClient;
	}

	public boolean isNotificationPresentForDriver() {
		return mNotificationPresentForDriver;
	}

	public boolean isRegistered() {
		return mRegistered;
	}

	public boolean isUnreadChatClientWithDrivers() {
		return mUnreadChatClientWithDrivers;
	}

	public boolean isUnreadChatDriverWithClients() {
		return mUnreadChatDriverWithClients;
	}

	public boolean isUnreadSupportChatForClientPresent() {
		return mUnreadSupportChatForClientPresent;
	}

	public boolean isUnreadSupportChatForDriverPresent() {
		return mUnreadSupportChatForDriverPresent;
	}

	public void setClient(boolean isClient) {
		mClient = isClient;
	}

	public void setLogin(boolean login) {
		mLogin = login;
	}

	public void setNewOrdersReceived(boolean newOrdersReceived) {
		mNewOrdersReceived = newOrdersReceived;
	}

	public void setNotificationPresentForClient(boolean newNotificationPresentForClient) {
		mNotificationPresentForClient = newNotificationPresentForClient;
	}

	public void setNotificationPresentForDriver(boolean newNotificationPresentForDriver) {
		mNotificationPresentForDriver = newNotificationPresentForDriver;
	}

	public void setRegistered(boolean newRegistered) {
		mRegistered = newRegistered;
	}

	public void setToken(String newToken) {
		mToken = newToken;
	}

	public void setUnreadChatClientWithDrivers(boolean newUnreadChatClientWithDrivers) {
	mUnreadChatClientWithDrivers = newUnreadChatClientWithDrivers;
	}

	public void setUnreadChatDriverWithClients(boolean newUnreadChatDriverWithClients) {
		mUnreadChatDriverWithClients = newUnreadChatDriverWithClients;
		}

	public void setUnreadSupportChatForClientPresent(boolean newUnreadSupportChatForClientPresent) {
		mUnreadSupportChatForClientPresent = newUnreadSupportChatForClientPresent;
	}

	public void setUnreadSupportChatForDriverPresent(boolean newUnreadSupportChatForDriverPresent) {
		mUnreadSupportChatForDriverPresent = newUnreadSupportChatForDriverPresent;
	}
}
