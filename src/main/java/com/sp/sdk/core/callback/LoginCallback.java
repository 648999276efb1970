/*
 * Abstract callback whose subclasses receive a single LoginResult object.
 */
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.LoginResult;

public abstract class LoginCallback {
    public abstract void onResult(LoginResult result);
}
