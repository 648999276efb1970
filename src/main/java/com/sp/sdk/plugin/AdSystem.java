/*
 * Sends game and payment events to one advertising plugin, chosen at start-up from the app's
 * channel string. The singleton's init resolves the channel, sets the static channel code and
 * loads the matching plugin class by name through reflection. It stores the plugin as an IAdSystem
 * in adModel. Lifecycle, payment, register, level and game-data calls are then forwarded to that
 * plugin. init must therefore run first; until then adModel is null and the null-checked
 * forwarding methods do nothing.
 */
package com.sp.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.meituan.android.walle.WalleChannelReader;
import com.plugin.interfaces.IAdSystem;
import com.sp.sdk.core.MainSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSystem {
    /**
     * Distinct codes that init stores in channel to record which plugin was picked; they are only
     * compared, never sent anywhere.
     */
    public static int jrtt = 0x1001;
    public static int gdt = 0x1002;
    public static int baidu = 0x1003;
    public static int kuaishou = 0x1004;
    public static int uc = 0x1005;

    /**
     * Static and shared across the process; -1 means no plugin matched. init sets it before
     * loading the plugin class, so it can hold a code while adModel is still null if loading
     * failed.
     */
    public static int channel = -1;//广告渠道号

    private final String TAG = getClass().getSimpleName();

    private Map<String, Long> mOrderCache;

    /**
     * Null until init matches a channel and the plugin class loads; the null-checked methods below
     * skip forwarding in that state.
     */
    private IAdSystem adModel;

    /**
     * Channel read through HumeSDK; when non-empty it takes precedence over every other channel
     * source, both in init and in getSpChannel.
     */
    private String jrttChannel;

    private AdSystem() {
        mOrderCache = new HashMap<>();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded only when the baidu status flag equals 1; any other value drops the permission
        // result.
        if (MainSDK.getBaiduStatus() == 1) {
            Log.d("baidu_action", "onRequestPermissionsResult");
            adModel.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    public void setUserUniqueID(String openId) {
        // Acts only on the jrtt channel and reports the id as a register event of type
        // "setUserUniqueID" with success false.
        if (channel == jrtt) {
            if (adModel != null) {
                adModel.upRegister("setUserUniqueID", openId, false);
            }
        }
    }

    public void upGameData(JSONObject obj) {
        if (adModel != null) {
            adModel.upGameData(obj);
        }
    }


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final AdSystem INSTANCE = new AdSystem();
    }

    public static AdSystem getInstance() {
        return AdSystem.SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        try {
            //壳子通过 hm_readapk 获取jrtt的渠道号如果是jrtt是从这儿获取的
            jrttChannel = HumeSDK.getChannel(context);
            Log.d(TAG, "init: jrttChannel=" + jrttChannel);
            String adChannel = "";
            // A non-empty Hume channel selects the jrtt plugin directly, without consulting the
            // Walle or config channel.
            if (!TextUtils.isEmpty(jrttChannel)) {
                adChannel = jrttChannel;
                channel = jrtt;
                adModel = (IAdSystem) Class.forName("com.plugin.adstm.JrttAD").newInstance();
                if (adModel != null) {
                    adModel.init(context);
                }
            } else {
                //获取渠道
                adChannel = getSpChannel(context);
            }
            // Tests run in this order and the first substring match wins, so "gdt_baidu" picks
            // gdt. Only "ks" must match exactly. A string matching none leaves channel and adModel
            // unchanged.
            if (adChannel.contains("jrtt")) {
                channel = jrtt;
                Log.d(TAG, "init: jrttChannel=" + adChannel);
                adModel = (IAdSystem) Class.forName("com.plugin.adstm.JrttAD").newInstance();
                if (adModel != null) {
                    adModel.init(context);
                }

            } else if (adChannel.contains("gdt")) {
                channel = gdt;
                adModel = (IAdSystem) Class.forName("com.plugin.adstm.GdtAD").newInstance();
                if (adModel != null) {
                    adModel.init(context);
                }

            } else if (adChannel.contains("baidu")) {
                channel = baidu;
                adModel = (IAdSystem) Class.forName("com.plugin.adstm.BdAD").newInstance();
                if (adModel != null) {
                    adModel.init(context);
                }

            } else if (adChannel.contains("kuaishou") || adChannel.equals("ks")) {
                channel = kuaishou;
                // The kuaishou and uc plugins receive the resolved channel string through a String
                // constructor; the other three use their no-argument constructor.
                adModel = (IAdSystem) Class.forName("com.plugin.adstm.KsAd").getConstructor(String.class).newInstance(adChannel);
                if (adModel != null) {
                    adModel.init(context);
                }

            } else if (adChannel.contains("uc")) {
                channel = uc;
                adModel = (IAdSystem) Class.forName("com.plugin.adstm.UCAD").getConstructor(String.class).newInstance(adChannel);
                if (adModel != null) {
                    adModel.init(context);
                }
            }


        } catch (Exception e) {
            // Reached when a plugin class is missing or cannot be built, or when the resolved
            // channel is null and contains throws. The app keeps running with no plugin, and
            // channel may already be set.
            Log.d(TAG, "广告系统异常：请检查是否依赖ad system adstm模块 ");
            e.printStackTrace();
        }
    }


    /**
     * Precedence is Hume channel, then the Walle channel, then the "sp_channel" game-config entry.
     * For example, Hume "" with Walle "" and config "gdt_01" gives "gdt_01". With Walle "uc_2"
     * instead, the result is "uc_2".
     */
    public String getSpChannel(Context context) {
        String configChannel = MainSDK.getGameConfig().get("sp_channel");
        String walleChannel = WalleChannelReader.getChannel(context.getApplicationContext(), "");
        String adChannel = TextUtils.isEmpty(walleChannel) ? configChannel : walleChannel;
        adChannel = !TextUtils.isEmpty(jrttChannel) ? jrttChannel : adChannel;
        return adChannel;
    }


    public void onStart(Activity activity) {
    }

    public void upPay(double money, JSONObject obj) {
        if (adModel != null) {
            adModel.upPay(money, obj);
        }
    }

    public void upFirstPay(double money, JSONObject object) {
        if (adModel != null) {
            adModel.upFirstPay(money, object);
        }
    }


    public void upRegister(String type, String userId, boolean success) {
        if (adModel != null) {
            adModel.upRegister(type, userId, success);
        }
    }

    public void upActive(Context context) {
        if (null != adModel) {
            adModel.upActive();
        }
    }

    public void onPause(Activity activity) {
        if (adModel != null) {
            adModel.onPause(activity);
        }

    }

    public void onResume(Activity activity) {
        if (null != adModel) {
            adModel.onResume(activity);
        }

    }

    /**
     * Ending an activity calls the plugin's onExitApp, the same call made by onExitApp below.
     */
    public void onDestroy(Activity activity) {
        if (null != adModel) {
            adModel.onExitApp();
        }

    }

    public void onExitApp() {
        if (null != adModel) {
            adModel.onExitApp();
        }
    }

    public void uplevel(Activity activity, String level) {
        if (adModel != null) {
            adModel.uplevel(activity, level);
        }
    }


}
