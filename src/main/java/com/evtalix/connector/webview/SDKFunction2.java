/*
 * Connects a game's JavaScript layer to the ZensaVia SDK. The constructor registers named external
 * interfaces on the activity's native player, and each callback parses the string JS passes (JSON
 * where one is used) into SDK parameter objects before calling the SDK. Results come back later
 * through the listeners that init() installs, each forwarded with callExternalInterface. Static
 * flags in SDKConfig are shared state: isInitSDK (set in this class only by the init success
 * listener) gates login and switchAccount, isNeedLogin allows one SDK login per request, and
 * isInitCallback limits JS to one init reply.
 */
package com.evtalix.connector.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.google.gson.Gson;
import com.evtalix.connector.EgretActivity;
import com.evtalix.connector.GameApplication;
import com.evtalix.connector.R;
import com.evtalix.connector.util.AppPackageInfo;
import com.evtalix.connector.util.H5GameLog;

import org.egret.runtime.launcherInterface.INativePlayer.INativeInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the Egret JavaScript side and ZensaVia: each external interface name registered here
 * maps a JS call to an SDK call, and SDK listener results are sent back to JS as SDK_PREFIX plus a
 * callback name, e.g. "InitListenerOnSuccess".
 */
public class SDKFunction2 {
	/**
	 * Read once at construction; every log tag and every callback name sent to JS starts with it,
	 * so JS must listen under the same prefix.
	 */
	private final String SDK_PREFIX;
	private final Gson gson;
	private final EgretActivity mAct;

	/**
	 * Registration runs in the constructor, so mAct.nativeAndroid must already exist when this
	 * object is built, because every setter dereferences it.
	 */
	public SDKFunction2(EgretActivity act) {
		super();
		SDK_PREFIX = GameApplication.getJavascriptPrefix();
		gson = new Gson();
		mAct = act;

		setInitInterface();
		setLoginInterface();
		setSwitchAccountInterface();
		setLogoutInterface();
		setPayInterface();
		setSubmitRoleInfoInterface();
		setReportErrorLogInterface();
		setExitGameInterface();
		setExitDialogInterface();
		setOpenLinksInterface();

		getPackageInfoInterface();
	}

	private void consoleLog(String message) {
		H5GameLog.showLogD(message);
	}

	/**
	 * Adds four package fields to the given object, changing it in place, or to a new object when
	 * given null. put replaces existing keys, so a user-info field named like package_name is
	 * overwritten. A JSONException is only logged, so the result can lack the fields after the
	 * failing put.
	 */
	private JSONObject getPackageInfoJson(JSONObject json) {
		H5GameLog.showLogD(SDK_PREFIX + ".getPackageInfo");
		JSONObject packageInfoJson = json;
		if (packageInfoJson == null) {
			packageInfoJson = new JSONObject();
		}
		try {
			packageInfoJson.put("package_name", AppPackageInfo.getPackageName());
			packageInfoJson.put("target_sdk_version", AppPackageInfo.getTargetSdkVersion());
			packageInfoJson.put("version_code", AppPackageInfo.getVersionCode());
			packageInfoJson.put("version_name", AppPackageInfo.getVersionName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		H5GameLog.showLogD(SDK_PREFIX + ".getPackageInfo" + " -> json:" + packageInfoJson.toString());
		return packageInfoJson;
	}

	/**
	 * Throws only when the whole string cannot be parsed as a JSON object. A missing key becomes
	 * "" through optString, and a number that fails to parse keeps its default. For
	 * {"roleLevel":"abc"}, roleLevel falls back to 1 and the absent roleVip parses "" and falls
	 * back to 0.
	 */
	private RoleInfoParams makeRoleInfoParams(String roleInfoParamsJson) throws Exception {
		H5GameLog.showLogD("makeRoleInfoParams" + " >> roleInfoParamsJson:" + roleInfoParamsJson);

		JSONObject json = new JSONObject(roleInfoParamsJson);
		String dataType = json.optString("dataType");
		String serverId = json.optString("serverId");
		String serverName = json.optString("serverName");
		String roleId = json.optString("roleId");
		String roleName = json.optString("roleName");
		String roleLevel = json.optString("roleLevel");
		String roleVip = json.optString("roleVip");
		String roleBalance = json.optString("roleBalance");
		String rolePartyId = json.optString("rolePartyId");
		String rolePartyName = json.optString("rolePartyName");

		// Default 1 covers both a missing key and a non-integer value, since "" also throws
		// NumberFormatException.
		int dataTypeInt = 1;
		try {
			dataTypeInt = Integer.parseInt(dataType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int roleLevelInt = 1;
		try {
			roleLevelInt = Integer.parseInt(roleLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int roleVipInt = 0;
		try {
			roleVipInt = Integer.parseInt(roleVip);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// "12.5" gives 12.5f; an empty or non-numeric value leaves 0.0f.
		float roleBalanceFloat = 0.0f;
		try {
			roleBalanceFloat = Float.parseFloat(roleBalance);
		} catch (Exception e) {
			e.printStackTrace();
		}

		RoleInfoParams roleInfoParams = new RoleInfoParams();
		roleInfoParams.setDataType(dataTypeInt);
		roleInfoParams.setServerId(serverId);
		roleInfoParams.setServerName(serverName);
		roleInfoParams.setRoleId(roleId);
		roleInfoParams.setRoleName(roleName);
		roleInfoParams.setRoleLevel(roleLevelInt);
		roleInfoParams.setRoleVip(roleVipInt);
		roleInfoParams.setRoleBalance(roleBalanceFloat);
		roleInfoParams.setRolePartyId(rolePartyId);
		roleInfoParams.setRolePartyName(rolePartyName);

		H5GameLog.showLogD("makeRoleInfoParams" + " -> roleInfoParams:" + roleInfoParams.toString());
		return roleInfoParams;
	}

	/**
	 * Builds and shows a confirmation dialog. The cancel listener is empty, so cancel only closes
	 * the dialog.
	 */
	public void exitDialog() {
		H5GameLog.showLogD(SDK_PREFIX + ".exitDialog");
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(mAct);
		exitDialog.setTitle(R.string.game_name);
		exitDialog.setMessage(R.string.exitgame_tip_text);
		exitDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mAct.finish();
				// finish() alone would leave the process running; System.exit(0) ends it right
				// after the activity is closed.
				System.exit(0);
			}
		});
		exitDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		exitDialog.create().show();
	}

	/**
	 * Passes false to the SDK's exitGame. Ending the game happens in the ExitGameListener set in
	 * init(), not here. Any exception is only logged.
	 */
	public void exitGame() {
		H5GameLog.showLogD(SDK_PREFIX + ".exitGame");
		try {
			ZensaVia.getInstance().exitGame(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		consoleLog("executed" + SDK_PREFIX + ".exitGame");
	}

	/**
	 * Replies to JS under OnGetPackageInfo with a fresh object holding the four package fields. No
	 * JS input is used.
	 */
	public void getPackageInfo() {
		H5GameLog.showLogD(SDK_PREFIX + ".getPackageInfo");
		JSONObject json = getPackageInfoJson(null);
		String params = json.toString();
		mAct.callExternalInterface(SDK_PREFIX + "OnGetPackageInfo", params);
	}

	public void getPackageInfoInterface() {
		mAct.nativeAndroid.setExternalInterface("getPackageInfo", new INativeInterface() {
			@Override
			public void callback(String s) {
				getPackageInfo();
			}
		});
	}

	/**
	 * The init listener is set before the SDK's init call; the other listeners are set right after
	 * it. Calling init again replaces every listener and sets isInitCallback back to true.
	 */
	public void init() {
		H5GameLog.showLogD(SDK_PREFIX + ".init");

		ZensaVia.getInstance().setInitListener(new InitListener() {
			public void onFailed(int code, String msg) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " InitListener" + ".onFailed() >> code:" + code
						+ " msg:" + msg);

				JSONObject json = new JSONObject();
				try {
					json.put("code", code);
					json.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// isInitCallback lets JS get at most one init reply. Once a success or failure has
				// been sent, the flag is false and any later result is only logged.
				if (SDKConfig.isInitCallback) {
					mAct.callExternalInterface(SDK_PREFIX + "InitListenerOnFailed", json.toString());
					SDKConfig.isInitCallback = false;
				}
			}

			public void onSuccess() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " InitListener" + ".onSuccess() >> ");
				// Set before the reply so that a login or switchAccount that JS starts on
				// receiving InitListenerOnSuccess passes the isInitSDK check.
				SDKConfig.isInitSDK = true;

				if (SDKConfig.isInitCallback) {
					mAct.callExternalInterface(SDK_PREFIX + "InitListenerOnSuccess", "");
					SDKConfig.isInitCallback = false;
				}
			}
		});
		ZensaVia.getInstance().init(mAct);
		SDKConfig.isInitCallback = true;

		ZensaVia.getInstance().setLoginListener(new LoginListener() {
			public void onCancel() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " LoginListener" + ".onCancel() >> ");

				mAct.callExternalInterface(SDK_PREFIX + "LoginListenerOnCancel", "");
				// Each login outcome, whether cancel, failure or success, shows contentView again.
				mAct.contentView.setVisibility(View.VISIBLE);
			}

			public void onFailed(int code, String msg) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " LoginListener" + ".onFailed() >> code:" + code
						+ " msg:" + msg);

				JSONObject json = new JSONObject();
				try {
					json.put("code", code);
					json.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAct.callExternalInterface(SDK_PREFIX + "LoginListenerOnFailed", json.toString());
				mAct.contentView.setVisibility(View.VISIBLE);
			}

			public void onSuccess(UserInfo userInfo) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " LoginListener" + ".onSuccess() >> userInfo:"
						+ userInfo.toString());

				// Gson serializes the SDK's UserInfo and the package fields are merged in, so JS
				// gets one object. If the merge fails, the plain Gson string is sent unchanged.
				String userInfoString = gson.toJson(userInfo);

				try {
					JSONObject json = new JSONObject(userInfoString);
					JSONObject jsonPackageInfo = getPackageInfoJson(json);
					userInfoString = jsonPackageInfo.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}

				mAct.callExternalInterface(SDK_PREFIX + "LoginListenerOnSuccess", userInfoString);
				mAct.contentView.setVisibility(View.VISIBLE);
			}
		});

		ZensaVia.getInstance().setSwitchAccountListener(new SwitchAccountListener() {
			public void onFailed(int code, String msg) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " SwitchAccountListener" + ".onFailed() >> code:"
						+ code + " msg:" + msg);
				JSONObject json = new JSONObject();
				try {
					json.put("code", code);
					json.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAct.callExternalInterface(SDK_PREFIX + "SwitchAccountListenerOnFailed", json.toString());
			}

			public void onSuccess() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " SwitchAccountListener" + ".onSuccess() >> ");
				mAct.callExternalInterface(SDK_PREFIX + "SwitchAccountListenerOnSuccess", "");
			}
		});

		ZensaVia.getInstance().setLogoutListener(new LogoutListener() {
			public void onFailed(int code, String msg) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " LogoutListener" + ".onFailed() >> code:" + code
						+ " msg:" + msg);
				JSONObject json = new JSONObject();
				try {
					json.put("code", code);
					json.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAct.callExternalInterface(SDK_PREFIX + "LogoutListenerOnFailed", json.toString());
			}

			public void onSuccess() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " LogoutListener" + ".onSuccess() >> ");
				mAct.callExternalInterface(SDK_PREFIX + "LogoutListenerOnSuccess", "");
			}
		});

		ZensaVia.getInstance().setPayListener(new PayListener() {
			public void onCancel() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " PayListener" + ".onCancel() >> ");
				mAct.callExternalInterface(SDK_PREFIX + "PayListenerOnCancel", "");
			}

			public void onFailed(int code, String msg) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " PayListener" + ".onFailed() >> code:" + code
						+ " msg:" + msg);
				JSONObject json = new JSONObject();
				try {
					json.put("code", code);
					json.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAct.callExternalInterface(SDK_PREFIX + "PayListenerOnFailed", json.toString());
			}

			public void onSuccess() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " PayListener" + ".onSuccess() >> ");
				mAct.callExternalInterface(SDK_PREFIX + "PayListenerOnSuccess", "");
			}
		});

		ZensaVia.getInstance().setSubmitRoleInfoListener(new SubmitRoleInfoListener() {
			public void onFailed(int code, String msg) {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " SubmitRoleInfoListener" + ".onFailed() >> code:"
						+ code + " msg:" + msg);
				JSONObject json = new JSONObject();
				try {
					json.put("code", code);
					json.put("msg", msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAct.callExternalInterface(SDK_PREFIX + "SubmitRoleInfoListenerOnFailed", json.toString());
			}

			public void onSuccess() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " SubmitRoleInfoListener" + ".onSuccess() >> ");
				mAct.callExternalInterface(SDK_PREFIX + "SubmitRoleInfoListenerOnSuccess", "");
			}
		});

		ZensaVia.getInstance().setExitGameListener(new ExitGameListener() {
			// Tells JS, then closes the activity and ends the process, the same way the exit
			// dialog's OK button does.
			public void onExit() {
				H5GameLog.showLogD(SDK_PREFIX + ".init" + " ExitGameListener" + ".onExit() >> ");
				mAct.callExternalInterface(SDK_PREFIX + "ExitGameListenerOnExit", "");
				mAct.finish();
				System.exit(0);
			}
		});
	}

	/**
	 * The checks run 288 ms later on contentView's message queue, not at call time. Clearing
	 * isNeedLogin means two quick login calls start only one SDK login: both set the flag and
	 * post, the first runnable clears it and logs in, and the second returns. If the SDK is not
	 * initialized when the runnable runs, the request is dropped and isNeedLogin stays true.
	 */
	public void login() {
		H5GameLog.showLogD(SDK_PREFIX + ".login");
		mAct.contentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!SDKConfig.isInitSDK) {
					return;
				}
				if (!SDKConfig.isNeedLogin) {
					return;
				}
				SDKConfig.isNeedLogin = false;

				ZensaVia.getInstance().login();

				consoleLog("executed" + SDK_PREFIX + ".login");
			}
		}, 288);
	}

	public void logout() {
		H5GameLog.showLogD(SDK_PREFIX + ".logout");
		try {
			ZensaVia.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		consoleLog("executed" + SDK_PREFIX + ".logout");
	}

	/**
	 * Invalid JSON returns without opening anything. A missing pageUrl becomes "" and is still
	 * parsed into a Uri. An exception from startActivity, such as when no app handles the view
	 * intent, is only logged.
	 */
	public void openLinks(String params) {
		H5GameLog.showLogD(SDK_PREFIX + ".openLinks");
		JSONObject json = null;
		try {
			json = new JSONObject(params);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		String pageUrl = json.optString("pageUrl");

		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(pageUrl));
			mAct.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing or non-numeric fields fall back to price 0.0, count 1 and exchangeRate 10. roleInfo
	 * can be a nested object, because optString returns its JSON text, which makeRoleInfoParams
	 * parses again. Any other exception skips the SDK call and the "executed" log.
	 */
	public void pay(String params) {
		H5GameLog.showLogD(SDK_PREFIX + ".pay" + " >> json:" + params);
		JSONObject json = null;
		try {
			json = new JSONObject(params);

			String orderId = json.optString("orderId");
			String price = json.optString("price");
			String count = json.optString("count");
			String productId = json.optString("productId");
			String productName = json.optString("productName");
			String productDesc = json.optString("productDesc");
			String exchangeRate = json.optString("exchangeRate");
			String currencyName = json.optString("currencyName");
			String extension = json.optString("extension");
			String roleInfo = json.optString("roleInfo");

			float priceFloat = 0.0f;
			try {
				priceFloat = Float.parseFloat(price);
			} catch (Exception e) {
				e.printStackTrace();
			}

			int countInt = 1;
			try {
				countInt = Integer.parseInt(count);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// For example, {"price":"6","count":"2"} with no exchangeRate gives price 6.0, count 2
			// and exchangeRate 10.
			int exchangeRateInt = 10;
			try {
				exchangeRateInt = Integer.parseInt(exchangeRate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An empty RoleInfoParams is kept when roleInfo is missing or unparsable, so a bad
			// roleInfo does not stop the payment.
			RoleInfoParams roleInfoParams = new RoleInfoParams();
			try {
				roleInfoParams = makeRoleInfoParams(roleInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}

			PayParams payParams = new PayParams();
			payParams.setOrderId(orderId);
			payParams.setPrice(priceFloat);
			payParams.setCount(countInt);
			payParams.setProductId(productId);
			payParams.setProductName(productName);
			payParams.setProductDesc(productDesc);
			payParams.setExchangeRate(exchangeRateInt);
			payParams.setCurrencyName(currencyName);
			payParams.setExtension(extension);
			payParams.setRoleInfo(roleInfoParams);

			H5GameLog.showLogD(SDK_PREFIX + ".pay -> payParams:" + payParams.toString());

			// The outcome reaches JS only through the PayListener installed in init(), not through
			// a return value here.
			ZensaVia.getInstance().pay(payParams);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		consoleLog("executed" + SDK_PREFIX + ".pay");
	}

	/**
	 * Forwards four strings to the SDK, with missing keys sent as "". Invalid JSON skips both the
	 * SDK call and the "executed" log.
	 */
	public void reportErrorLog(String params) {
		H5GameLog.showLogD(SDK_PREFIX + ".reportErrorLog" + " >> json:" + params);
		JSONObject json = null;
		try {
			json = new JSONObject(params);

			String errorMsg = json.optString("errorMsg");
			String errorCode = json.optString("errorCode");
			String remarks = json.optString("remarks");
			String requestUrl = json.optString("requestUrl");

			H5GameLog.showLogD(SDK_PREFIX + ".reportErrorLog" + " -> " + " errorMsg:" + errorMsg
					+ " errorCode:" + errorCode + " remarks:" + remarks + " requestUrl:" + requestUrl);
			ZensaVia.getInstance().reportErrorLog(errorMsg, errorCode, remarks, requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		consoleLog("executed" + SDK_PREFIX + ".reportErrorLog");
	}

	/**
	 * Like the other setters below, registers one JS name and ignores the JS argument unless it is
	 * passed on.
	 */
	public void setExitDialogInterface() {
		mAct.nativeAndroid.setExternalInterface("exitDialog", new INativeInterface() {
			@Override
			public void callback(String s) {
				exitDialog();
			}
		});
	}

	public void setExitGameInterface() {
		mAct.nativeAndroid.setExternalInterface("exitGame", new INativeInterface() {
			@Override
			public void callback(String s) {
				exitGame();
			}
		});
	}

	public void setInitInterface() {
		mAct.nativeAndroid.setExternalInterface("init", new INativeInterface() {
			@Override
			public void callback(String s) {
				init();
			}
		});
	}

	/**
	 * Setting isNeedLogin before login() is what lets the delayed runnable go ahead; the runnable
	 * clears it once the SDK login starts.
	 */
	public void setLoginInterface() {
		mAct.nativeAndroid.setExternalInterface("login", new INativeInterface() {
			@Override
			public void callback(String s) {
				SDKConfig.isNeedLogin = true;
				login();
			}
		});
	}

	public void setLogoutInterface() {
		mAct.nativeAndroid.setExternalInterface("logout", new INativeInterface() {
			@Override
			public void callback(String s) {
				logout();
			}
		});
	}

	/**
	 * Passes the JS string as-is; openLinks expects a JSON object with a pageUrl key.
	 */
	public void setOpenLinksInterface() {
		mAct.nativeAndroid.setExternalInterface("openLinks", new INativeInterface() {
			@Override
			public void callback(String s) {
				openLinks(s);
			}
		});
	}

	public void setPayInterface() {
		mAct.nativeAndroid.setExternalInterface("pay", new INativeInterface() {
			@Override
			public void callback(String s) {
				pay(s);
			}
		});
	}

	public void setReportErrorLogInterface() {
		mAct.nativeAndroid.setExternalInterface("reportErrorLog", new INativeInterface() {
			@Override
			public void callback(String s) {
				reportErrorLog(s);
			}
		});
	}

	public void setSubmitRoleInfoInterface() {
		mAct.nativeAndroid.setExternalInterface("submitRoleInfo", new INativeInterface() {
			@Override
			public void callback(String s) {
				submitRoleInfo(s);
			}
		});
	}

	/**
	 * Also sets isNeedLogin, which switchAccount() checks and clears right away, with no delay.
	 */
	public void setSwitchAccountInterface() {
		mAct.nativeAndroid.setExternalInterface("switchAccount", new INativeInterface() {
			@Override
			public void callback(String s) {
				SDKConfig.isNeedLogin = true;
				switchAccount();
			}
		});
	}

	/**
	 * A role-info string that is not valid JSON skips the SDK call. The result reaches JS through
	 * the SubmitRoleInfoListener set in init().
	 */
	public void submitRoleInfo(String params) {
		H5GameLog.showLogD(SDK_PREFIX + ".submitRoleInfo" + " >> json:" + params);
		try {
			RoleInfoParams roleInfoParams = makeRoleInfoParams(params);
			H5GameLog.showLogD(SDK_PREFIX + ".submitRoleInfo -> roleInfoParams:" + roleInfoParams.toString());
			ZensaVia.getInstance().submitRoleInfo(roleInfoParams);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		consoleLog("executed" + SDK_PREFIX + ".submitRoleInfo");
	}

	/**
	 * Uses the same two gates as login's runnable but checks them right away. If the SDK is not
	 * initialized, nothing is sent to JS and isNeedLogin stays true. The result arrives through
	 * the SwitchAccountListener set in init().
	 */
	public void switchAccount() {
		H5GameLog.showLogD(SDK_PREFIX + ".switchAccount");

		if (!SDKConfig.isInitSDK) {
			return;
		}
		if (!SDKConfig.isNeedLogin) {
			return;
		}
		SDKConfig.isNeedLogin = false;

		ZensaVia.getInstance().switchAccount();

		consoleLog("executed" + SDK_PREFIX + ".switchAccount");
	}
}
