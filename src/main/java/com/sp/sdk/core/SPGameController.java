/*
 * Singleton that the game calls for each SDK entry point, joining a channel implementation set by
 * setChannelAPI with the SDK's own MasterAPI. setChannelAPI must come before onCreate. onCreate
 * checks MainSDK's configs, sets up crash reporting and the X5 web kernel, then asks the channel
 * to initialize. After a successful init it walks a permission chain, and initChannel runs again
 * after each grant or after a return from app settings. SDK_CHANNEL 0 routes login, pay, exit and
 * certification to MasterAPI; otherwise loginSys chooses between the channel and the SDK's own
 * flow. Most entry points first record in preferences that they were called.
 */
package com.sp.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.plugin.interfaces.PluginListener;
import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.activity.SplashActivity;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCallback;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.InitSdkUrl;
import com.sp.sdk.logic.MsgBroadcastReceiver;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.master.IGameController;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.OaIdApi;
import com.sp.sdk.utils.AESEncryptor;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.PermissionUtils;
import com.sp.sdk.utils.SensorManagerHelper;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.utils.XDevicesUtil;
import com.sp.sdk.utils.XPreferenceUtil;
import com.sp.sdk.utils.XResourceUtil;
import com.sp.sdk.view.FloatManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPGameController implements IGameController {

	/**
	 * Set from the DEBUG_TAG config in init, which also copies it into Constant.TAG.
	 */
	private String TAG;

	private static class SPGameControllerHolder {
		private static final SPGameController INSTANCE = new SPGameController();
	}

	private SPGameController() {

    }

	private IChannelAPI mIChannelAPI;

	/**
	 * Set on each onCreate; most calls use it as context and to reach the UI thread.
	 */
	public Activity mGameActivity;

	private Bundle mSavedInstanceState;

	/**
	 * Set once a splash starts; it only guards the animation_switch trigger, not the SDK_SPLASH
	 * ones.
	 */
	private boolean isRunSplash = false;

	/**对应apk的android:screenOrientation值*/
	private int mScreenOrientation = 0;

	/**
	 * True once the channel has reported code 1; login and pay refuse while it is false.
	 */
	boolean isInit = false;

	/**对应包的sdk接口初始化回调*/
	private InitCallback mSPInitCallback;
	/**注销回调*/
	private LogoutCallback mLogoutListener;
	/**sdk参数*/
	private ConfigParams mConfigParams;
	/**SDK_CHANNEL是否为0*/
	private boolean IsSpChannel;
	private MsgBroadcastReceiver mMsgBroadcastReceiver;

	/**
	 * Defaults to 1 and is replaced by setSdkChannel or by spInit from the same SDK_CHANNEL key
	 * that sets IsSpChannel, so the two can disagree until one of those runs.
	 */
	private int SDK_CHANNEL = 1;

	private Map<Object, Object> permissionMap = new HashMap();
	
	public void setChannelAPI(IChannelAPI iChannelAPI){
		mIChannelAPI = iChannelAPI;
	}

	public static SPGameController getInstance() {
		return SPGameControllerHolder.INSTANCE;
	}

	ConfigParams getmConfigParams() {
		return mConfigParams;
	}

	int getmScreenOrientation() {
		return mScreenOrientation;
	}

	InitCallback getmSPInitCallback() {
		return mSPInitCallback;
	}

	void setSdkChannel(int sdkChannel) {
		SDK_CHANNEL = sdkChannel;
	}

	/**
	 * Both config maps must already be loaded by MainSDK.init, or this throws with the package
	 * name in the message. isInit is reset, so a repeated onCreate waits for the channel again.
	 */
	private void init(Activity activity,int orientation,InitCallback callback) {
		mGameActivity = activity;
		mSPInitCallback = callback;
		mScreenOrientation = orientation;
		isInit = false;
		
		if(MainSDK.getSdkBaseConfig() == null ) {
			throw new RuntimeException("包名:"+mGameActivity.getPackageName()+"--"
					+"请检查MainSDK的init方法是否调用,其次是检查文件'plugin_config.properties'是否在Assets目录下");
		}
		if(MainSDK.getGameConfig() == null) {
			throw new RuntimeException("包名:"+mGameActivity.getPackageName()+"--"
					+"请检查MainSDK的init方法是否调用,其次是检查文件'game_config.properties'是否在Assets目录下");
		}

		mConfigParams = new ConfigParams(MainSDK.getSdkBaseConfig());
		Constant.TAG=mConfigParams.getString("DEBUG_TAG");
		TAG = mConfigParams.getString("DEBUG_TAG");
		Log.i(TAG, "start sp init...");

		// The game config must hold SDK_CHANNEL; "0" marks the SDK's own channel.
		IsSpChannel = MainSDK.getGameConfig().get("SDK_CHANNEL").equals("0");

		initBuglyTbs(mGameActivity);
		initChannel();
	}
	/**
	 * Crash reports upload only from the main process, and a null process name also counts as
	 * main. The X5 environment then loads in the background, and its result is only logged.
	 */
	private static void initBuglyTbs(Context context){
		CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
		String bugly_id = MainSDK.getSdkBaseConfig().get("bugly_id");
		String packageName = context.getPackageName();
		String processName = XDevicesUtil.getAppProcessName(context);
		userStrategy.setAppPackageName(packageName);
		userStrategy.setAppVersion(XDeviceManager.getVersionName(context));
		// 只在主进程上报
		userStrategy.setUploadProcess(processName == null || processName.equals(packageName));
		// false turns off the crash library's debug mode.
		CrashReport.initCrashReport(context, bugly_id, false, userStrategy);

		QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

					@Override
					public void onViewInitFinished(boolean isSuccess) {
						Log.d(Constant.TAG," x5内核加载是否成功 "+isSuccess);
					}

					@Override
					public void onCoreInitFinished() {
					}
				});
	}

	private void getOaid(){
		// Runs only on Android 10 (Q) and later, and only after the OAID library entry was
		// initialized. The ID is read back from OaIdApi rather than from the callback argument,
		// and it is stored in XDeviceManager only when it is not empty.
		if ( (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) && OaIdApi.getInstance().isInitJLibrary() ) {
			OaIdApi.getInstance().init(mGameActivity, new PluginListener() {
				@Override
				public void onOaIdInitResult(String s) {
					String oaid = OaIdApi.getInstance().getOAID();
					LogUtil.i(Constant.TAG,"oid="+oaid);
					if ( !TextUtils.isEmpty(oaid) ) {
						XDeviceManager.getInstance().setOAID(oaid);
					}
				}
			});
		}
	}
	
	/**
	 * Asks the channel to initialize and handles the answer on the UI thread. Code 1 marks init
	 * done and fetches the OAID; a non-SP channel runs spInit on the first success only. Each
	 * permission step then returns early after requesting, unless the permission is granted or its
	 * preference (107, 102) was set to 1 by an earlier denial, and a grant reruns initChannel from
	 * onRequestPermissionsResult. Once past the chain, the SP channel runs spInit, activation is
	 * reported, and the model's active call follows 2 s later. Any other code goes straight to the
	 * game's callback.
	 */
	private void initChannel(){
		Log.i(TAG, "start sp initChannel...");
		mIChannelAPI.onCreate(mGameActivity, mSavedInstanceState, mConfigParams, new InitCallback() {
			@Override
			public void onResult( final int code, final String msg) {
				mGameActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (code == 1) {
							// wasInit is true on reruns after a permission grant, so a non-SP
							// channel does not repeat spInit.
							boolean wasInit = isInit;
							isInit = true;

							String[] permission;
							getOaid();
							if(!IsSpChannel && !wasInit) {
								spInit(code,msg);
							}
							// READ_PHONE_STATE is requested only below Android 10. If the helper
							// returns false here, the result for request 107 in
							// onRequestPermissionsResult picks the chain up again.
							if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) && (Integer) XPreferenceUtil.getPreference(mGameActivity,"107",0) == 0 && ! PermissionUtils.cheackPermissionAndRequest(mGameActivity,Manifest.permission.READ_PHONE_STATE,107)){
								return;
							}
							permission=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
							// READ_EXTERNAL_STORAGE exists from API 16 (JELLY_BEAN), so it is
							// added only there.
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
							}

							if ((Integer) XPreferenceUtil.getPreference(mGameActivity,"102",0) ==0
									&& ! PermissionUtils.cheackMorePermissionAndRequest(mGameActivity, permission, 102)) {
								return;
							}
							if(IsSpChannel){
								spInit(code,msg);
							}
							// This runs inside runOnUiThread, so new Handler() binds to the main
							// looper.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									MasterAPI.getInstance().mMainModel.active(mGameActivity);
								}
							},2000);
							AdSystem.getInstance().upActive(mGameActivity);
						} else if (mSPInitCallback != null) {
							mSPInitCallback.onResult(code, msg);
						}
					}
				});
			}
		});
	}

	/**
	 * Fills MasterAPI's inputs: the game id, sp_channel from AdSystem, SDK_CHANNEL parsed from the
	 * game config, the base URL decrypted from SDK_URL with a key from string resources, and the
	 * params encryption key. It then starts MasterAPI.init and reports to the game. Because
	 * MasterAPI.init is asynchronous, the game's callback fires before the server config arrives.
	 */
	private void spInit(int code, String msg) {
		String game_id= MainSDK.getGameConfig().get("game_id");
		String sp_channel =  AdSystem.getInstance().getSpChannel(mGameActivity);
		String encry_base_url = mConfigParams.getString("SDK_URL");
		Map<String, String> gameParams = new HashMap<>();
		gameParams.put("game_id", game_id);
		// parseInt throws NumberFormatException if the value is not an integer.
		SDK_CHANNEL=Integer.parseInt(MainSDK.getGameConfig().get("SDK_CHANNEL"));
		gameParams.put("sp_channel", sp_channel);
		Constant.BASE_URL= InitSdkUrl.Decrypt(encry_base_url,mGameActivity.getResources().
				getString(XResourceUtil.getStringId(mGameActivity,"dec_domain_key")));
		ParamsGenerate.ENCRYPT_KEY=mGameActivity.getResources().getString(XResourceUtil.getStringId(mGameActivity,"pupu_client_id"));
		MasterAPI.getInstance().init(mGameActivity,gameParams,mScreenOrientation,true);
		if(mSPInitCallback!=null){
			mSPInitCallback.onResult(code,msg);
		}
	}

	/**
	 * init needs setChannelAPI and MainSDK's configs done beforehand. The splash starts when
	 * SDK_SPLASH is 1, 2 or 3, or, once per process, when animation_switch saved from an earlier
	 * init reply is 1. A receiver for the com.sp.msg action is registered on this activity, and
	 * onDestroy unregisters it.
	 */
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState, int screenOrientation,InitCallback init) {
		Log.i(TAG, "start sp onCreate");
		mSavedInstanceState = savedInstanceState;
		init(activity,screenOrientation,init);

		int SDK_SPLASH = mConfigParams.getInt("SDK_SPLASH");
		// -1 when no reply has been saved yet; the cast unboxes the Object that getPreference
		// returns.
		int animation_switch = (int) XPreferenceUtil.getPreference(mGameActivity,"animation_switch",-1);

		if( (!isRunSplash && animation_switch == 1) || SDK_SPLASH == 1 || SDK_SPLASH == 2 || SDK_SPLASH == 3 ) {
			isRunSplash = true;
			//启动欢迎界面
			Intent intent = new Intent();
			intent.setClass(mGameActivity, SplashActivity.class);
			// 对应资源文件
			String splashImgName = "sp_splash_img";
			intent.putExtra("splashImgName",splashImgName);
			// 对应apk game的对应设置横竖屏幕
			intent.putExtra("orientation",screenOrientation);
			mGameActivity.startActivity(intent);
		}

		if(mMsgBroadcastReceiver==null) {
			mMsgBroadcastReceiver = new MsgBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sp.msg");
		activity.registerReceiver(mMsgBroadcastReceiver,intentFilter);

		XPreferenceUtil.savePreference(activity,"onCreate","已调用");
	}

	@Override
	public void login(LoginCallback callback) {
		Log.i(TAG, "start sp doLogin...");
		XPreferenceUtil.savePreference(mGameActivity,"login","已调用");
		
		// Fails with status 404 until channel init has succeeded and MasterAPI holds game params.
		if (!isInit||MasterAPI.getInstance().getGameParams()==null) {
			if (callback != null) {
				LoginResult loginResult = new LoginResult();
				loginResult.setMsg("SDK未能正常初始化,请重启游戏");
				loginResult.setStatus(404);
				callback.onResult(loginResult);
			}
			Log.i(TAG, "Login error: SDK未能初始化");
		}else{
			int gameUpdate=MasterAPI.getInstance().getConfigInfo().getUpdate_switch();
			// With update_switch 1 and a download URL, the APK download starts and login fails
			// with 404.
			if (!TextUtils.isEmpty(MasterAPI.getInstance().getConfigInfo().getDownload_url()) && gameUpdate == 1){
				MasterAPI.getInstance().updataApk();
				if (callback != null) {
					LoginResult loginResult = new LoginResult();
					loginResult.setMsg("游戏版本过低需要更新才能游玩");
					loginResult.setStatus(404);
					callback.onResult(loginResult);
				}
				return;
			}
			// SDK_CHANNEL 0 always uses the SDK's own login. Otherwise loginSys 1 or 2 uses it
			// too, while 0 or any other value goes to the channel wrapped in LoginResultCallback.
			if(SDK_CHANNEL==0){
				ppLogin(callback);
			}else {
				LoginCallback logincallback = new LoginResultCallback(this,callback);
				switch (MasterAPI.getInstance().getLoginSys()){
					case 0:
						mIChannelAPI.login(logincallback);
						break;
					case 1:
						ppLogin(callback);
						break;
					case 2:
						ppLogin(callback);
						break;
					default:
						mIChannelAPI.login(logincallback);
						break;
				}
			}
		}
	}

	/**
	 * Shows the SDK login UI. On success it stores the user name, starts the notice marquee and
	 * reports paid orders. With a callback, it then builds a result with status 1 and money 0,
	 * shows the floating view, and re-shows it on a device shake while a user name is set. Code 8
	 * switches to channel login; any other failure reports 404, with the cancel message for 202.
	 */
	final void ppLogin(final LoginCallback callBack){
		final MasterAPI masterAPI=MasterAPI.getInstance();
		masterAPI.setCpParams(new CPParams(mConfigParams.getString("CP_NAME")));
		masterAPI.login(mGameActivity, new SPCallback<LoginResult>() {
			@Override
			public void onSuccess(int code, LoginResult response) {
				masterAPI.setUserName(response.getUsername());
				masterAPI.startScrollText();
				masterAPI.getPushOrder();
				if(callBack!=null){
					LoginResult loginSuccess = new LoginResult();
					loginSuccess.setStatus(1);
					loginSuccess.setMsg("登录成功");
					loginSuccess.setMoney(0);
					loginSuccess.setSession_id(response.getSession_id());
					loginSuccess.setTimestamp(response.getTimestamp());
					loginSuccess.setToken(response.getToken());
					loginSuccess.setUsername(response.getUsername());
					loginSuccess.setIs_real_auth(response.isIs_real_auth());
					callBack.onResult(loginSuccess);
					mGameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							FloatManager.getInstance(mGameActivity).createView();
							SensorManagerHelper sensorHelper = new SensorManagerHelper(mGameActivity);
							sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
								public void onShake() {
									if (!TextUtils.isEmpty(masterAPI.getUserName())) {
										FloatManager.getInstance(mGameActivity).createView();
									}
								}
							});
						}
					});
					Constant.sessionId=response.getSession_id();
				}
			}
			@Override
			public void onFailure(int code) {
				// Code 8 flips loginSys, drops the floating view and logs in through the channel.
				// If the channel answers 8 as well, loginSys flips back, this game's stored
				// accounts that have no password get one encrypted from the device IMEI, and the
				// SDK login runs again. Any other answer is copied to the game.
				if (code==8){
					masterAPI.updateLoginSys();
					FloatManager.getInstance(mGameActivity).removeView();
					mIChannelAPI.login(new LoginCallback() {
						@Override
						public void onResult(final LoginResult response) {
							masterAPI.setUserName(response.getUsername());
							if(callBack !=null){
								mGameActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The stored game id must parse as an int.
										int  gameId=Integer.parseInt(masterAPI.getGameParams().getGameId());
										if(response.getStatus()==8){
											masterAPI.updateLoginSys();
											List<Account> accountlist=CommonUtil.getGameAllAccount(gameId);
											for (Account account : accountlist){
												if (TextUtils.isEmpty(account.getPassword())){
													account.setPassword(AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456", XDeviceManager.getInstance().getImei(mGameActivity)));
												}
											}
											// Writes back every account of the game in one
											// transaction, whether or not it was changed.
											CommonUtil.getDaoSession().getAccountDao().insertOrReplaceInTx(accountlist);
											ppLogin(callBack);
										}else{
											LoginResult loginResult =new LoginResult();
											loginResult.setUsername(response.getUsername());
											loginResult.setSession_id(response.getSession_id());
											loginResult.setToken(response.getToken());
											loginResult.setMoney(response.getMoney());
											loginResult.setTimestamp(response.getTimestamp());
											loginResult.setMsg(response.getMsg());
											loginResult.setStatus(response.getStatus());
											callBack.onResult(loginResult);
										}
										// After a successful password login (not a code login),
										// the account is saved with its stored password, or with
										// an IMEI-based one when it was not stored.
										if(response.getStatus() == 1){
											if (!response.isIs_code_login()){
												Account account=CommonUtil.getLoginAccount(response.getUsername());
												if (account == null){
													String auto_password=AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456", XDeviceManager.getInstance().getImei(mGameActivity));
													CommonUtil.saveLoginAccount(mGameActivity,response.getUsername(),auto_password , gameId);
												}else{
													CommonUtil.saveLoginAccount(mGameActivity,response.getUsername(), account.getPassword(), gameId);
												}
											}
										}
									}
								});
							}
						}
					});
				}else if(callBack!=null){
					LoginResult loginFailed = new LoginResult();
					loginFailed.setStatus(404);
					loginFailed.setMsg(code==202?"用户取消登陆":"登陆失败--SDK未初始化");
					callBack.onResult(loginFailed);
				}
			}

			@Override
			public void onStartLogin(int code, String errMsg) { }
		});
	}
	
	
	/**
	 * Tells the game's logout listener first. The channel is told only when it owns the login
	 * (SDK_CHANNEL not 0 and loginSys 0). MasterAPI's session is always cleared.
	 */
	@Override
	public void logout() {
		Log.i(TAG, "start sp doLogout...");
		XPreferenceUtil.savePreference(mGameActivity,"logout","已调用");
		if (mLogoutListener != null) {
			mLogoutListener.onResult();
		}
		if(SDK_CHANNEL!=0){
			if(MasterAPI.getInstance().getLoginSys()==0){
				mIChannelAPI.logout();
			}
		}
		MasterAPI.getInstance().logout();
	}

	@Override
	public void setLogoutListener(LogoutCallback logoutListener) {
		XPreferenceUtil.savePreference(mGameActivity,"setLogoutListener","已调用");
		mLogoutListener = logoutListener;
		// The same listener is also handed to the channel.
		mIChannelAPI.setLogoutListener(logoutListener);
	}

	public LogoutCallback getLogoutListener(){
		return mLogoutListener;
	}

	@Override
	public void pay(final String productId,final String productType, final String account, String extendedField, final PayCallback callBack) {
		Log.i(TAG, "start sp doPay...");
		XPreferenceUtil.savePreference(mGameActivity,"pay","已调用");
		// Uses the same init gate as login and reports a failure as status 404.
		if(!isInit||MasterAPI.getInstance().getGameParams()==null){
			if(callBack!=null){
				PayOrder order=new PayOrder();
				order.setMsg("SDK未能正常初始化,请重启游戏");
				order.setStatus(404);
				callBack.onResult(order);
			}
			Log.i(TAG, "Pay error: SDK未能初始化");
		}else{
			if (SDK_CHANNEL==0){
				// The SDK's own web pay receives productId as money, extendedField as product name
				// and productType as extend info. It answers status 7 at once, before the order
				// request returns.
				MasterAPI.getInstance().thirdPay(productId,extendedField,productType);
				PayOrder order=new PayOrder();
				order.setStatus(7);
				if (callBack != null) {
					callBack.onResult(order);
				}
			}else{
				// Only channel login pays through the channel. Its result is copied field by field
				// into a new PayOrder and delivered on the UI thread.
				if(MasterAPI.getInstance().getLoginSys()==0){
					mIChannelAPI.pay(productId,productType,  account,extendedField,new PayCallback() {
	
						@Override
						public void onResult(final PayOrder payOrder) {
							if (callBack!=null){
								mGameActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										PayOrder order=new PayOrder();
										order.setMoney(payOrder.getMoney());
										order.setExtendInfo(payOrder.getExtendInfo());
										order.setAccount(payOrder.getAccount());
										order.setAccountname(payOrder.getAccountname());
										order.setOrderid(payOrder.getOrderid());
										order.setProcessing(payOrder.isProcessing());
										order.setProductid(payOrder.getProductid());
										order.setProductname(payOrder.getProductname());
										order.setProductdesc(payOrder.getProductdesc());
										order.setStatus(payOrder.getStatus());
										callBack.onResult(order);

									}
								});
							}
						}
					});
				}else{
					MasterAPI.getInstance().thirdPay(productId,extendedField,productType);
					PayOrder order=new PayOrder();
					order.setStatus(7);
					if (callBack != null) {
						callBack.onResult(order);
					}
				}
			}
		}
	}

	/**
	 * Stamps dataType and the configured game name onto the caller's GameData object. It is then
	 * sent to MasterAPI and, unless SDK_CHANNEL is 0, to the channel.
	 */
	@Override
	public void setGameData(GameData data , int dataType) {
		Log.i(TAG, "start sp set gameData...");
		XPreferenceUtil.savePreference(mGameActivity,"setGameData","已调用");
		data.setDataType(dataType);
		data.setGameName(mConfigParams.getString("game_name"));
		MasterAPI.getInstance().setGameData(data);
		if(SDK_CHANNEL!=0){
			mIChannelAPI.setGameData(data);
		}
	}

	@Override
	public void getPersonalCenter() {
		FloatManager.getInstance(mGameActivity).onFloatAccountClick();
	}

	@Override
	public void getPackageCenter() {
		FloatManager.getInstance(mGameActivity).onFloatPackageClick();
	}

	@Override
	public void getServiceCenter() {
		FloatManager.getInstance(mGameActivity).onFloatServiceClick();
	}

	@Override
	public void validUser(String account, int whereFrom) {
		XPreferenceUtil.savePreference(mGameActivity,"validUser","已调用");
		MasterAPI.getInstance().validUser(account, whereFrom);
	}

	@Override
	public void showCertification(CertificationCallback callback) {
		XPreferenceUtil.savePreference(mGameActivity,"showCertification","已调用");
		MasterAPI.getInstance().showCertification(callback);
	}

	@Override
	public void getCertificationInfo(CertificationInfoCallback callback) {
		// When anti_addiction_report_mock is on, it answers at once as an adult: status 11 and age
		// 18, in MasterAPI's 9/10/11 code set. Otherwise SDK_CHANNEL 0 asks the server and any
		// other value asks the channel.
		if(!MasterAPI.getInstance().getConfigInfo().getAnti_addiction_report_mock()){
            if(SDK_CHANNEL==0){
                MasterAPI.getInstance().getCertificationInfo(callback);
            }else{
                mIChannelAPI.getCertificationInfo(callback);
            }
        }else{
			if(callback !=null){
				callback.onResult(11,18,"已成年");
            }
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "start sp onActivityResult");
		XPreferenceUtil.savePreference(mGameActivity,"onActivityResult","已调用");
		mIChannelAPI.onActivityResult(activity, requestCode, resultCode, data);
		MasterAPI.getInstance().onActivityResult(activity,requestCode,resultCode,data);
		// 109 is the return from the app settings screen opened by the permission dialog, so init
		// resumes.
		if (requestCode == 109 ){
			initChannel();
		}
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "start sp onRequestPermissionsResult");
		XPreferenceUtil.savePreference(activity,"onRequestPermissionsResult","已调用");
		if (mIChannelAPI!=null) {
			mIChannelAPI.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
		AdSystem.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean is_ban=false;
		//是否弹出权限被拒绝还是可接受的 false 可接受
		if(permissions.length>0) {
			// Only the first permission is checked. A false rationale after a denial means the
			// system will not show the prompt again, so the dialog then sends the user to settings
			// instead.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(mGameActivity, permissions[0])) {
				is_ban = true;
			}
		}
		switch (requestCode){
			// A grant resumes initChannel. A denial on a non-SP channel sets the preference to 1
			// so the chain skips this step next time; permission() then decides what follows.
			case 102:
				if ( (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					initChannel();
				} else {
					if (!IsSpChannel) {
						XPreferenceUtil.savePreference(mGameActivity,"102",1);
					}
					permission(is_ban,requestCode,"需要获取手机存储权限用于账号保存和新版本下载等功能","无法自动登陆,若要自动登陆请在设置中开启读写权限");
				}
				break;
			case 107:
				if ( (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					initChannel();
				} else {
					if (!IsSpChannel) {
						XPreferenceUtil.savePreference(mGameActivity,"107",1);
					}
					permission(is_ban,requestCode,"需要获取手机状态用于提供更优质的游戏服务","无法初始化SDK,请在设置里启用读取手机权限");
				}
				break;
			// Camera result for code login: a grant starts it, a denial shows a toast.
			case 110:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					FloatManager.getInstance(mGameActivity).codeLogin();
				} else{
					ToastUtils.clientToastLong(mGameActivity, Tips.TIPS_ERR_NOT_PERMISSION_CAMERA);
				}
				break;

		}
	}

	/**
	 * A non-SP channel skips the dialog and resumes init at once; with the preference now 1, the
	 * chain moves past the denied step. The SP channel gets a dialog whose cancel and other
	 * buttons are hidden, so Authorize is the only way out.
	 */
	private void permission(final boolean is_ban, final int requestCode, String tip, final String msg){
		if (!IsSpChannel){
			initChannel();
			return;
		}
		final MainDialog dialog=new MainDialog(mGameActivity);
		dialog.setCancelIsGone(true);
		dialog.setOhterIsGone(IsSpChannel);
		dialog.setTitleText("权限申请");
		dialog.setTipText(tip);
		dialog.setCancelText("否");
		dialog.setOtherText("否");
		dialog.setConfimText("授权");
		// Consumes every key except SEARCH, so Back cannot close the dialog even though it is
		// cancelable.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH)
					return false;
				else
					return true;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnOhterListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if(mSPInitCallback!=null){
					if(!IsSpChannel){
						if (requestCode==107){
							String[] permission;
							permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
							}
							if (!PermissionUtils.cheackMorePermissionAndRequest(mGameActivity, permission, 102)){
								return;
							}
						}else {
							spInit(1, msg);
						}
					}else{
						spInit(1,msg);
					}
				}

			}
		});
		// With is_ban set, it opens this app's settings page and returns as request 109; otherwise
		// it reruns initChannel, which asks again.
		dialog.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (is_ban){
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", mGameActivity.getPackageName(), null));
					mGameActivity.startActivityForResult(intent,109);
				}else{
					initChannel();
				}
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Each lifecycle call goes to the channel first, then to MasterAPI.
	 */
	@Override
	public void onStart(Activity activity) {
		Log.i(TAG, "start sp onStart");
		XPreferenceUtil.savePreference(mGameActivity,"onStart","已调用");
		mIChannelAPI.onStart(activity);
		MasterAPI.getInstance().onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(TAG, "start sp onResume");
		XPreferenceUtil.savePreference(mGameActivity,"onResume","已调用");
		mIChannelAPI.onResume(activity);
		MasterAPI.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(TAG, "start sp onPause");
		XPreferenceUtil.savePreference(mGameActivity,"onPause","已调用");
		mIChannelAPI.onPause(activity);
		MasterAPI.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(TAG, "start sp onStop");
		XPreferenceUtil.savePreference(mGameActivity,"onStop","已调用");
		mIChannelAPI.onStop(activity);
		MasterAPI.getInstance().onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(TAG, "start sp onRestart");
		XPreferenceUtil.savePreference(mGameActivity,"onRestart","已调用");
		mIChannelAPI.onRestart(activity);
		MasterAPI.getInstance().onRestart(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "start sp onNewIntent");
		XPreferenceUtil.savePreference(mGameActivity,"onNewIntent","已调用");
		mIChannelAPI.onNewIntent(activity, intent);
	}

	@Override
	public void onBackPressed(Activity activity) {
		Log.i(TAG, "start sp onBackPressed");
		XPreferenceUtil.savePreference(mGameActivity,"onBackPressed","已调用");
		mIChannelAPI.onBackPressed(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(TAG, "start sp onDestroy");
		XPreferenceUtil.savePreference(mGameActivity,"onDestroy","已调用");
		mIChannelAPI.onDestroy(activity);
		MasterAPI.getInstance().onDestroy(activity);
		// Unregisters the receiver registered in onCreate and clears the field, so a second
		// onDestroy does not unregister it again.
		if(mMsgBroadcastReceiver != null) {
			activity.unregisterReceiver(mMsgBroadcastReceiver);
			mMsgBroadcastReceiver = null;
		}
	}

	/**
	 * SDK_CHANNEL 0, or the SDK's own login, uses MasterAPI's confirm dialog. Channel login leaves
	 * the choice to the channel and passes its code and message through.
	 */
	@Override
	public void exit(final ExitListener exitListener) {
		Log.i(TAG, "start sp exit...");
		XPreferenceUtil.savePreference(mGameActivity,"exit","已调用");
		if (SDK_CHANNEL == 0){
			MasterAPI.getInstance().exit(exitListener);
		}else {
			if(MasterAPI.getInstance().getLoginSys()==0){
				mIChannelAPI.exit(new ExitListener() {
					@Override
					public void onExit(int code, String msg) {
						if (exitListener!=null){
							exitListener.onExit(code,msg);
						}
					}
				});
			}else{
				MasterAPI.getInstance().exit(exitListener);
			}
		}
	}

	@Override
	public void getUnifiedAD() {
	}

	@Override
	public void getBanner(int bannerType) {
	}

	@Override
	public void getDrawFeed() {
	}

	@Override
	public void getFullScreenVideo() {
	}

	@Override
	public void getRewardVideo(RewardVideoCallback callback) {
	}
}
