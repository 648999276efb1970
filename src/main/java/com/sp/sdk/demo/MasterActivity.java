/*
 * A demo screen that drives the game SDK through SPGameController. It initialises the SDK in
 * onCreate and wires buttons to login, logout, payment, real-name checks and role data. It
 * forwards lifecycle, result and permission callbacks to the controller. The username field is the
 * shared login state: a status 1 login fills it, logout and the logout callback clear it, and
 * login, logout and pay check it before acting. A login answered with 404 is retried through
 * handlerLogin until another status comes back or onDestroy removes the pending runnable.
 */
package com.sp.sdk.demo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.demo.my.MyWebView;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.ToastUtils;

import java.io.OutputStream;

public class MasterActivity extends Activity implements View.OnClickListener {

    private MyWebView myWebView;
    private EditText gameidInput;
    private EditText name;
    private EditText serverid;
    private EditText serveridName;
    private EditText partyName;
    private EditText level;
    private Button updateGamedate;
    private Button login;
    private Button logout;
    private Button valid_user;
    private Button certification;
    private Button certificationInfo;
    private EditText price;
    private Button pay;
    private ImageView imgBG;
    private WebView mWebView;
    private Button init;
    /**
     * Empty means logged out. login refuses while it is non-empty, and logout and pay refuse while
     * it is empty.
     */
    private String username = "";
    /**
     * what 0 starts login and what 1 calls onLogout. The logout callback posts 1 here so the
     * web view work runs through this handler.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                login();
            } else if (msg.what == 1) {
                onLogout();
            }
        }
    };
    /**
     * Runs the delayed login retry that a 404 login result posts. onDestroy removes any pending
     * run.
     */
    Handler handlerLogin = new Handler();
    Runnable runnableLogin = new Runnable() {
        @Override
        public void run() {
            //要做的事情
            login();
            // Drops any still-queued copies of this same runnable, so earlier posts do not trigger
            // extra logins.
            handlerLogin.removeCallbacks(runnableLogin);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or every findViewById there would return null.
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViews();
        // Reads the game id from game_config. MainSDK.init must already have run, since the map is
        // null before that.
        gameidInput.setText(MainSDK.getGameConfig().get("game_id"));

        // myWebView is created only on status 1. Until then it is null, and login success and
        // onLogout both use it.
        SPGameController.getInstance().onCreate(this, savedInstanceState, 1, new InitCallback() {
            @Override
            public void onResult(int status, String extra) {
                Log.i("init", "  :" + extra);
                // Only status 1 fills the role form with sample values and builds the web view.
                // Any other status leaves the form empty and initWebView uncalled.
                switch (status) {
                    case 1:
                        name.setText("恶魔猎人");
                        serverid.setText("1");
                        serveridName.setText("沙城1服");
                        partyName.setText("斧头帮");
                        level.setText("1");
                        initWebView();
                        break;
                    default:
                        break;
                }

            }
        });
        // Clears username even when logout() already did, so the login guard opens again for every
        // logout this callback reports.
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                ToastUtils.toastLong(MasterActivity.this, "登出成功");
                username = "";
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });

        // Display cutouts have an API only from Android 9, so short-edges mode and the layout
        // flags are set only there. Older versions keep just the fullscreen flag set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    public void onLogout() {
        myWebView.onLogout();
    }

    /**
     * Called only from the status 1 init branch. The WebView's clicks come back to onClick, which
     * acts on them only if its id is R.id.myWeb.
     */
    private void initWebView() {
        myWebView = new MyWebView(this);
        mWebView = myWebView.getWebView();
        mWebView.setOnClickListener(this);
    }

    public void hideBG() {
        // GONE removes the image from layout entirely, and showBG restores it with VISIBLE.
        imgBG.setVisibility(View.GONE);
    }

    public void showBG() {
        imgBG.setVisibility(View.VISIBLE);
    }

    /**
     * Every button found here gets this activity as its click listener, so all their clicks are
     * dispatched by id in onClick.
     */
    private void findViews() {
        login = findViewById(R.id.login);
        logout = findViewById(R.id.logout);
        valid_user = findViewById(R.id.valid_user);
        certification = findViewById(R.id.certification);
        certificationInfo = findViewById(R.id.certificationInfo);

        price = findViewById(R.id.price);
        pay = findViewById(R.id.pay);

        name = findViewById(R.id.name);
        serverid = findViewById(R.id.serverid);
        serveridName = findViewById(R.id.serveridName);
        partyName = findViewById(R.id.partyName);
        level = findViewById(R.id.level);

        gameidInput = findViewById(R.id.gameid_input);
        updateGamedate = findViewById(R.id.update_gamedate);
        init = findViewById(R.id.init);
        imgBG = findViewById(R.id.imgBG);

        login.setOnClickListener(this);
        logout.setOnClickListener(this);
        valid_user.setOnClickListener(this);
        certification.setOnClickListener(this);
        certificationInfo.setOnClickListener(this);
        pay.setOnClickListener(this);
        updateGamedate.setOnClickListener(this);
        init.setOnClickListener(this);
    }

    /**
     * 将应用图标保存到系统相册
     */
    private void addPictureToAlbum() {
        Log.d("GsonUtils", "addPictureToAlbum=");
        // The row is inserted before any bytes are written, so a failure in the try block below
        // still leaves an entry with these values.
        ContentValues values = new ContentValues();
        // 设置插入的图片名称
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shuangta");
        // description显示在相册显示图片到时候，可以在长按图片显示。
        values.put(MediaStore.Images.Media.DESCRIPTION, "双塔");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // 插入相册（使用SD卡地址，使用Android默认分配的系统相册地址）
        Uri url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 要插入相册的图片。
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Any exception while opening or writing is only logged. The stream is closed only when
        // compress returns normally.
        try {
            // 打开这个图片的输出流。
            OutputStream outStream = getContentResolver().openOutputStream(url);
            // 使用bitmap的压缩写方法将图片写到相册中。
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            Log.d("GsonUtils", "outputStream=");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GsonUtils", "Exception=" + e.toString());
        }
    }

    /**
     * The result is handled inside runOnUiThread because it updates views, the web view and the
     * username field.
     */
    public void login() {
        if (!TextUtils.isEmpty(username)) {
            ToastUtils.toastLong(this, "您已经登录,请先登出再登录");
            return;
        }
        SPGameController.getInstance().login(new LoginCallback() {
            @Override
            public void onResult(LoginResult response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (response.getStatus()) {
                            case 1:
                                // username is set before the URL is built, because the same field
                                // supplies the query value and afterwards blocks a second login.
                                username = response.getUsername();

                                // The numeric timestamp becomes text by concatenation with an
                                // empty string before it goes into the URL.
                                String timestamp = response.getTimestamp() + "";
                                String token = response.getToken();

                                myWebView.loadUrl("https://game-api.example/frontEnd/spLogin/appid/YOUR_APP_ID?username=" + username + "&token=" + token + "&timestamp=" + timestamp);
                                ToastUtils.toastLong(MasterActivity.this, "登录成功");
                                break;
                            // Each 404 schedules another attempt. Retries repeat every 2 seconds
                            // until a different status arrives or the screen is destroyed.
                            case 404:
                                // 登录失败时2秒后重试
                                handlerLogin.postDelayed(runnableLogin, 2000);
                                ToastUtils.toastLong(MasterActivity.this, response.getMsg());
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the session id and type to validUser unchanged. The valid_user button calls the
     * controller with "1" and 1 directly.
     */
    public void setOnline(String sid, int valid_user_type) {
        SPGameController.getInstance().validUser(sid, valid_user_type);
    }

    public void logout() {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.toastLong(this, "您还没登录呢");
            return;
        }
        // username is cleared before the controller call, so a second tap already reports "not
        // logged in" even if the logout callback has not come back yet.
        username = "";
        SPGameController.getInstance().logout();
    }

    public void pay(String price, String extend_info, String productId, String productName) {
        // Needs a logged-in user. In review mode only a toast is shown and no order reaches the
        // controller.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.toastLong(this, "请先登录再进行支付");
            return;
        }
        if (MainSDK.isReview) {
            ToastUtils.toastLong(this, "需要根据实名状态去限制支付服务");
        } else {
            SPGameController.getInstance().pay(price, extend_info, productId, productName, new PayCallback() {
                @Override
                public void onResult(PayOrder order) {
                    // Status 1 only logs the order and 404 shows its status and message. Other
                    // statuses are ignored.
                    switch (order.getStatus()) {
                        case 1:
                            Log.i("pay", order.getStatus() + "  " + order.toString());
                            break;
                        case 404:
                            ToastUtils.toastLong(MasterActivity.this,
                                    "STATUS: " + order.getStatus() + "MSG: " + order.getMsg());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Same controller call as the update_gamedate button, but with the caller's data type instead
     * of the fixed 2.
     */
    public void setUserInfo(GameData gameData, int dataType) {
        SPGameController.getInstance().setGameData(gameData, dataType);
    }

    public void initSDK() {
        if (TextUtils.isEmpty("2415")) {
            ToastUtils.toastLong(this, "您还没输入GameID");
            return;
        }
        // Runs controller initialisation again with no saved state. On status 1 the fixed id
        // "2415" is written into the game params, and gameidInput is not read.
        SPGameController.getInstance().onCreate(this, null, 1, new InitCallback() {
            @Override
            public void onResult(int status, String extra) {
                Log.i("init", "  :" + extra);
                switch (status) {
                    case 1:
                        ToastUtils.toastLong(MasterActivity.this, "重新初始化成功,GameID为 2415");
                        MasterAPI.getInstance().getGameParams().setGameId("2415");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Listeners were registered in findViews and
        // initWebView.
        switch (view.getId()) {
            case R.id.certification: {
                MainDialog dialog = new MainDialog(this);
                // A verified user gets a single claim button, with cancel and other hidden. This
                // branch ends with its own break, so the unverified setup below is skipped.
                if (MasterAPI.getInstance().isRealAuth) {
                    dialog.setCancelIsGone(true);
                    dialog.setOhterIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                    dialog.setConfimText("领取奖励");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.toastLong(MasterActivity.this, "领取成功");
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnOhterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                    break;
                }
                // An unverified user sees confirm, which starts certification, and other, which
                // postpones it. Both dismiss paths are set before the dialog is shown.
                dialog.setCancelIsGone(true);
                dialog.setTitleText("认证有奖");
                dialog.setTipText("元宝:999999\n您未实名认证,请先实名认证");
                dialog.setConfimText("实名认证");
                dialog.setOtherText("稍后认证");
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPGameController.getInstance().showCertification(new CertificationCallback() {
                            @Override
                            public void onResult(int status, String msg) {
                                // Status 1 turns the open dialog into the claim form in place and
                                // sets isRealAuth, so the next tap of the button opens the
                                // verified branch. 404 closes the dialog, and other statuses leave
                                // it as it is.
                                switch (status) {
                                    case 1:
                                        dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                                        dialog.setConfimText("领取奖励");
                                        dialog.setOhterIsGone(true);
                                        dialog.setOnConfirmListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ToastUtils.toastLong(MasterActivity.this, "领取成功");
                                                dialog.dismiss();
                                            }
                                        });
                                        MasterAPI.getInstance().isRealAuth = true;
                                        break;
                                    case 404:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
                dialog.setOnOhterListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case R.id.certificationInfo:
                SPGameController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
                    @Override
                    public void onResult(int status, int age, String msg) {
                        ToastUtils.toastShort(MasterActivity.this,
                                msg + "   是否成年: " + status + "年龄 :" + age);
                        // Status 9 clears isRealAuth, while 10 and 11 set it. Any other status
                        // leaves the flag unchanged, and the toast above shows the status and age
                        // in every case.
                        switch (status) {
                            case 9:
                                MasterAPI.getInstance().isRealAuth = false;
                                break;
                            case 10:
                                MasterAPI.getInstance().isRealAuth = true;
                                break;
                            case 11:
                                MasterAPI.getInstance().isRealAuth = true;
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.init:
                initSDK();
                break;
            case R.id.login:
                login();
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.myWeb:
                if (username == "") {
                    login();
                }
                break;
            case R.id.update_gamedate: {
                String name = this.name.getText().toString();
                // Only the role name is required. The other fields are sent as typed, even when
                // empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toastLong(this, "请填写角色名");
                    return;
                }
                GameData gameData = new GameData();
                gameData.setRoleName(name);
                gameData.setServerid(serverid.getText().toString());
                gameData.setServerName(serveridName.getText().toString());
                gameData.setPartyName(partyName.getText().toString());
                gameData.setLevel(level.getText().toString());
                // Data type 2 is fixed for this button.
                SPGameController.getInstance().setGameData(gameData, 2);
                break;
            }
            case R.id.valid_user:
                SPGameController.getInstance().validUser("1", 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the controller before the superclass sees it.
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike the other forwards, the superclass runs first here and the controller second.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        // onStart, onResume, onPause, onStop and onRestart each hand this activity to the
        // controller before calling the superclass.
        SPGameController.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        SPGameController.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        SPGameController.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        SPGameController.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        SPGameController.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent runs first, so getIntent returns the new intent to the controller and to any
        // later reader.
        setIntent(intent);
        SPGameController.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not close the screen by itself. Only an exit
        // callback with status 1 finishes the activity and ends the process with System.exit(0).
        SPGameController.getInstance().onBackPressed(this);
        SPGameController.getInstance().exit(new ExitListener() {
            @Override
            public void onExit(int status, String msg) {
                if (status == 1) {
                    finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending retry first stops runnableLogin from calling login after the
        // activity is destroyed.
        handlerLogin.removeCallbacks(runnableLogin);
        SPGameController.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
