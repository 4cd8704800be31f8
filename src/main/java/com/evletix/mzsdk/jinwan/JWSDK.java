/*
 * Adapts the Sjyx game SDK to the MZSDK callback interface through one shared instance. initSDK
 * reads the channel parameters, runs the Sjyx startup steps, registers a logout listener and
 * forwards the host activity's lifecycle events. login, pay, submitExtraData and exit each wrap
 * one Sjyx call and turn its listener result into an MZSDK success or failure report. The fields
 * carry state between these calls: appid, appkey, agent and oritation come from initSDK,
 * isInitSucc from the init listener, extraData from submitExtraData, and context from initSDK or
 * pay. initSDK must run first, login is refused until init has reported success, and pay is
 * refused until role data has been submitted at least once.
 */
package com.evletix.mzsdk.jinwan;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jinwan.common.ApiListenerInfo;
import com.jinwan.common.ExitListener;
import com.jinwan.common.InitListener;
import com.jinwan.common.LoginMessageInfo;
import com.jinwan.common.Sjyx;
import com.jinwan.common.UserApiListenerInfo;
import com.jinwan.pay.SjyxPaymentInfo;
import com.jinwan.user.LoginInfo;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Base64;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JWSDK {
	private static JWSDK instance;
	private final static String TAG = JWSDK.class.getSimpleName();

	/**
	 * 初始化参数 锦万游戏唯一标识
	 */
	private int appid;
	/**
	 * 初始化参数 签名
	 */
	private String appkey;
	/**
	 * 初始化参数 渠道号
	 */
	private String agent;
	/**
	 * 初始化参数 画面方向
	 */
	private String oritation;

	/**
	 * 计费参数
	 */
	private PayParams payParams;

	/**
	 * Activity used by login, role data and exit; initSDK sets it and each pay call replaces it
	 * with the paying activity.
	 */
	private Activity context;

	/**
	 * Creates the instance on the first call and returns that same one afterwards, so every
	 * wrapper shares the parameters, context and role data held in its fields.
	 */
	public static JWSDK getInstance() {
		if(instance == null){
			instance = new JWSDK();
		}
		return instance;
	}

	/**
	 * Last role data passed to submitExtraData, whatever its type; pay reads the role ID from it
	 * and refuses to run while it is still null.
	 */
	private UserExtraData extraData;

	/**
	 * Set by the init listener; login checks it before calling Sjyx.
	 */
	protected boolean isInitSucc;

	/**
	 * markappid must be a decimal integer string, otherwise Integer.parseInt throws and initSDK
	 * stops before any Sjyx call. A missing agent becomes an empty string, while appkey and
	 * oritation are kept as returned, possibly null.
	 */
	private void parseSDKParams(SDKParams params) {
		Log.i(TAG, "parseSDKParams" + params.toString());
		appid = Integer.parseInt(params.getString("markappid"));
		appkey = params.getString("appkey");
		agent = params.getString("agent");
		if (agent == null) {
			agent = "";
		}
		oritation = params.getString("oritation");
	}

	/**
	 * 锦万初始化
	 */
	public void initSDK(Activity context, SDKParams sdkParams) {
		this.context = context;
		Log.i(TAG, "INITSDK");
		
		parseSDKParams(sdkParams);
		// The splash, applicationInit, onCreate and initInterface calls run in this order. The
		// init outcome arrives only through the listener below, and that listener is what enables
		// login.
		Sjyx.startWelcomanie(context); // 闪屏
		// 1. 应用初始化
		Sjyx.applicationInit(context);
		// 2.OnCreate 初始化
		Sjyx.onCreate(context);
		// 3.锦万SDK初始化
		Sjyx.initInterface(context, appid, appkey, agent, true, new InitListener() {

			// Failure is reported to MZSDK with code 2 and the SDK's message, and login stays
			// blocked.
			@Override
			public void fail(String msg) {
				Log.i(TAG, "init succ fail = " + msg);
				isInitSucc = false;
				MZSDK.getInstance().onInitFail(2, msg);
			}

			// Success unblocks login and reports an InitResult built with false.
			@Override
			public void Success(String msg) {
				Log.i(TAG, "init succ msg = " + msg);
				isInitSucc = true;
				MZSDK.getInstance().onInitSuccess(new InitResult(false));
			}

		});
		// 注销事件处理
		Sjyx.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object object) {
				super.onLogout(object);
				Log.i(TAG, "log out success");
				
				// Only the presence of the metadata key ZMSCREORIEN matters, not its value; when
				// it is present, a logout is reported as a successful account switch.
				if (MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")) {
					// 横屏 直接登录
					MZSDK.getInstance().onSwitchAccount("succ");
				} else {
					// 竖屏
					MZSDK.getInstance().onLogout();
				}
			}
		});
		// The forwarders use the context parameter of initSDK, captured here, so they keep
		// addressing the init activity even after pay replaces the context field.
		MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onRestart() {
				super.onRestart();
				// 7.Restart
				Sjyx.onRestart(context);
			}

			@Override
			public void onDestroy() {
				// The per-activity destroy runs before the application-level destroy.
				super.onDestroy();
				// 8.OnDestroy
				Sjyx.onDestroy(context);
				// 9.applicationDestroy
				Sjyx.applicationDestroy(context);
			}

			@Override
			public void onStop() {
				super.onStop();
				Sjyx.onstop(context);
			}

			@Override
			public void onPause() {
				super.onPause();
				Sjyx.onPause(context);
			}

			@Override
			public void onResume() {
				super.onResume();
				// 5.OnResum （手动）
				Sjyx.onResume(context);
			}

			@Override
			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				Sjyx.onNewIntent(intent);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				Sjyx.onActivityResult(context, requestCode, resultCode, data);
			}

		});
		Log.i(TAG, "init end");
	}

	/**
	 * 锦万计费
	 */
	public void pay(final Activity context, final PayParams data) {
		// The paying activity replaces the shared context. The params are kept in a field so the
		// payment listener can copy order and product data into the result.
		this.context = context;
		Log.i(TAG, "pay...start");
		this.payParams = data;

		// Without role data from submitExtraData, the payment is refused with a toast and code -1,
		// and Sjyx is never called.
		if (extraData == null) {
			Toast.makeText(context, "支付失败[缺少角色信息]", Toast.LENGTH_LONG).show();
			MZSDK.getInstance().onPayFail(-1, "缺少角色信息,支付失败！");
		} else {
			SjyxPaymentInfo payInfo = new SjyxPaymentInfo();
			// 支付参数
			payInfo.setAppId(appid); // 游戏唯一标识
			payInfo.setAppKey(appkey);// 签名
			payInfo.setAgent(agent);
			payInfo.setServerId(data.getServerId()); // 服务器ID
			payInfo.setRolename(data.getRoleName()); // 角色名
			payInfo.setLevel(data.getRoleLevel() + ""); // 角色等级
			// The role ID fills both the role ID and the game user ID; server, role name and level
			// come from the pay params.
			payInfo.setRoleid(extraData.getRoleID()); // 角色ID
			payInfo.setGameuid(extraData.getRoleID());
			payInfo.setProductname(data.getProductName()); // 游戏商品名称
			DecimalFormat df = new DecimalFormat("0.00");
			// The price is divided by 100 and formatted with exactly two decimals: 600 gives 6.0
			// and then "6.00", and 1 gives "0.01".
			String price = df.format(data.getPrice() / 100.0f);
			payInfo.setAmount(price); // 充值金额（单位：元）
			
			// The order ID is sent as both the bill number and the extra info, the user ID is left
			// empty, and the product name also fills the game money field.
			payInfo.setBillNo(data.getOrderID());
			payInfo.setExtraInfo(data.getOrderID());
			payInfo.setUid("");
			payInfo
					.setMultiple(data.getRatio()); // 游戏中虚拟货币与人民币的比例
			payInfo.setGameMoney(data.getProductName());
			payInfo.setProductId(data.getProductId());

			Sjyx.payment(context, payInfo, new ApiListenerInfo(){
				// Only onSuccess is overridden: non-null data counts as paid, and null data as a
				// failure with code -1. The result is filled from the payParams field, which holds
				// the params of the most recent pay call.
				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					if (data != null) {
						Log.i(TAG, "pay succ" + data.toString());
						PayResult pr = new PayResult();
						if (payParams != null) {
							pr.setExtension(payParams.getOrderID());
							pr.setProductID(payParams.getProductId());
							pr.setProductName(payParams.getProductName());
						}
						MZSDK.getInstance().onPaySuccess(pr);
					} else {
						Log.i(TAG, "pay failed");
						MZSDK.getInstance().onPayFail(-1, "支付失败 ");
					}
				}
			});
			Log.i(TAG, "pay...end");
		}

	}

	/**
	 * 锦万登录
	 */
	public void login() {
		Log.i(TAG, "start login...");
		// Before a successful init callback, login fails at once with code 5.
		if (!isInitSucc) {
			Log.i(TAG, "初始化失败 请重试...");
			MZSDK.getInstance().onLoginFail(5, "初始化失败 请重试...");
		} else {
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setAppid(appid);
			loginInfo.setAppkey(appkey);
			loginInfo.setAgent(agent);
			loginInfo.setOritation(oritation);
			// Uses the context field, which is the activity last set by initSDK or pay.
			Sjyx.login(context, loginInfo, new ApiListenerInfo(){
				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					if (data != null) {
						LoginMessageInfo messageInfo = (LoginMessageInfo) data;
						// 登录结果result
						String result = messageInfo.getResult();
						Log.i(TAG, "登录结果result:" + result);
						// Only the exact result "fail" counts as failure; any other value,
						// including null, is treated as success.
						if ("fail".equals(result)) {
							Log.i(TAG, "login fail");
							// With the ZMSCREORIEN key present, a failed login starts a new login
							// call instead of reporting failure, and it does so again on every
							// later failure.
							if (MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")) {
								// 横屏 直接登录
								JWSDK.this.login();
							} else {
								// 竖屏
								MZSDK.getInstance().onLoginFail(5, "登录失败");
							}
						} else {
							// 错误提示的msg
							String msg = messageInfo.getMessage();
							// 用户名
							String userName = messageInfo.getUserName();
							// 用户ID
							String uid = messageInfo.getUid();
							String timeStamp = messageInfo.getTimestamp();
							String token = messageInfo.getToken();
							Log.i(TAG, "login succ" + "result:" + result + "|msg:"
									+ msg + "|username:" + userName + "|uid:"
									+ uid + "|timeStamp:" + timeStamp);

							// MZSDK receives only the Base64 payload built from uid, token and
							// timestamp; the username and message are only logged.
							MZSDK.getInstance().onLoginSuccess(encodeLoginResult(uid, token, timeStamp));
						}
					} else {
						// A null login result follows the same rule as "fail": log in again when
						// ZMSCREORIEN is set, otherwise report code 5.
						if (MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")) {
							// 横屏 直接登录
							JWSDK.this.login();
						} else {
							// 竖屏
							MZSDK.getInstance().onLoginFail(5, "登录失败");
						}
					}
				}
			});
			Log.i(TAG, "login end...");

		}
	}
	
	/**
	 * Builds {"app":{appid,appkey,sdkid,zmuid},"sdk":{uid,token,time}}, taking the app part from
	 * MZSDK and zmuid from makeZmUid, then Base64-encodes the JSON text. If building the JSON
	 * throws, the exception is only printed and the empty result is still encoded and returned.
	 */
	private String encodeLoginResult(String uid,String token,String time){
		int sdkid = MZSDK.getInstance().getSDKChannel();
		// APPID APPKEY ZMUID
		int gameid = MZSDK.getInstance().getAppID(); // appid
		String appkey = MZSDK.getInstance().getAppKey(); // appkey
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid(); // zmuid
		
		String result = "";
		try {
			JSONObject params = new JSONObject();

			// app,uid,token,time
			JSONObject app_param = new JSONObject();
			app_param.put("appid", gameid);
			app_param.put("appkey", appkey);
			app_param.put("sdkid", sdkid);
			app_param.put("zmuid", zmuid);
			params.put("app", app_param);

			JSONObject sdk_param = new JSONObject();
			sdk_param.put("uid", uid);
			sdk_param.put("token", token);
			sdk_param.put("time", time);
			params.put("sdk", sdk_param);
			result = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getBytes uses the platform default charset.
		return Base64.encode(result.getBytes());
	}

	/**
	 * 提交角色信息
	 * 
	 * @param data
	 */
	public void submitExtraData(UserExtraData data) {
		// data must not be null, since it is stored and its type is read right away. It is stored
		// for every type, so any submission enables pay, but only types 2, 3 and 4 reach Sjyx.
		Log.i(TAG, "submitExtraData, data=" + data);
		extraData = data;
		if (extraData.getDataType() == 3
				|| extraData.getDataType() == 4|| extraData.getDataType() == 2) {

			String scene_Id = null;
			// Maps the type to a scene name; for example, type 3 gives enterServer. No default is
			// needed because the check above admits only these three types.
			switch (extraData.getDataType()) {
			case 2:
				
				scene_Id = "createRole";
				break;
			case 3:
				scene_Id = "enterServer";
				break;
			case 4:
				scene_Id = "levelUp";
				break;
			}

			// Server ID and money are turned into strings by concatenation, and the guild argument
			// is always the fixed literal shown.
			String serverId = extraData.getServerID() + "";
			String server = extraData.getServerName();
			String role = extraData.getRoleName();
			String level = extraData.getRoleLevel();
			String role_id = extraData.getRoleID();
			Sjyx.setExtData(context, agent, scene_Id, role_id, role, level,
					serverId, server, extraData.getMoneyNum() + "", extraData.getVIP(), "无帮派",
					extraData.getRoleCTime(), extraData.getRoleLevelMTime());
		}
	}

	/**
	 * 锦万退出
	 */
	public void exit() {
		// The callback reads the context field when it fires. Only an ExitSuccess param equal to
		// "exit" finishes that activity and ends the process with System.exit(0); any other param,
		// and any failure, is just logged.
		Sjyx.exit(context, new ExitListener() {
			@Override
			public void fail(String msg) {
				Log.i(TAG, "exit failed " + msg);
			}
			@Override
			public void ExitSuccess(String param) {
				Log.i(TAG, "exit");
				if ("exit".equals(param)) {
					context.finish();
					System.exit(0);
				}
			}
		});
	}
}
