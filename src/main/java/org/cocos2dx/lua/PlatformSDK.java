/*
 * Connects the game's script side to the QuickSDK channel SDK and to the game's own HTTP backend,
 * and keeps all of its state in static fields. The callbacks registered by initQkNotifiers drive
 * the login chain. Init success starts SDK login, and a login or account switch calls onLogin,
 * which posts device and account data to /playerAuth, saves the announcement and the server list
 * to private files, and pushes pipe-delimited messages such as onInit, onAnnc and onLogin through
 * LuaJavaBridge. Role data cached by submitExtendData feeds the GameRoleInfo objects sent to the
 * SDK, the role-log request and the order request. Most calls reach the activity through
 * AppActivity.instance, so that static must be set before anything here runs.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.njcq.guopan.R;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有平台SDK接口统一放这里
 */
public class PlatformSDK {
    private static String TAG = "GAME_TAG";
    /**
     * Set back to false by the cancel button of the login-verification error dialog; nothing in
     * this class sets it to true.
     */
    public static boolean mShowExit = false;
    /**
     * Cached by submitExtendData and sent to the SDK as the game role ID, whereas the backend
     * order and role-log requests send mSeedName as the role identity.
     */
    public static String mSeedId = null; //角色ID
    public static String mSeedName = null; //角色名称
    public static String mRoleName = null; //角色昵称
    public static String mRoleLevel = null; //角色等级

    public static String mZoneId = null;   //区服ID
    /**
     * Every GameRoleInfo built here takes its server ID from this field, while the backend
     * requests send mZoneId.
     */
    public static String mZoneIndex= null;   //区服序号
    public static String mZoneName = null; //区服名称

    public static int mRoleVipLevel = 1;  //角色vip等级
    public static long mRoleCreateTime = 0; //角色创建时间
    public static long mRoleLvUpTime = 0;   //角色升级时间
    /**
     * Read only by doReportLocal, as the fight value.
     */
    public static long mFight = 0;   //角色战力
    /**
     * Sent as the game balance only by submitExtendDataExtend; the other role builders send "0".
     */
    public static long mMoney = 0;   //角色游戏币数量
    public static long mZsLevel = 0;    //角色转生等级
	private static String _account = "";
    /**
     * SDK token from the latest onLogin call, sent again in every role-log report.
     */
    private static String _token = "";
    /**
     * Backend loginKey from the last successful /playerAuth reply; it stays empty until then, so
     * earlier role-log reports carry an empty key.
     */
    private static String _uniqueKey = "";
	/**
	 * Once true, later verifyRealName calls skip the SDK dialog and go straight to onLogin; no
	 * code here sets it back to false.
	 */
	private static boolean _realNameOpened = false ;
	/**
	 * Passed as the "app" value to onLogin by both the login callback and the switch-account
	 * callback.
	 */
	public static String ProductCode = "YOUR_PRODUCT_CODE";
    public static String ProductKey = "YOUR_PRODUCT_KEY";
	

    /**
     * 初始化游戏
     *
     * @param sActivity
     */
    public static void init(Activity sActivity) {
        Log.d(TAG, "初始化成功");
        // Both monitors are started on AppActivity.instance, so that static must already be set;
        // the activity argument is not read.
        AppActivity.instance.monitorBatteryState(); //设置电池检测
        AppActivity.instance.monitorNetworkState(); //设置网络状态检测
        Log.d(TAG, "设置电池、网络状态成功");
    }

    /***
     * 向C++层初始化平台参数
     * @param sActivity
     */
    public static void initPlatformParams(Activity sActivity){
        // 是否具有外部存储卡
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            @SuppressWarnings("unused")
            String sdcardPath = sdcardDir.getPath();
        }
        // If the package lookup fails, the empty catch leaves both values as empty strings, and
        // they still go out in the onInit message.
        String clientVersion = "";
        String clientVersionCode = "";
        try {
            // ---get the package info---
            PackageManager pm = sActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(sActivity.getPackageName(), 0);
            clientVersion = pi.versionName;
            // Converts the integer version code to text, e.g. 12 becomes "12".
            clientVersionCode = pi.versionCode + "";
        } catch (Exception e) {

        }
        String sku = sActivity.getString(R.string.app_sku);
        String platform = sActivity.getString(R.string.platform_name);
        String platformid = sActivity.getString(R.string.platform_id);
        String phoneType = Build.VERSION.RELEASE;
        String vender = Build.MANUFACTURER;
        String deviceid = YileUtil.getUUID(AppActivity.instance);
        String deviceType = Build.MODEL;
        String appUrl = sActivity.getString(R.string.userlogin_url);
        String isDebug = sActivity.getString(R.string.debug);
        String fenbao = sActivity.getString(R.string.fenbao);
        // The notch check is sent as "1" or "0", not as true or false.
        String hasnotch = APNUtil.hasNotchScreen(sActivity.getApplicationContext()) ? "1" : "0";
        // The receiver reads these fields by position: "onInit", then platform, platform id, sku,
        // OS release, manufacturer, device id, model, login URL, version name, version code, debug
        // flag, fenbao and notch flag. New fields must be appended at the end. Values are joined
        // as they are, so a value that contains '|' becomes two fields.
        LuaJavaBridge.pushPlatformFunc("onInit|" + platform + "|" + platformid + "|" +
                sku + "|" + phoneType + "|" + vender + "|" + deviceid + "|" + deviceType + "|" + appUrl + "|" +
                clientVersion + "|" + clientVersionCode + "|" + isDebug + "|" + fenbao+"|"+hasnotch);

    }

    /**
     * Registers the SDK callbacks that run the login, logout, switch-account and exit flows; the
     * SDK only calls these handlers after this has run.
     */
    public static void initQkNotifiers(){
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    // Login is started from inside the init callback, so the SDK login prompt
                    // comes up only after init has succeeded.
                    @Override
                    public void onSuccess() {
                        //初始化成功
                        PlatformSDK.loginSDK(AppActivity.instance);
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        //初始化失败
                    }
                }).setLoginNotifier(new LoginNotifier() {
            // Hands the SDK uid, the SDK token and the channel token to onLogin for backend
            // verification; a null userInfo is ignored and no login follows.
            @Override
            public void onSuccess(UserInfo userInfo) {
                // sdk登陆成功
                if(userInfo != null){
                    Log.d(TAG,"sdk登陆成功"
                            + "\n\rUserID:  " + userInfo.getUID()
                            + "\n\rUserName:  " + userInfo.getUserName()
                            + "\n\rPlatformUid:  " + userInfo.getPlatformUid());
                    PlatformSDK.onLogin(userInfo.getUID(),userInfo.getToken(),userInfo.getChannelToken(),ProductCode);
                }

            }

            @Override
            public void onFailed(String message, String trace) {
                //sdk登陆失败
            }

            @Override
            public void onCancel() {
                // sdk登陆取消
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            // The game first enters the waiting state, then the SDK login prompt opens again, so a
            // logout leads straight back into a fresh login.
            @Override
            public void onSuccess() {
                Log.d(TAG,"sdk注销成功");
                PlatformSDK.enterWaitingScene();
                // Login uses the activity's static instance, since the callback has no activity of
                // its own.
                PlatformSDK.loginSDK(AppActivity.instance);
                //隐藏浮窗（扩展功能 103）
                if (Extend.getInstance().isFunctionSupported(103)) {
                    Extend.getInstance().callFunction(AppActivity.instance, 103);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                // sdk注销失败
                Log.d(TAG,"sdk注销失败:"+message);
            }
        })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // The SDK already holds the new account at this point, so loginSDK is skipped
                    // and the new credentials go directly to backend verification.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // 此回调方法为切换账号回调方法，返回信息为切换账号之后登陆到的新账号信息
                        if(userInfo != null){
                            PlatformSDK.enterWaitingScene();
                            PlatformSDK.onLogin(userInfo.getUID(),userInfo.getToken(),userInfo.getChannelToken(),ProductCode);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 切换账号失败
                    }

                    @Override
                    public void onCancel() {
                        // 取消切换账号
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // 支付成功

                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        // 支付取消


                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
// 支付失败

                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    // finish closes the activity, and System.exit(0) then ends the whole process
                    // so nothing keeps running after the SDK exit.
                    @Override
                    public void onSuccess() {
                        // 执行SDK退出回调方法
                        AppActivity.instance.finish();
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Toast.makeText(AppActivity.instance, "退出失败：" + message, 3000).show();

                    }
                });
    }

    /**
	 * 验证实名制
	 */
	public static void verifyRealName(final String id,final String token,final String channelid,final String app){
		// Repeat calls after the first bypass the real-name dialog completely and log in at once.
		if(_realNameOpened){
			onLogin(id,token,channelid,app);
			return;
		}
		// The flag is set before the UI work is posted, so a second call that arrives while the
		// dialog is still open logs in directly.
		_realNameOpened = true;
		final Activity activity = AppActivity.instance;
           // The SDK extension call runs on the UI thread, because it shows a screen.
           activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //实名认证界面（扩展功能 105）
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objects) {
							_realNameOpened = true;
                            // 调用成功，解析返回参数
                            if (objects != null && objects.length > 0) {
                                JSONObject jsonObject = (JSONObject) objects[0];
                                Log.d("json", "==========" + jsonObject.toString());
                                try {
                                    String uid = jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    boolean realName = jsonObject.getBoolean("realName");
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    String other = jsonObject.getString("other");
                                    // Login continues only if the player is verified or allowed to
                                    // resume. If both flags are false, or the callback returns no
                                    // objects, nothing happens and the player stays on the current
                                    // screen.
                                    if (realName || resumeGame) {
                                        PlatformSDK.onLogin(id,token,channelid,app);
                                    }

                                } catch (JSONException e) {
                                    // A reply that cannot be parsed, for example one missing the
                                    // "other" key, still lets the login go through.
                                    PlatformSDK.onLogin(id,token,channelid,app);
                                }

                            }
                        }
    
                        @Override
                        public void onFailed(Object... objects) {
							_realNameOpened = true;
                            // When the SDK reports failure, the login still goes through.
                            PlatformSDK.onLogin(id,token,channelid,app);
                        }
                    });
                }
				else{
					// On channels that lack the real-name extension, login goes ahead without any
					// check.
					PlatformSDK.onLogin(id,token,channelid,app);
				}
           }
       });

	}
	/**
	 * 请求浮窗权限
	 * */
	@SuppressLint("InlinedApi")
	public static void requestOverlayDrawPermission() {
		// Opens the system overlay-permission page for this package. Request code 1 sends the
		// result back to AppActivity's activity-result handler.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppActivity.instance.getPackageName()));
		AppActivity.instance.startActivityForResult(intent, 1);
	}

	/**
	 * Reports whether the app may draw over other apps. Below API 21 the answer is always true;
	 * otherwise the Settings call is used, with a reflection fallback.
	 */
	@SuppressLint("NewApi")
	public static boolean canDrawOverlayViews() {
		boolean canDrawOverlays = false;
		// API 21 以下允许直接绘制
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			canDrawOverlays = true;
		} else {
			try {
				canDrawOverlays = Settings.canDrawOverlays(AppActivity.instance);   // 方法在API 23以后添加的，某些设备的ROM在源码上可能直接删除了该方法
			} catch (NoSuchMethodError e) {
				// Used when this ROM lacks Settings.canDrawOverlays.
				canDrawOverlays = canDrawOverlaysUsingReflection();
			}
		}

		return canDrawOverlays;
	}

	/**
	 * Asks AppOpsManager directly through its checkOp(int, int, String) method, found by
	 * reflection.
	 */
	public static boolean canDrawOverlaysUsingReflection() {
		boolean canDrawOverlays = false;
		try {
			AppOpsManager manager = (AppOpsManager) AppActivity.instance.getSystemService(Context.APP_OPS_SERVICE);
			Class clazz = AppOpsManager.class;
			// The method is looked up by name and signature at runtime, because the public API
			// does not expose it on every level.
			Method dispatchMethod = clazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
			//AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
			int mode = (Integer) dispatchMethod.invoke(manager, new Object[]{24, Binder.getCallingUid(), AppActivity.instance.getApplicationContext().getPackageName()});

			// Only MODE_ALLOWED counts as permitted. Any exception, such as a missing method or a
			// failed invoke, leaves the result false.
			canDrawOverlays = (mode == AppOpsManager.MODE_ALLOWED);
		} catch (Exception e) {
		}
		return canDrawOverlays;
	}
    /**
     * 登录SDK
     *
     * @param sActivity
     */
    public static void loginSDK(Activity sActivity) {
		// The argument only serves as a null guard; the login itself always uses
		// AppActivity.instance, and the result arrives through the LoginNotifier.
		if(sActivity == null )   return ;
        User.getInstance().login(AppActivity.instance);
    }

    public static void reloginSDK(Activity sActivity) {

    }

    /**
     * Back-key handling. If the channel SDK provides its own exit dialog, exit is called directly;
     * otherwise the game asks for confirmation first.
     */
    public static  void onBackPressed(){
        // Either way the exit request ends in the ExitNotifier, which kills the process on
        // success.
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(AppActivity.instance);
        }
        else{
            new AlertDialog.Builder(AppActivity.instance)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(AppActivity.instance);
                                }
                            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Tells the script side to show the waiting state before a new login; both the logout and
     * switch-account callbacks call this.
     */
    public static void enterWaitingScene(){
        LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
    }

    /**
     * 登录游戏账号到后台
     *
     * @param id
     * @param token
     */
    public static void onLogin(String id, String token,String channelid,String app) {
        // Verifies the SDK account with the backend and forwards the backend's own login key.
        // Steps: push the platform params, cache the id and token, post a JSON request, then
        // process the reply on the HTTP client's callback.
        Log.d(TAG, "——————onLogin——————>>>" + id);
        // onInit is pushed again on every login, so the script side gets fresh params before
        // onAnnc and onLogin arrive.
        PlatformSDK.initPlatformParams(AppActivity.instance);
        _account = id;
        _token = token;
		final Activity sActivity = AppActivity.instance;
        try {
            String loginUri = sActivity.getString(R.string.userlogin_url); //配置路径
            loginUri += "/playerAuth";    // 接口路径
            JSONObject request = new JSONObject();
            request.put("deviceOs", Build.VERSION.RELEASE);
            request.put("deviceVender", Build.MANUFACTURER);
            request.put("deviceId", YileUtil.getUUID(sActivity));
            request.put("deviceType", Build.MODEL);
            request.put("token", token);
            request.put("accountId", id);
            request.put("sdk", channelid);
            request.put("app", app);
            request.put("sku", sActivity.getString(R.string.app_sku));
            // These send the cached version strings, "0" when nothing has been saved yet, so a
            // fresh install reports "0" for both.
            request.put("serverVersion", YileUtil.getStringForKey(sActivity,"serverVersion","0"));
            request.put("anncVersion", YileUtil.getStringForKey(sActivity,"anncVersion","0"));
            request.put("dist",sActivity.getString(R.string.platform_id));
            request.put("versionCode", sActivity.getString(R.string.game_version_code));
            request.put("versionName", sActivity.getString(R.string.game_version_name));
            // 访问网络
            AsyncHttpClient client = new AsyncHttpClient();
            // A 15-second timeout; the order and role-log requests here keep the client's default.
            client.setTimeout(15000); // 设置超时时间
            client.addHeader("Content-Type", "application/json");
            client.post(sActivity, loginUri, new StringEntity(request.toString()), "application/json",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                // The backend signals success here with code 0, unlike the order
                                // endpoint, which uses 200.
                                int errorCode = response.getInt("code");
                                if(errorCode==0){
                                    JSONObject data = response.optJSONObject("data");
                                    Log.e(TAG, "=========annc=======>>" + data.toString());
                                    // Starts from the stored announcement version. It is replaced
                                    // only when anncInfo is present, and onAnnc is pushed on every
                                    // successful reply either way.
                                    String anncVer = YileUtil.getStringForKey(sActivity,"anncVersion","0");
									if(!data.isNull("anncInfo")) {
										JSONObject anncInfo = data.optJSONObject("anncInfo");
										anncVer = anncInfo.optString("version");
										String anncStr = anncInfo.optString("annc");
										YileUtil.setStringForKey(sActivity, "anncVersion", anncVer);
										// MODE_PRIVATE overwrites annc.json in the app's private
										// storage, so only the latest announcement is kept.
										FileOutputStream fout = sActivity.openFileOutput("annc.json", Context.MODE_PRIVATE);
										fout.write(anncStr.getBytes());
										fout.close();
									}
                                    LuaJavaBridge.pushPlatformFunc("onAnnc|"+anncVer);
									// The server list is re-encoded into a brace-delimited text
									// and written to serverList.json, replacing any earlier file.
									if(!data.isNull("serverInfo")) {
										JSONObject serverInfo = data.optJSONObject("serverInfo");
										String serverVer = serverInfo.optString("version");
										JSONArray servers = serverInfo.optJSONArray("servers");
										FileOutputStream fout = sActivity.openFileOutput("serverList.json", Context.MODE_PRIVATE);
										int len = servers.length();
										// Each server object becomes a braced group of key="value"
										// pairs. For example, two servers {id:1,name:"a"} and
										// {id:2} give {{id="1",name="a"},{id="2"}}.
										String serverStr = "{";
										JSONObject jo;
										for (int i = 0; i < len; i++) {
											jo = servers.getJSONObject(i);
											serverStr += "{";
											Iterator<String> iterator = jo.keys();
											while (iterator.hasNext()) {
												String json_key = iterator.next();
												Object json_value = jo.get(json_key);
												serverStr += json_key + "=\"" + json_value.toString() + "\",";
											}
											// Drops the trailing comma after the last pair of the
											// current server.
											serverStr = serverStr.substring(0, serverStr.length() - 1);
											serverStr += "},";
										}
										// Drops the trailing comma after the last server before
										// the closing brace is added.
										serverStr = serverStr.substring(0, serverStr.length() - 1);
										serverStr += "}";
										fout.write(serverStr.getBytes());
										fout.close();
									}
                                    JSONObject player = data.optJSONObject("player");
                                    String loginKey = player.optString("loginKey");
                                    // This local token shadows the method's SDK token, so onLogin
                                    // carries the backend's token and not the SDK's.
                                    String token = player.optString("token");
                                    PlatformSDK._uniqueKey = loginKey;
                                    // _uniqueKey is stored even when it is empty, but the script
                                    // side gets onLogin only when the key is non-empty.
                                    if(loginKey.length()>0){
                                        LuaJavaBridge.pushPlatformFunc("onLogin|"+loginKey+"|"+token);
                                    }
                                } else {
                                    // A non-zero code shows the backend's message as a toast, and
                                    // login goes no further.
                                    Toast.makeText(sActivity, response.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply opens a dialog: confirm ends the process,
                                // while cancel clears mShowExit and leaves the app running.
                                AlertDialog.Builder build = new AlertDialog.Builder(sActivity);
                                build.setTitle("提示");
                                build.setMessage("登录验证失败");
                                build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 确定
                                        System.exit(0);
                                    }
                                });
                                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 取消
                                        mShowExit = false;
                                    }
                                });
                                build.setCancelable(true);
                                build.show();
                                e.printStackTrace();
                            } catch (FileNotFoundException e){
                                Log.e(TAG,"文件未找到");
                                e.printStackTrace();
                            } catch (IOException e){
                                Log.e(TAG,"文件写入出错");
                                e.printStackTrace();
                            } catch (NullPointerException e){
                                Log.e(TAG,"出现了空对象");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Network or HTTP failure: the only button ends the process, and since
                            // the dialog is cancelable, Back dismisses it without retrying.
                            AlertDialog.Builder build = new AlertDialog.Builder(sActivity);
                            build.setTitle("提示");
                            build.setMessage("登录验证出现异常，请联系管理员。");
                            build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 确定
                                    System.exit(0);
                                }
                            });
							build.setCancelable(true);
                            build.show();
                            Log.d(TAG, "failure" + statusCode);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出SDK
     */
    public static void logoutSDK(Activity sActivity) {
        // The outcome comes back through the LogoutNotifier, which restarts login on success.
        User.getInstance().logout(AppActivity.instance);
    }

    /**
     * 显示SDK退出界面
     *
     * @param isingame 是否是游戏中退出
     */
    public static void showExit(Activity sActivity, boolean isingame) {
		// The isingame flag is not read; both cases go through the same back-key flow.
		PlatformSDK.onBackPressed();
    }


    /**
     * @param sActivity
     * @param name      商品名称
     * @param price     商品价格
     * @param number    商品数量
     * @param account   玩家唯一标识
     * @param productid 商品ID
     */
    public static void getOrder(final Activity sActivity, final String name, final int price, final int number, String account, final String productid) {
        // Creates a signed order on the backend, then reports the role to the SDK and opens SDK
        // payment with the returned order ID; this depends on submitExtendData having cached the
        // role fields.
        try {
			// This string is prepended to the sorted query string before hashing, to produce the
			// ticket.
			String secretKey = "YOUR_SECRET_KEY";
			JSONObject request = new JSONObject();
			request.put("doit", "createOrder");
			request.put("sku", sActivity.getString(R.string.app_sku));
			request.put("distributorid", sActivity.getString(R.string.platform_id));
			request.put("uniqueKey", account);   //可选参数 玩家在平台的uid
			request.put("seedname", mSeedName);
			request.put("roleName", URLEncoder.encode(mRoleName));
			request.put("serverid", mZoneId);
			request.put("deviceid", YileUtil.getUUID(sActivity));
			// Price times number in hundredths, as text; e.g. price 6 and number 2 give "1200".
			request.put("money", "" + price * number * 100);
			request.put("goodname", URLEncoder.encode(name));
			request.put("time", "" + System.currentTimeMillis() / 1000);
			// Lists every signed field; a field added to the request must also go here to be
			// covered by the ticket.
			String[] key = {"sku", "distributorid", "uniqueKey", "seedname", "roleName", "serverid", "deviceid", "money", "goodname", "time", "doit"};
			// After sorting, the order is deviceid, distributorid, doit, goodname, money,
			// roleName, seedname, serverid, sku, time, uniqueKey. A null field was never stored,
			// so the get in the loop throws, and the outer catch shows the error toast.
			Arrays.sort(key);
			String requestStr = "";
			for (int i = 0; i < key.length; i++) {
				if (i == key.length - 1) {
					requestStr += key[i] + "=" + request.get(key[i]);
				} else {
					requestStr += key[i] + "=" + request.get(key[i]) + "&";
				}
			}
			String orderUri = sActivity.getString(R.string.userlogin_url);
			orderUri += "/order/createOrder";    // 接口路径
			// The ticket is the MD5 of the secret plus a string like
			// "deviceid=..&distributorid=..&doit=createOrder&...". It is added after signing, so
			// it is not part of its own input.
			request.put("ticket", YileUtil.MD5(secretKey + requestStr));
			// 访问网络
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Content-Type", "application/json");
			client.post(sActivity, orderUri, new StringEntity(request.toString()), "application/json",
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							try {
								int eCode = response.getInt("code");
								// The order endpoint returns success as code 200, and the order ID
								// comes in the message field.
								if (eCode == 200) {
									String orderid = response.getString("message");
									Log.e(TAG, "[   获取订单成功    ]");
									Log.e(TAG, "[   订单号:" + orderid + "    ]");
									Log.e(TAG, "[   吊起SDK充值界面    ]");
									//调用支付接口，并进行简单的处理
									try {
										GameRoleInfo info = new GameRoleInfo();
										//服务器id
										info.setServerID(PlatformSDK.mZoneIndex);
										//服务器名称
										info.setServerName(PlatformSDK.mZoneName);
										//游戏角色名称
										info.setGameRoleName(PlatformSDK.mRoleName);
										//游戏角色id
										info.setGameRoleID(PlatformSDK.mSeedId);
										//游戏等级
										info.setGameUserLevel("" + PlatformSDK.mRoleLevel);

										//VIP等级
										info.setVipLevel("" + PlatformSDK.mRoleVipLevel);
										//游戏中玩家拥有的游戏币数量（例如：金币、点券等）
										info.setGameBalance("0");
										//帮派名称
										info.setPartyName("0");
										//角色创建时间
										info.setRoleCreateTime("" + PlatformSDK.mRoleCreateTime);
										//仙盟ID
										info.setPartyId("1100");
										//性别
										info.setGameRoleGender("男");
										//战力（游戏角色的综合战斗力）
										info.setGameRolePower("38");
										//帮派角色ID
										info.setPartyRoleId("11");
										//帮派角色名（例如：帮主、群主等）
										info.setPartyRoleName("帮");
										//职业ID
										info.setProfessionId("38");
										//职业名称
										info.setProfession("法师");
										//玩家好友列表，需要“ , ”进行拼接
										info.setFriendlist("无");
										//提交数据
										User.getInstance().setGameRoleInfo(AppActivity.instance, info, false);
										//设置订单信息即进行支付
										OrderInfo order = new OrderInfo();
										// The CP order ID has its hyphens removed, while the
										// extras carry the order ID unchanged.
										order.setCpOrderID(orderid.replace("-",""));  //CP订单号
										order.setGoodsName(name);//道具名称
										order.setGoodsDesc(name);//道具描述
										order.setCount(number);              //购买数量
										// The SDK amount is in whole yuan, e.g. 6 × 2 = 12,
										// whereas the backend was sent 1200 in hundredths.
										order.setAmount(number * price);      //金额 单位:元

										order.setGoodsID(productid);   //道具ID
										order.setExtrasParams(orderid);
										// Payment results reach the PayNotifier registered in
										// initQkNotifiers.
										Payment.getInstance().pay(AppActivity.instance, order, info);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (eCode != 200) {
									String msgc = response.getString("message");
									Toast.makeText(sActivity, "创建订单失败:" + msgc, Toast.LENGTH_SHORT).show();
									Log.d(TAG, msgc);
								}
							} catch (JSONException e) {
								// A reply without code or message ends here.
								Toast.makeText(sActivity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							// A transport or HTTP error only shows a toast; no retry is made.
							Toast.makeText(sActivity, "创建订单失败，请尝试重新发起充值。多次未成功 请联系管理员。", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable, errorResponse);
						}
					});
		} catch (Exception e) {
			Toast.makeText(sActivity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

    public static void payForVcoin(Activity sActivity, String name, int price, int number, String account, String productid) {
		getOrder(sActivity,name,price,number,account,productid);
    }

    /**
     * Reports a role event by subType, using the fields cached by submitExtendData. The backend
     * log goes through doReportLocal, and the SDK report through setGameRoleInfo.
     */
    public static void submitExtendDataExtend(final Activity sActivity, int subType) throws JSONException {
        GameRoleInfo info = new GameRoleInfo();
        //服务器id
        info.setServerID(mZoneIndex);
        //服务器名称
        info.setServerName(PlatformSDK.mZoneName);
        //游戏角色名称
        info.setGameRoleName(PlatformSDK.mRoleName);
        //游戏角色id
        info.setGameRoleID(PlatformSDK.mSeedId);
        //游戏等级
        info.setGameUserLevel("" + PlatformSDK.mRoleLevel);
        //VIP等级
        info.setVipLevel("" + PlatformSDK.mRoleVipLevel);
        //游戏中玩家拥有的游戏币数量（例如：金币、点券等）
        info.setGameBalance("" + mMoney);
        //游戏等级
        info.setGameUserLevel("" + PlatformSDK.mRoleLevel);
        //帮派名称
        info.setPartyName("0");
        //角色创建时间
        info.setRoleCreateTime("" + PlatformSDK.mRoleCreateTime);
        //仙盟ID
        info.setPartyId("1100");
        //性别
        info.setGameRoleGender("男");
        //战力（游戏角色的综合战斗力）
        info.setGameRolePower("38");
        //帮派角色ID
        info.setPartyRoleId("11");
        //帮派角色名（例如：帮主、群主等）
        info.setPartyRoleName("帮");
        //职业ID
        info.setProfessionId("38");
        //职业名称
        info.setProfession("法师");
        //玩家好友列表，需要“ , ”进行拼接
        info.setFriendlist("无");


		// Events 3 and 5 report to both the backend and the SDK; 6 reports only to the backend; 2,
		// 4 and 7 report only to the SDK; any other value does nothing.
		switch (subType) {
			case 2:
				//大厅创建角色
				User.getInstance().setGameRoleInfo(AppActivity.instance, info, false);
				break;
			case 3:
				//进入游戏
				doReportLocal(sActivity, subType);
				// This is the only setGameRoleInfo call in the class that passes true as its third
				// argument.
				User.getInstance().setGameRoleInfo(AppActivity.instance, info, true);
				break;
			case 4:
				//退出游戏
				User.getInstance().setGameRoleInfo(AppActivity.instance, info, false);
				break;
			case 5:
				//角色升级
				doReportLocal(sActivity, subType);
				User.getInstance().setGameRoleInfo(AppActivity.instance, info, false);
				break;
			case 6:
				//金币变化
				doReportLocal(sActivity, subType);
				// Currency changes skip the SDK and go only to the backend role log.
				break;
			case 7:
				//游戏内点击切换账号
				User.getInstance().setGameRoleInfo(AppActivity.instance, info, false);
				break;
			default:
				break;
		}
    }

    /**
     * 提交玩家数据
     *
     * @param sActivity
     * @param seedId
     * @param seedName
     * @param roleName
     * @param roleLevel
     * @param zoneId
     * @param zoneName
     * @param ctime
     * @param utime
     */
    public static void submitExtendData(Activity sActivity,
                                        String seedId,
                                        String seedName,
                                        String roleName,
                                        String roleLevel,
                                        String zoneId,
                                        String zoneName,
                                        long ctime,
                                        long utime,
                                        int viplv) {
        // Concatenating with "" turns a null ID or name into the text "null", while the level and
        // zone values are stored as given, null included.
        mSeedId = seedId + "";
        mSeedName = seedName + "";
        mRoleName = roleName + "";
        mRoleLevel = roleLevel;
        mZoneId = zoneId;
        mZoneName = zoneName;
        mRoleCreateTime = ctime;
        mRoleLvUpTime = utime;
        mRoleVipLevel = viplv;

        // Reports to the SDK with false as the third argument; the server ID comes from
        // mZoneIndex, not from the zoneId argument, which only fills mZoneId.
        GameRoleInfo info = new GameRoleInfo();
        //服务器id
        info.setServerID(mZoneIndex);
        //服务器名称
        info.setServerName(PlatformSDK.mZoneName);
        //游戏角色名称
        info.setGameRoleName(PlatformSDK.mRoleName);
        //游戏角色id
        info.setGameRoleID(PlatformSDK.mSeedId);
        //游戏等级
        info.setGameUserLevel("" + PlatformSDK.mRoleLevel);

        //VIP等级
        info.setVipLevel("" + PlatformSDK.mRoleVipLevel);
        //游戏中玩家拥有的游戏币数量（例如：金币、点券等）
        info.setGameBalance("0");

        //游戏等级
        info.setGameUserLevel("" + PlatformSDK.mRoleLevel);
        //帮派名称
        info.setPartyName("0");
        //角色创建时间
        info.setRoleCreateTime("" + PlatformSDK.mRoleCreateTime);
        //仙盟ID
        info.setPartyId("1100");
        //性别
        info.setGameRoleGender("男");
        //战力（游戏角色的综合战斗力）
        info.setGameRolePower("38");
        //帮派角色ID
        info.setPartyRoleId("11");
        //帮派角色名（例如：帮主、群主等）
        info.setPartyRoleName("帮");
        //职业ID
        info.setProfessionId("38");
        //职业名称
        info.setProfession("法师");
        //玩家好友列表，需要“ , ”进行拼接
        info.setFriendlist("无");

        User.getInstance().setGameRoleInfo(AppActivity.instance, info, false);
    }

    public static void switchToolBar(Activity sActivity, boolean isShow) {

    }
	
	/**
	 * Posts the cached role state and subType to the backend /notifyRolelog endpoint; the reply is
	 * not used except to log a failure.
	 */
	private static void doReportLocal(final Activity sActivity, int subType){
		try {
			JSONObject request = new JSONObject();
			// Sends the backend key from the last onLogin, which is empty before a successful
			// login.
			request.put("loginKey", PlatformSDK._uniqueKey);
			request.put("token", PlatformSDK._token);
			request.put("subType", "" + subType);
			// The role ID sent to the backend is the seed name, not mSeedId.
			request.put("roleId", PlatformSDK.mSeedName);
			// A null role or zone name makes URLEncoder throw; the NullPointerException catch then
			// skips the report.
			request.put("roleName", URLEncoder.encode(PlatformSDK.mRoleName));
			request.put("roleLevel", PlatformSDK.mRoleLevel);
			request.put("zoneId", PlatformSDK.mZoneId);
			request.put("zoneName", URLEncoder.encode(PlatformSDK.mZoneName));
			request.put("ctime", "" + PlatformSDK.mRoleCreateTime);
			request.put("utime", "" + PlatformSDK.mRoleLvUpTime);
			request.put("dist",sActivity.getString(R.string.platform_id));
			request.put("sku",sActivity.getString(R.string.app_sku));
			request.put("vipLevel",PlatformSDK.mRoleVipLevel);
			request.put("fight",PlatformSDK.mFight);
			// 访问网络
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Content-Type", "application/json");
			String roleUri = sActivity.getString(R.string.userlogin_url);
			roleUri += "/notifyRolelog";    // 接口路径
			// The success handler only calls the base class, so nothing about the role state
			// changes from the reply.
			client.post(sActivity, roleUri, new StringEntity(request.toString()), "application/json",
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							Log.e(TAG, "数据上报异常");
							super.onFailure(statusCode, headers, throwable, errorResponse);
						}
					});
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
