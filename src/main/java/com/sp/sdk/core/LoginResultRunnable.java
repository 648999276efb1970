/*
 * Handles a login result on the UI thread. Status 8 updates the login system, gives any empty
 * stored password for this game's accounts a value, saves them all in one transaction and starts
 * login again through ppLogin with the same caller callback. Every other status is copied into a
 * new LoginResult and passed to the caller. Status 1 also saves the account locally unless it was
 * a code login.
 */
package com.sp.sdk.core;

import android.text.TextUtils;

import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.utils.AESEncryptor;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.XDeviceManager;

import java.util.List;

class LoginResultRunnable implements Runnable{

    final LoginResultCallback loginCallback;
    final LoginResult response;

    LoginResultRunnable(LoginResultCallback loginCallback, LoginResult response) {
        this.loginCallback = loginCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // The game id is parsed from MasterAPI's game params; a non-numeric id throws before
        // either branch runs.
        int  gameId=Integer.parseInt(MasterAPI.getInstance().getGameParams().getGameId());
        if(response.getStatus()==8){
            MasterAPI.getInstance().updateLoginSys();
            List<Account> accountlist= CommonUtil.getGameAllAccount(gameId);
            for (Account account : accountlist){
                if (TextUtils.isEmpty(account.getPassword())){
                    // An empty password is replaced by the device IMEI encrypted with ENCRYPT_KEY,
                    // so InitChannelRunnable must already have set that key.
                    account.setPassword(AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456",
                            XDeviceManager.getInstance().getImei(loginCallback.controller.mGameActivity)));
                }
            }
            CommonUtil.getDaoSession().getAccountDao().insertOrReplaceInTx(accountlist);
            loginCallback.controller.ppLogin(loginCallback.callBack);
        }else{
            LoginResult loginResult =new LoginResult();
            loginResult.setUsername(response.getUsername());
            loginResult.setSession_id(response.getSession_id());
            loginResult.setToken(response.getToken());
            loginResult.setMoney(response.getMoney());
            loginResult.setTimestamp(response.getTimestamp());
            loginResult.setMsg(response.getMsg());
            loginResult.setStatus(response.getStatus());
            // callBack is non-null here because LoginResultCallback posts this runnable only after
            // checking it.
            loginCallback.callBack.onResult(loginResult);
        }
        if(response.getStatus() == 1){
            if (!response.isIs_code_login()){
                // This runs after the caller has been notified. A stored account keeps its
                // existing password; otherwise the encrypted IMEI is saved as the password.
                Account account=CommonUtil.getLoginAccount(response.getUsername());
                if (account == null){
                    String auto_password=AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456", XDeviceManager.getInstance().getImei(loginCallback.controller.mGameActivity));
                    CommonUtil.saveLoginAccount(loginCallback.controller.mGameActivity,response.getUsername(), auto_password, gameId);
                }else{
                    CommonUtil.saveLoginAccount(loginCallback.controller.mGameActivity,response.getUsername(), account.getPassword(), gameId);
                }
            }
        }
    }
}
