/*
 * Static helpers either post a tagged Message to the Handler passed to init, so that purchases,
 * toasts, URLs, logins, progress bars and data submission are handled wherever that Handler's
 * looper runs, or read values from Umeng online configuration parameters. Public static fields
 * hold version, channel, server and user values shared with other code. init must run before any
 * method that posts a message. nativeCallCFunc is the one call into native code.
 */
package com.norrera.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norrera.football.baidu.StarDream;
import com.umeng.analytics.MobclickAgent;

import org.openudid.OpenUDID_manager;

public class JniHelper {
	
	
	public static int VersionCode;
	public static String VersionName;
	public static String ChannelId = "";
	public static String PackageName;
	public static String ServerAddr;
	public static int ServerIdx = 0;
	public static int UserId = 0;
	public static String path;
	
	/**
	 * Its body lives in a native library, so calling it before that library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void nativeCallCFunc(int nParam, String strParam);
	
	/**
	 * Set only by init, and dereferenced by every message-posting method, so those methods throw
	 * NullPointerException until init has run.
	 */
	private static Handler mHandler;
	/**
	 * Tags are offsets from 0xFF, so IAP is 256 and SubmitData is 255 + 17 = 272; the receiving
	 * Handler must switch on these same values.
	 */
	public static final int BaseTag = 0xFF;
	public static final int IAP = BaseTag + 1; //IAP tag
	public static final int RateMe = BaseTag + 2; //RateMe tag
	public static final int ExitApp = BaseTag + 3; // ExitApp tag
	public static final int ToastMsg = BaseTag + 4; //Toast Tag
	public static final int OpenUrl = BaseTag + 5; //Open URL tag
	public static final int ShowProgressBar = BaseTag + 6; //Show progress bar
	public static final int HideProgressBar = BaseTag + 7; //Hide progress bar
	public static final int ReLogin = BaseTag + 8; //ReLogin tag
	public static final int LogoOver = BaseTag + 9;//logo display finished
	public static final int PPLoadOver = BaseTag + 16;
	public static final int SubmitData = BaseTag + 17;//submit data

	/**
	 * Codes for SystemCall's nParam; 4, 6 and any other unlisted value hit the default case, post
	 * nothing and return an empty string.
	 */
	public static final int JniInvokeUrl = 0;
	public static final int JniChannelId = 1;
	public static final int JniChannelName = 2;
	public static final int JniSubmitData = 3;
	public static final int JniShowLogoOver = 5;
	public static final int JniPPLoadingOver = 7;
	
	public static void init(Handler handler) {
		mHandler = handler;
	}
    
    
	/**
	 * Returns an empty string while the manager is not initialized, so callers must treat "" as no
	 * id yet.
	 */
	public static String GetOpenUDID() {
		if (OpenUDID_manager.isInitialized())
			return OpenUDID_manager.getOpenUDID();
		else
			return "";
	}
	
	public static void InAppPurchase(int tie) {
    		Message msg = mHandler.obtainMessage();
    		msg.what = IAP;
    		// The purchase tier travels in arg1, so no Bundle is needed.
    		msg.arg1 = tie;
    		msg.sendToTarget();
    }
	
	public static void ToastInfo(String message) {
		Message msg = mHandler.obtainMessage();
    		msg.what = ToastMsg;
    		// The Handler reads the text under the key "msg"; the OpenUrl message uses the same
    		// key.
    		msg.getData().putString("msg", message);
    		msg.sendToTarget();
	}
	
	public static void rateMe() {
		Message msg = mHandler.obtainMessage();
    		msg.what = RateMe;
    		msg.sendToTarget();
	}
	
	public static void SetUserId(int userid)
	{
		Log.v("JniHelper", "SetUserId userid invoked");
		UserId = userid;
	}
	
	public static void SetServerAddr(String serveraddr)
	{
		ServerAddr = serveraddr;
	}
	
	public static void SetServerIdx(int serverIdx)
	{
		ServerIdx = serverIdx;
	}
	
	/**
	 * An empty or non-numeric "servernum" value yields 0: "3" gives 3, while "3a" prints an error
	 * and gives 0.
	 */
	public static int getServerNum() {
		int ret = 0;

        Log.i("JniHelper", "getServerNum  called");
		String strServerNum = MobclickAgent.getConfigParams(StarDream.sContext, "servernum");
		if (!"".equals(strServerNum)) {
		try {
			ret = Integer.parseInt(strServerNum);
		} catch (NumberFormatException e) {
			System.out.println("格式错误");
		}
		}
        
        return ret;
	}

	/**
	 * Only JniChannelId and JniChannelName return a value; every other case returns "" after
	 * posting at most one message.
	 */
	public static String SystemCall(int nParam, String strParam) {
		String strRet = "";
		switch(nParam) {
			case JniInvokeUrl:
			{
				Message msg = mHandler.obtainMessage();
				msg.what = OpenUrl;
				msg.getData().putString("msg", strParam);
				msg.sendToTarget();
			}
				break;
			case JniChannelId:
			{
				Log.i("SystemCall", "nParam = " + nParam + ", strParam = "
						+ strParam + ", Id360 = " + ChannelId);
				// The empty id is still returned, so the caller gets "" while the ReLogin message
				// is queued.
				strRet = ChannelId;
				// no channel id yet: ask for a new login
				if(strRet.length() <= 0) {
					Message m = mHandler.obtainMessage();
					m.what = ReLogin;
					m.sendToTarget();
				}
			}
			break;
			case JniChannelName:
				strRet = "baidu";
				break;
			case JniSubmitData:
			{
				Message msg = mHandler.obtainMessage();
				msg.what = SubmitData;
				// Submitted data goes under the key "data", not "msg".
				msg.getData().putString("data", strParam);
				msg.sendToTarget();
			}
			break;
			case JniShowLogoOver:
			{
				Message msg = mHandler.obtainMessage();
				msg.what = LogoOver;
				msg.sendToTarget();
			}
			break;
			case JniPPLoadingOver:
			{
				Message msg = mHandler.obtainMessage();
				msg.what = PPLoadOver;
				msg.sendToTarget();
			}
			break;
			default:
				break;
		}
		return strRet;
	}

	public static void ShowProgressBar() {
		Message msg = mHandler.obtainMessage();
		msg.what = ShowProgressBar;
		msg.sendToTarget();
	}
	
	public static void HideProgressBar() {
		Message msg = mHandler.obtainMessage();
		msg.what = HideProgressBar;
		msg.sendToTarget();
	}
	
	/**
	 * The key is built by appending the index, so index 2 reads "serverstatus2"; as in
	 * getServerNum, an empty or non-numeric value gives 0.
	 */
	public static int getServerStatus(int index) {
		int ret = 0;
		
		String strSvrStatus = MobclickAgent.getConfigParams(StarDream.sContext, 
                "serverstatus" + index);
		if (!"".equals(strSvrStatus)) {
		try {
			ret = Integer.parseInt(strSvrStatus);
		} catch (NumberFormatException e) {
			System.out.println("格式错误");
		}
		}
		
		return ret;
	}
	
	/**
	 * Same parse rule as getServerNum, for any key: 0 when the value is empty or not an integer.
	 */
	public static int GetUmengIntValue(String param) {
		int ret = 0;
		
		String retStrValue = MobclickAgent.getConfigParams(StarDream.sContext, param);
		if (!"".equals(retStrValue)) {
		try {
			ret = Integer.parseInt(retStrValue);
		} catch (NumberFormatException e) {
			System.out.println("格式错误");
		}
		}
		
		return ret;
	}
	
	public static String GetUmengStringValue(String param) {
		// The value is returned unchanged, with no empty check.
		String retStrValue = MobclickAgent.getConfigParams(StarDream.sContext, param);
		
		return retStrValue;
	}
	
	/**
	 * Always returns 1 and reads no configuration.
	 */
	public static int isShowThirdPlatformLogo() {
		int ret = 1;
		 return ret;
	}
	
	/**
	 * The key is "servername" + index, such as "servername0"; the value is logged and returned
	 * unchanged.
	 */
	public static String getServerName(int index) {
		String svrName = MobclickAgent.getConfigParams(StarDream.sContext, 
				                        "servername" + index);
		Log.i("JniHelper", "server" + index + ", serverName = " + svrName);
		return svrName;
	}
	
	public static String getServerAddress(int index) {
		String svrAddr = MobclickAgent.getConfigParams(StarDream.sContext,
				                        "serveraddress" +index);
		Log.i("JniHelper", "server" + index + ", svrAddr = " + svrAddr);

		return svrAddr;
	}
	
	/**
	 * VersionName has no initializer, so this returns null until other code assigns it.
	 */
	public static String getVersion() {
		Log.i("JniHelper", "getVersion is invoked. VersionName = " + VersionName);
		return VersionName;
	}
}
