/*
 * A test screen that drives a game SDK through the SPGameController singleton. Its buttons trigger
 * login, logout, session checks, real-name certification, age lookup, payment, game-data upload,
 * web cache clearing and re-initialisation, and each overridden lifecycle callback is forwarded to
 * the same controller. onCreate fills the game ID field from the SDK config and starts the
 * controller, whose success callback pre-fills the role fields. The username field is the shared
 * login state: only a successful login callback sets it, and logout or the logout listener clears
 * it. Login, logout and pay check it first, and MasterAPI's isRealAuth flag is shared between the
 * certification dialog and the age lookup.
 */
package cc.sp.app_spgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.sp.sdk.R;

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
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.ToastUtils;
import com.tencent.smtt.sdk.WebStorage;

/**
 * A single onClick handles every registered view and dispatches on the view id, so a new button
 * needs both a listener registration in findViews and a matching case there.
 */
public class MasterActivity extends Activity implements View.OnClickListener {
    private Button login;
    private Button logout;
    private Button valid_user;
    private Button certification;
    private Button certificationInfo;
    private EditText price;
    private EditText name;
    private EditText serverid;
    private EditText serveridName;
    private EditText partyName;
    private EditText level;
    private Button pay;
    private TextView refresh;
    private Button updateGamedate;
    private Button init;
    /**
     * Empty means logged out, non-empty means logged in; it starts empty and is the only login
     * state this screen keeps.
     */
    private String username = "";
    /**
     * Holds the game ID that the init button passes to re-initialisation; onCreate fills it from
     * the SDK config.
     */
    private EditText gameidInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        //更新默认的gameID 初始化的时候直接用
        gameidInput.setText(MainSDK.getGameConfig().get("game_id"));
        // Code 1 is treated as success and pre-fills the role fields; any other code leaves them
        // as they are. partyName gets "1", which update_gamedate later parses as the data type, so
        // the defaults pass its integer check without edits.
        SPGameController.getInstance().onCreate(this, savedInstanceState, 1, new InitCallback() {
            @Override
            public void onResult(int code, String content) {
                Log.i("init", "  :" + content);
                if (code == 1) {
                    name.setText("恶魔猎人");
                    serverid.setText("1");
                    serveridName.setText("沙城1服");
                    partyName.setText("1");
                    level.setText("1");
                }
            }
        });

        // Resets username so the login button works again after an SDK-initiated logout, not only
        // after a press of the logout button.
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                ToastUtils.toastLong(MasterActivity.this,"登出成功");
                username = "";
            }
        });

    }


    /**
     * 不要修改 id
     */
    private void findViews() {
        login = findViewById(com.sp.sdkmake.R.id.login);//点击增加onclick，调用登录接口
        logout = findViewById(com.sp.sdkmake.R.id.logout);//点击增加onclick，调用登出接口
        valid_user = findViewById(com.sp.sdkmake.R.id.valid_user);//点击增加onclick，调用验证session接口
        certification = findViewById(com.sp.sdkmake.R.id.certification);//点击增加onclick，调用实名认证接口显示对话框，或者游戏中绑定按钮
        certificationInfo = findViewById(com.sp.sdkmake.R.id.certificationInfo);//点击增加onclick，调用获取年龄接口
        price = findViewById(com.sp.sdkmake.R.id.price);//填充充值的金额
        pay = findViewById(com.sp.sdkmake.R.id.pay);//点击增加onclick，调用充值界面接口
        name = findViewById(com.sp.sdkmake.R.id.name);//角色名
        serverid = findViewById(com.sp.sdkmake.R.id.serverid);//serverid
        serveridName = findViewById(com.sp.sdkmake.R.id.serveridName);//服务器名字
        partyName = findViewById(com.sp.sdkmake.R.id.partyName);//帮派
        level = findViewById(com.sp.sdkmake.R.id.level);//等级
        gameidInput = findViewById(com.sp.sdkmake.R.id.gameid_input);
        refresh = findViewById(com.sp.sdkmake.R.id.refresh);//清空缓存
        updateGamedate = findViewById(com.sp.sdkmake.R.id.update_gamedate);//更新游戏数据
        init = findViewById(com.sp.sdkmake.R.id.init);//重新初始化



        // Only these nine views get the click listener; the EditText fields are read on demand
        // inside onClick. The refresh TextView is clickable even though it is not a Button.
        login.setOnClickListener(this);
        logout.setOnClickListener(this);
        valid_user.setOnClickListener(this);
        certification.setOnClickListener(this);
        certificationInfo.setOnClickListener(this);
        pay.setOnClickListener(this);
        updateGamedate.setOnClickListener(this);
        refresh.setOnClickListener(this);
        init.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one id registered in findViews; unmatched ids fall to default and do
        // nothing.
        switch (v.getId()) {
            case com.sp.sdkmake.R.id.login:
                // Blocks a second login while username is set; the user must log out first.
                if (!TextUtils.isEmpty(username)){
                    ToastUtils.toastLong(MasterActivity.this,"您已经登录,请先登出再登录");
                    return;
                }
                SPGameController.getInstance().login(new LoginCallback() {
                    @Override
                    public void onResult(final LoginResult response) {
                        // The result is posted to the UI thread, so the toast and the username
                        // write run there whatever thread the SDK calls back on.
                        MasterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status 1 stores the username, 404 shows the SDK message, and any
                                // other status leaves username empty so login can be tried again.
                                switch (response.getStatus()) {
                                    case 1://成功
                                        username = response.getUsername();
                                        ToastUtils.toastLong(MasterActivity.this, "登录成功");
                                        break;
                                    case 404:
                                        ToastUtils.toastLong(MasterActivity.this,response.getMsg());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
                break;
            case com.sp.sdkmake.R.id.logout:
                if (TextUtils.isEmpty(username)){
                    ToastUtils.toastLong(MasterActivity.this,"您还没登录呢");
                    return;
                }
                // Username is cleared before calling logout, so local state is reset even if the
                // logout listener never fires; if it does fire it clears it a second time.
                username = "";
                SPGameController.getInstance().logout();
                break;
            case com.sp.sdkmake.R.id.valid_user:
                // Sends fixed arguments, so this button always checks the same session values.
                SPGameController.getInstance().validUser("1", 1);
                break;
            case com.sp.sdkmake.R.id.certification:
                // Declared final so the nested listeners can dismiss it and, after certification,
                // reconfigure the same instance.
                final MainDialog dialog = new MainDialog(this);
                // The branch depends on the cached flag, which is set by a successful
                // certification below or by the age lookup, and not by a fresh server query.
                if (MasterAPI.getInstance().isRealAuth){
                    dialog.setCancelIsGone(true);
                    dialog.setOhterIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                    dialog.setConfimText("领取奖励");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.toastLong(MasterActivity.this,"领取成功");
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
                }else {
                    dialog.setCancelIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("元宝:999999\n您未实名认证,请先实名认证");
                    dialog.setConfimText("实名认证");
                    dialog.setOtherText("稍后认证");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 404 closes the dialog. Code 1 turns the open dialog into the
                            // reward state, replaces the confirm listener with the reward toast
                            // and sets the flag. Any other code leaves the dialog unchanged.
                            SPGameController.getInstance().showCertification(new CertificationCallback() {
                                @Override
                                public void onResult(int code, String msg) {
                                    switch (code) {
                                        case 404: //不成功
                                            dialog.dismiss();
                                            break;
                                        case 1: //成功
                                            dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                                            dialog.setConfimText("领取奖励");
                                            dialog.setOhterIsGone(true);
                                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ToastUtils.toastLong(MasterActivity.this,"领取成功");
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Setting the flag makes the next press of the
                                            // certification button open the already-certified
                                            // branch directly.
                                            MasterAPI.getInstance().isRealAuth = true;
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
                }
                break;
            case com.sp.sdkmake.R.id.certificationInfo:
                // Code 9 clears the certification flag, 10 and 11 both set it, and any other code
                // leaves it unchanged; the toast shows msg, code and age for every code.
                SPGameController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
                    @Override
                    public void onResult(int code, int age, String msg) {
                        ToastUtils.toastShort(MasterActivity.this,msg+"   是否成年: "+code+"年龄 :"+age);
                        switch (code) {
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
            case com.sp.sdkmake.R.id.pay:
                // Payment requires a logged-in username; this check runs before the amount is
                // read.
                if (TextUtils.isEmpty(username)){
                    ToastUtils.toastLong(MasterActivity.this,"请先登录再进行支付");
                    return;
                }
                String paymentV = price.getText().toString();
                String payment = null;
                // An empty field defaults the amount to "0.1"; any other text is passed as typed
                // without validation, so "6" is sent as "6".
                if (TextUtils.isEmpty(paymentV)) {
                    payment = "0.1";
                }else {
                    payment = paymentV;
                }
                // While MainSDK.isReview is set, payment is refused after the login check, and the
                // controller's pay is never called.
                if (MainSDK.isReview){
                    ToastUtils.toastLong(MasterActivity.this,"需要根据实名状态去限制支付服务");
                    return;
                }
                // Only the amount comes from the user; the other three values are fixed test
                // strings.
                SPGameController.getInstance().pay(
                        payment,//订单的金额
                        "sp_test_pay",
                        "商品ID",
                        "商品名字(例如:元宝)",
                        new PayCallback() {
                            @Override
                            public void onResult(PayOrder po) {
                                // Status 1 is logged, 7 is ignored and 404 shows status and
                                // message; other statuses fall through with no effect.
                                switch (po.getStatus()) {
                                    case 1:
                                        Log.i("pay", po.getStatus() + "  " + po.toString());
                                        break;
                                    case 7:
                                        break;
                                    case 404:
                                        ToastUtils.toastLong(MasterActivity.this, "STATUS: " + po.getStatus() + "MSG: " + po.getMsg());
                                        break;
                                }
                            }
                        });
                break;
            case com.sp.sdkmake.R.id.refresh:
                // Clears all data held by the imported WebStorage singleton, which covers H5 cache
                // held there.
                WebStorage.getInstance().deleteAllData(); //清空储存;
                ToastUtils.toastLong(MasterActivity.this, "清空APP H5 缓存");
                break;
            case com.sp.sdkmake.R.id.update_gamedate:
                String character_name = name.getText().toString();
                // A role name is the only required field; an empty one stops the upload before any
                // GameData is built.
                if (TextUtils.isEmpty(character_name)) {
                    ToastUtils.toastLong(MasterActivity.this, "请填写角色名");
                    return;
                }
                GameData gameData = new GameData();
                gameData.setRoleName(character_name); //角色名
                // Server id, server name and level are passed as raw text with no checks, so empty
                // values are sent as empty strings.
                gameData.setServerid(serverid.getText().toString());//服务器id
                gameData.setServerName(serveridName.getText().toString());//服务器名
                gameData.setLevel(level.getText().toString());//等级
                // partyName must hold a plain integer, the data type; otherwise a toast asks for one.
                int dataType;
                try {
                    // "1" gives 1, but an empty field also throws, so clearing partyName blocks
                    // the upload just as non-numeric text does.
                    dataType = Integer.parseInt(partyName.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.toastLong(MasterActivity.this, "帮派请填写数字");
                    return;
                }
                // The parsed integer travels separately from GameData, as the second argument.
                SPGameController.getInstance().setGameData(gameData, dataType);
                break;
            case com.sp.sdkmake.R.id.init:
                // Final so the init callback can show it and store it after success.
                final String gameId = gameidInput.getText().toString();
                if (TextUtils.isEmpty(gameId)) {
                    ToastUtils.toastLong(MasterActivity.this, "您还没输入GameID");
                    return;
                }
                // Re-runs controller initialisation with no saved state. The entered ID is written
                // to the game params only after init reports code 1, so a failed init keeps the
                // previous ID.
                SPGameController.getInstance().onCreate(this, null, 1, new InitCallback() {
                    @Override
                    public void onResult(int code, String content) {
                        Log.i("init", "  :" + content);
                        if (code == 1) {
                            ToastUtils.toastLong(MasterActivity.this, "重新初始化成功,GameID为 " + gameId);
                            MasterAPI.getInstance().getGameParams().setGameId(gameId);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the controller before the framework sees them, so requests started
        // by the SDK reach it.
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Here super runs first and the controller second, the reverse of the other forwarded
        // callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        // Each lifecycle callback from here on calls the controller before super, keeping the SDK
        // in step with the activity's state.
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
        // Replaces the stored intent so later getIntent calls return the new one before the
        // controller handles it.
        setIntent(intent);
        SPGameController.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not close the activity directly; closing depends on
        // the exit callback below.
        SPGameController.getInstance().onBackPressed(this);

        SPGameController.getInstance().exit(new ExitListener() {

            @Override
            public void onExit(int code, String msg) {
                // Code 1 finishes the activity and then ends the process with System.exit(0); 404
                // or any other code keeps the activity open.
                switch (code) {
                    case 1://退出游戏
                        finish();
                        System.exit(0);
                        break;
                    case 404:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The controller is told before the activity is destroyed by super.
        SPGameController.getInstance().onDestroy(this);
        super.onDestroy();
    }


}
