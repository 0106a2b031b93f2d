/*
 * Process-wide cache of the signed-in user's fields. When its field is null, each getter reads a
 * string from SharedPreUtils under a fixed key, decrypts it with AESencrypt.decrypt2PHP and the
 * key from CreateCode, and keeps the result. Setters replace only the cached value. clear() nulls
 * every field so that the next getter calls reload from storage. All instance methods lock the
 * single object returned by getInstance.
 */
package com.obnorex.petcircle.config;

import android.content.Context;

import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;

public class UserConfig {
	private UserConfig() {

	}

	private static UserConfig mUserConfig;

	private String userKey, isLogin, userId, loginToken, userName, phoneNo, headImageUrl;

	/**
	 * If reading or decrypting throws, the stack trace is printed and the field stays null, so the
	 * next call tries again.
	 */
	public synchronized String getUserKey(Context context) {
		if (userKey == null) {
			try {
				userKey = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("userkey", context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userKey;
	}

	/**
	 * This sets only the cached copy; nothing in this class writes it to storage, and clear()
	 * discards it.
	 */
	public synchronized void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public synchronized String getLogin(Context context) {
		if (isLogin == null) {
			try {
				isLogin = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("islogin", context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isLogin;
	}
	public synchronized boolean isLogin(Context context){
		// Returns true only when the decrypted flag equals "isLogin". The second getLogin call
		// reuses the field when the first call filled it.
		return StringUtils.isEmpty2(getLogin(context))?false:getLogin(context).equals("isLogin");
	}

	public synchronized String getUserId(Context context) {
		if (userId == null) {
			try {
				userId = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("userid", context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userId;
	}

	public synchronized void setUserId(String userId) {
		this.userId = userId;
	}

	public synchronized String getLoginToken(Context context) {
		if (loginToken == null) {
			try {
				loginToken = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("loginToken", context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return loginToken;
	}

	public synchronized void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public synchronized String getUserName(Context context) {
		if (userName == null) {
			try {
				userName = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("username", context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userName;
	}

	public synchronized void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The instance is built on first use under the class lock, so concurrent first calls still
	 * share one instance.
	 */
	public static synchronized UserConfig getInstance() {
		if (mUserConfig == null) {
			mUserConfig = new UserConfig();
		}
		return mUserConfig;
	}
	/**
	 * Only the memory cache is reset; stored values remain, and each getter decrypts them again on
	 * its next use.
	 */
	public synchronized void clear(){
		this.userKey = null;
		this.userId = null;
		this.userName = null;
		this.isLogin = null;
		this.loginToken = null;
		this.phoneNo = null;
		this.headImageUrl = null;
	}


	public synchronized void setPhoneNo(String phone) {
		this.phoneNo =  phone;
	}

	public synchronized void setHeadImageUrl(String headUrl) {
		this.headImageUrl = headUrl;
	}

	public synchronized String getPhoneNo(Context mContext) {
		if (phoneNo == null) {
			try {
				phoneNo = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("phoneNo", mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return phoneNo;
	}

	public synchronized String getHeadImageUrl(Context mContext) {
		if (headImageUrl == null) {
			try {
				headImageUrl = AESencrypt.decrypt2PHP(CreateCode.getSEND_AES_KEY(),
						SharedPreUtils.getString("headImageUrl", mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return headImageUrl;
	}
}
