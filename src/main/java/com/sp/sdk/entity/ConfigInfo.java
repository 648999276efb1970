/*
 * Holds configuration values as one flat bean that Gson fills by reflection from a JSON object.
 * Gson matches each JSON key to the field of the same name, so the snake_case field names are the
 * wire format itself. Keys absent from the JSON leave fields at Java defaults: null for
 * references, 0 for ints and false for booleans. sensitive_area is the exception and starts at 0
 * through its initializer. The getters and setters only read and write fields and do no validation
 * or conversion. A nested VersionControl object carries its own three values, and toString renders
 * most fields as one string.
 */
package com.sp.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigInfo {
    private String examining;
    private String buoy;
    /**
     * Held as an int, so the JSON value must be a number such as 0 or 1; a JSON true or false here
     * makes Gson's parsing fail.
     */
    private int update_switch;//更新开关
    private int channel_offline; //离线渠道
    /**
     * The initializer matters only when the JSON omits the key. Gson builds the object through the
     * implicit no-argument constructor, which runs the initializer, and a present key then
     * overwrites the value.
     */
    private int sensitive_area=0; //是否海外:0国内，1海外
    private int oauth_login_switch;
    /**
     * For String fields like this one, Gson also accepts a JSON number and stores its text, so 5
     * arrives as "5".
     */
    private String sdk_url;
    private String register_method;
    private String login_expression;
    private String enter_url;
    private String download_url; //国内apk下载地址
    private String update_url;//最新版本的地址
    private String update_content;//更新内容
    private String update_imei;
    private String gm_url;
    private String  gm_qq;
    private String  gm_qq_group;
    private String gm_qq_group_key;
    private String gm_phone;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double, an object becomes a map and an array a list. Callers must check the
     * runtime type before casting.
     */
    private Object wechat_mp;
    private Object wechat_mp_img;
    private String notice;
    private String user_action_set_id;
    private String secret_key;
    private String jrtt_appid;
    private String jrtt_channel;
    private String jrtt_app_name;
    /**
     * native is a Java keyword, so the field is named nativeX and the annotation maps it back to
     * the JSON key native.
     */
    @SerializedName("native")
    private String nativeX;
    private String adult_verify;
    private int anti_addiction;
    private String bind_cellphone;
    private int login_swift;//切换账户按钮控制  1控制，0则不控制
    private String backup_app_url;//SDK 国内自动更新接口地址

    /**
     * Stored as an int, while VersionControl.latest_version is a String, so comparing the two
     * needs a conversion first.
     */
    private int version_code; //版本号
    private String site;
    private String  mobile_site;
    private int buoy_distance;
    private String buoy_location;
    /**
     * Only positive values are durations; 0 and -1 are special cases and must be tested first. For
     * example, 86400 means verification is skipped one day after activation.
     */
    private int adult_verify_skip;//设备激活后多久跳过账号实名验证，单位秒，0为强制，-1为不跳过
    /**
     * Like adult_verify_skip, 0 and -1 are special cases, not durations. A positive value such as
     * 600 means login opens ten minutes after activation.
     */
    private int login_time_limit;//设备激活后多久后开启登录，单位秒，0为立即，-1为不限
    private int buoy_gift; //	int	悬浮球礼包按钮状态
    private int buoy_kefu; //int	悬浮球客服按钮状态
    /**
     * Expects a JSON true or false and reads as false when the key is absent.
     */
    private boolean channel_callback;
    /**
     * Null when the JSON has no version_control key, so callers must check it before reading the
     * nested fields.
     */
    private VersionControl version_control;
    private String quit_copywriting;
    private String animation_landscape;
    private String animation_portrait;
    /**
     * This value and login_verify_end are kept as raw strings with no parsing here, so any format
     * checks fall to callers.
     */
    private String login_verify_start;
    private String login_verify_end;
    /**
     * Gson fills this with the JSON array's strings. It stays null, not empty, when the key is
     * missing, so callers iterating it need a null check.
     */
    private List<String> ad_report_event;
    private boolean anti_addiction_report_mock;
    private String user_protocol_url;
    private int qrcode_login;
    private int animation_switch;



    public List<String> getAd_report_event() {
        return ad_report_event;
    }

    public void setAd_report_event(List<String> ad_report_event) {
        this.ad_report_event = ad_report_event;
    }

    public String getLogin_verify_start() {
        return login_verify_start;
    }

    public void setLogin_verify_start(String login_verify_start) {
        this.login_verify_start = login_verify_start;
    }

    /**
     * Uses a get prefix for a boolean, unlike isChannel_callback. Gson ignores accessors, so the
     * prefix has no effect on parsing.
     */
    public boolean getAnti_addiction_report_mock() {
        return anti_addiction_report_mock;
    }

    public void setAnti_addiction_report_mock(boolean anti_addiction_report_mock) {
        this.anti_addiction_report_mock = anti_addiction_report_mock;
    }

    public String getLogin_verify_end() {
        return login_verify_end;
    }

    public void setLogin_verify_end(String login_verify_end) {
        this.login_verify_end = login_verify_end;
    }

    public String getAnimation_landscape() {
        return animation_landscape;
    }

    public void setAnimation_landscape(String animation_landscape) {
        this.animation_landscape = animation_landscape;
    }

    public String getAnimation_portrait() {
        return animation_portrait;
    }

    public void setAnimation_portrait(String animation_portrait) {
        this.animation_portrait = animation_portrait;
    }

    /**
     * Returns the stored nested object itself, so calling its setters changes the data this config
     * holds.
     */
    public VersionControl getVersion_control() {
        return version_control;
    }

    public void setVersion_control(VersionControl version_control) {
        this.version_control = version_control;
    }

    public String getQuit_copywriting() {
        return quit_copywriting;
    }

    public void setQuit_copywriting(String quit_copywriting) {
        this.quit_copywriting = quit_copywriting;
    }

    public int getBuoy_gift() {
        return buoy_gift;
    }

    public void setBuoy_gift(int buoy_gift) {
        this.buoy_gift = buoy_gift;
    }

    public int getBuoy_kefu() {
        return buoy_kefu;
    }

    public void setBuoy_kefu(int buoy_kefu) {
        this.buoy_kefu = buoy_kefu;
    }

    public int getAnti_addiction() {
        return anti_addiction;
    }

    public void setAnti_addiction(int anti_addiction) {
        this.anti_addiction = anti_addiction;
    }

    public String getExamining() {
        return examining;
    }

    public void setExamining(String examining) {
        this.examining = examining;
    }

    public String getBuoy() {
        return buoy;
    }

    public void setBuoy(String buoy) {
        this.buoy = buoy;
    }

    public int getUpdate_switch() {
        return update_switch;
    }

    public void setUpdate_switch(int update_switch) {
        this.update_switch = update_switch;
    }

    public int getChannel_offline() {
        return channel_offline;
    }

    public void setChannel_offline(int channel_offline) {
        this.channel_offline = channel_offline;
    }

    public String getSdk_url() {
        return sdk_url;
    }

    public void setSdk_url(String sdk_url) {
        this.sdk_url = sdk_url;
    }

    public String getRegister_method() {
        return register_method;
    }

    public void setRegister_method(String register_method) {
        this.register_method = register_method;
    }

    public int getAdult_verify_skip() {
        return adult_verify_skip;
    }

    public void setAdult_verify_skip(int adult_verify_skip) {
        this.adult_verify_skip = adult_verify_skip;
    }

    public int getLogin_time_limit() {
        return login_time_limit;
    }

    public void setLogin_time_limit(int login_time_limit) {
        this.login_time_limit = login_time_limit;
    }

    public int getSensitive_area() {
        return sensitive_area;
    }

    public void setSensitive_area(int sensitive_area) {
        this.sensitive_area = sensitive_area;
    }

    public String getLogin_expression() {
        return login_expression;
    }

    public void setLogin_expression(String login_expression) {
        this.login_expression = login_expression;
    }

    public int getBuoy_distance() {
        return buoy_distance;
    }

    public void setBuoy_distance(int buoy_distance) {
        this.buoy_distance = buoy_distance;
    }

    public String getBuoy_location() {
        return buoy_location;
    }

    public void setBuoy_location(String buoy_location) {
        this.buoy_location = buoy_location;
    }

    public String getEnter_url() {
        return enter_url;
    }

    public void setEnter_url(String enter_url) {
        this.enter_url = enter_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getUpdate_imei() {
        return update_imei;
    }

    public void setUpdate_imei(String update_imei) {
        this.update_imei = update_imei;
    }

    public String getGm_url() {
        return gm_url;
    }

    public void setGm_url(String gm_url) {
        this.gm_url = gm_url;
    }

    public String getGm_qq() {
        return gm_qq;
    }

    public void setGm_qq(String gm_qq) {
        this.gm_qq = gm_qq;
    }

    public String getGm_qq_group() {
        return gm_qq_group;
    }

    public void setGm_qq_group(String gm_qq_group) {
        this.gm_qq_group = gm_qq_group;
    }

    public String getGm_qq_group_key() {
        return gm_qq_group_key;
    }

    public void setGm_qq_group_key(String gm_qq_group_key) {
        this.gm_qq_group_key = gm_qq_group_key;
    }

    public String getGm_phone() {
        return gm_phone;
    }

    public void setGm_phone(String gm_phone) {
        this.gm_phone = gm_phone;
    }

    public Object getWechat_mp() {
        return wechat_mp;
    }

    public void setWechat_mp(Object wechat_mp) {
        this.wechat_mp = wechat_mp;
    }

    public Object getWechat_mp_img() {
        return wechat_mp_img;
    }

    public void setWechat_mp_img(Object wechat_mp_img) {
        this.wechat_mp_img = wechat_mp_img;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getUser_action_set_id() {
        return user_action_set_id;
    }

    public void setUser_action_set_id(String user_action_set_id) {
        this.user_action_set_id = user_action_set_id;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getJrtt_appid() {
        return jrtt_appid;
    }

    public void setJrtt_appid(String jrtt_appid) {
        this.jrtt_appid = jrtt_appid;
    }

    public String getJrtt_channel() {
        return jrtt_channel;
    }

    public void setJrtt_channel(String jrtt_channel) {
        this.jrtt_channel = jrtt_channel;
    }

    public String getJrtt_app_name() {
        return jrtt_app_name;
    }

    public void setJrtt_app_name(String jrtt_app_name) {
        this.jrtt_app_name = jrtt_app_name;
    }

    /**
     * Returns the value that Gson read from the JSON key native.
     */
    public String getNativeX() {
        return nativeX;
    }

    public void setNativeX(String nativeX) {
        this.nativeX = nativeX;
    }

    public String getAdult_verify() {
        return adult_verify;
    }

    public void setAdult_verify(String adult_verify) {
        this.adult_verify = adult_verify;
    }

    public String getBind_cellphone() {
        return bind_cellphone;
    }

    public void setBind_cellphone(String bind_cellphone) {
        this.bind_cellphone = bind_cellphone;
    }

    public int getLogin_swift() {
        return login_swift;
    }

    public void setLogin_swift(int login_swift) {
        this.login_swift = login_swift;
    }

    public String getBackup_app_url() {
        return backup_app_url;
    }

    public void setBackup_app_url(String backup_app_url) {
        this.backup_app_url = backup_app_url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getMobile_site() {
        return mobile_site;
    }

    public void setMobile_site(String mobile_site) {
        this.mobile_site = mobile_site;
    }

    public boolean isChannel_callback() {
        return channel_callback;
    }

    public void setChannel_callback(boolean channel_callback) {
        this.channel_callback = channel_callback;
    }

    public int getOauth_login_switch() {
        return oauth_login_switch;
    }

    public void setOauth_login_switch(int oauth_login_switch) {
        this.oauth_login_switch = oauth_login_switch;
    }

    public int getAnimation_switch() {
        return animation_switch;
    }

    public void setAnimation_switch(int animation_switch) {
        this.animation_switch = animation_switch;
    }

    /**
     * 是否支持二维码登录 1为支持 0为不支持
     * @return
     */
    public int getQrcode_login() {
        return qrcode_login;
    }

    public void setQrcode_login(int qrcode_login) {
        this.qrcode_login = qrcode_login;
    }

    /**
     * 海外sdk用户协议地址链接
     * @return
     */
    public String getUser_protocol_url() {
        return user_protocol_url;
    }

    public void setUser_protocol_url(String user_protocol_url) {
        this.user_protocol_url = user_protocol_url;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing ConfigInfo. Code outside
     * this class must create one as config.new VersionControl(). It holds the JSON object found
     * under the version_control key.
     */
    public class VersionControl {
        private String latest_version;
        /**
         * Separate from the outer download_url; the two are read from different levels of the JSON
         * and can hold different values.
         */
        private String  download_url;
        /**
         * Reads as false when the key is absent.
         */
        private boolean force_update;

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public boolean isForce_update() {
            return force_update;
        }

        public void setForce_update(boolean force_update) {
            this.force_update = force_update;
        }
    }

    /**
     * String fields are wrapped in single quotes and other fields are not, so a null examining
     * prints examining='null' and a zero update_switch prints update_switch=0. VersionControl has
     * no toString of its own, so version_control prints as the class name and a hash code, or as
     * null when absent. Fields declared after version_control, such as quit_copywriting,
     * ad_report_event, qrcode_login and animation_switch, are not listed. A new field shows up
     * here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "ConfigInfo{" +
                "examining='" + examining + '\'' +
                ", buoy='" + buoy + '\'' +
                ", update_switch=" + update_switch +
                ", channel_offline=" + channel_offline +
                ", sensitive_area=" + sensitive_area +
                ", oauth_login_switch=" + oauth_login_switch +
                ", sdk_url='" + sdk_url + '\'' +
                ", register_method='" + register_method + '\'' +
                ", login_expression='" + login_expression + '\'' +
                ", enter_url='" + enter_url + '\'' +
                ", download_url='" + download_url + '\'' +
                ", update_url='" + update_url + '\'' +
                ", update_content='" + update_content + '\'' +
                ", update_imei='" + update_imei + '\'' +
                ", gm_url='" + gm_url + '\'' +
                ", gm_qq='" + gm_qq + '\'' +
                ", gm_qq_group='" + gm_qq_group + '\'' +
                ", gm_qq_group_key='" + gm_qq_group_key + '\'' +
                ", gm_phone='" + gm_phone + '\'' +
                ", wechat_mp=" + wechat_mp +
                ", wechat_mp_img=" + wechat_mp_img +
                ", notice='" + notice + '\'' +
                ", user_action_set_id='" + user_action_set_id + '\'' +
                ", secret_key='" + secret_key + '\'' +
                ", jrtt_appid='" + jrtt_appid + '\'' +
                ", jrtt_channel='" + jrtt_channel + '\'' +
                ", jrtt_app_name='" + jrtt_app_name + '\'' +
                ", nativeX='" + nativeX + '\'' +
                ", adult_verify='" + adult_verify + '\'' +
                ", anti_addiction=" + anti_addiction +
                ", bind_cellphone='" + bind_cellphone + '\'' +
                ", login_swift=" + login_swift +
                ", backup_app_url='" + backup_app_url + '\'' +
                ", version_code=" + version_code +
                ", site='" + site + '\'' +
                ", mobile_site='" + mobile_site + '\'' +
                ", buoy_distance=" + buoy_distance +
                ", buoy_location='" + buoy_location + '\'' +
                ", adult_verify_skip=" + adult_verify_skip +
                ", login_time_limit=" + login_time_limit +
                ", buoy_gift=" + buoy_gift +
                ", buoy_kefu=" + buoy_kefu +
                ", channel_callback=" + channel_callback +
                ", version_control=" + version_control +
                '}';
    }
}
