/*
 * Presents a password-change form and submits it through LoginModel.modifyPassword. The BaseDialog
 * hooks load the layout, bind views, register this dialog as click listener and fill the title.
 * The old-password field is hidden for phone logins, or when the account's stored password matches
 * the device IMEI. A click on the button validates the inputs in a fixed order and builds a JSON
 * body. On status 0 it dismisses the dialog and broadcasts a dismiss request to the user page.
 */
package com.sp.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.Response;
import com.sp.sdk.logic.DefNativeCallback;
import com.sp.sdk.logic.LoginModel;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.utils.XResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordDialog extends BaseDialog {
	private Context mContext;
	private EditText mEtOldPassword,mEtPassWord,mEtPsAgain,mEtCode,mEtAnswer;
	private Button mBtnCode,mBtnModifyPassWord;
	private TextView mTvTitle,mTvAnswer;
	private ImageView mIvBack;
	private View mView_oldPassword;


	/**
	 * The context is later cast to Activity for LoginModel, so it must be an Activity.
	 */
	public ModifyPasswordDialog(Context context) {
		super(context,true);
		this.mContext=context;
	}

	@Override
	protected void loadLayout() {
		setContentView("sp_modify_password");
	}

	@Override
	protected void findViewById() {
		mIvBack = findViewById(XResourceUtil.getId(getContext(), "iv_back"));
		mTvTitle = findViewById(XResourceUtil.getId(getContext(), "tv_title"));
		mBtnModifyPassWord = findViewById(XResourceUtil.getId(getContext(), "btn_modify_password"));
		mEtPassWord = findViewById(XResourceUtil.getId(getContext(), "et_password"));
		mEtPsAgain = findViewById(XResourceUtil.getId(getContext(), "et_password_again"));
		mEtOldPassword = findViewById(XResourceUtil.getId(getContext(), "et_old_password"));
		mView_oldPassword = findViewById(XResourceUtil.getId(getContext(), "v_old_password"));

		// Phone-login accounts change their password without the old one, so its input and divider
		// are hidden.
		if(MasterAPI.getInstance().loginState==MasterAPI.PHONE_LOGIN){
			mView_oldPassword.setVisibility(View.GONE);
			mEtOldPassword.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnModifyPassWord.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText(mContext.getString(XResourceUtil.getStringId(mContext,"txt_modifypwd")));
		String imei = XDeviceManager.getInstance().getImei(mContext);
		Account account = CommonUtil.getLoginAccount(MasterAPI.getInstance().getUserName());
		String password = "";
		if (null != account) {
			password = account.getPassword();
		}
		// Takes the second half of the IMEI; for example, a 15-character IMEI gives the last 8
		// characters, starting at index 7.
		String imeiPassword = imei.substring(imei.length()/2);

		// When the username equals the IMEI and the stored password equals that half, the old
		// password is filled in and hidden, so the user never types it.
		if (!TextUtils.isEmpty(imei) && !TextUtils.isEmpty(password) && MasterAPI.getInstance().getUserName().equals(imei) && imeiPassword.equals(password)) {
			mEtOldPassword.setVisibility(View.GONE);
			mEtOldPassword.setText(imeiPassword);
			mView_oldPassword.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==XResourceUtil.getId(getContext(),"iv_back")){
			dismiss();
		}
		if(view.getId()==XResourceUtil.getId(getContext(),"btn_modify_password")){
			String oldPassWord=mEtOldPassword.getText().toString();
			String passWord=mEtPassWord.getText().toString();
			String passWord2=mEtPsAgain.getText().toString();
			// Checks run in order: old password present (non-phone only), new password present,
			// both new entries equal, then new differs from old (non-phone only); the first
			// failure shows a toast and returns.
			if (MasterAPI.getInstance().loginState != MasterAPI.PHONE_LOGIN) {
				if(TextUtils.isEmpty(oldPassWord)){
					ToastUtils.clientToastLong(mContext,mContext.getString(XResourceUtil.getStringId(mContext, "sp_old_password")));
					return;
				}
			}

			if(TextUtils.isEmpty(passWord)){
				ToastUtils.clientToastLong(mContext,mContext.getString(XResourceUtil.getStringId(mContext, "sp_new_password")));
				return;
			}
			if(!passWord.equals(passWord2)){
				ToastUtils.clientToastLong(mContext,Tips.TIPS_ERR_PASSWORDAGAIN);
				return;
			}
			if (MasterAPI.getInstance().loginState != MasterAPI.PHONE_LOGIN) {
				if (oldPassWord.equals(passWord)) {
					ToastUtils.clientToastLong(mContext, Tips.TIPS_ERR_PSD_IDENTICAL);
					return;
				}
			}
			LoginModel loginModel = new LoginModel((Activity)mContext);
			JSONObject jsonObject = new JSONObject();
			try {
				// old_password is sent only for non-phone logins, matching the hidden field.
				if (MasterAPI.getInstance().loginState != MasterAPI.PHONE_LOGIN) {
					jsonObject.put("old_password", oldPassWord);
				}
				jsonObject.put("password", passWord);
				loginModel.modifyPassword(jsonObject, new DefNativeCallback<Response>() {
					@Override
					public void onResult(String s, Response response) {
						// Only status 0 closes the dialog and sends the "com.sp.userpage"
						// broadcast; the server message is toasted for every status.
						if (response.getStatus() == 0) {
							dismiss();
							Intent intent = new Intent();
							intent.setAction("com.sp.userpage");
							intent.putExtra("type", "dismiss");
							mContext.sendBroadcast(intent);
						}
						ToastUtils.toastLong(mContext, response.getMsg());
					}
				});
			} catch (JSONException e) {
				// A JSONException only prints a stack trace, and modifyPassword is not called.
				e.printStackTrace();
			}
		}
	}
}
