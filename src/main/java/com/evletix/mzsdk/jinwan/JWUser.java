/*
 * Exposes the shared JWSDK instance as an MZUserAdapter. Constructing it runs initSDK with MZSDK's
 * parameters, and login, submitExtraData and exit simply delegate to JWSDK.
 */
package com.evletix.mzsdk.jinwan;

import android.app.Activity;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Arrays;

public class JWUser extends MZUserAdapter {

	private Activity context;
    /**
     * isSupportMethod answers true only for these names, which match the three delegating
     * overrides.
     */
    private String[] supportedMethods = new String[]{"login","submitExtraData","exit"};
	public JWUser(Activity context){
		this.context = context;
        JWSDK.getInstance().initSDK(context, MZSDK.getInstance().getSDKParams());

	}
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods,methodName);
	}

	@Override
	public void login() {
		JWSDK.getInstance().login();
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		JWSDK.getInstance().submitExtraData(userExtraData);
	}

    @Override
    public void exit() {
       JWSDK.getInstance().exit();
    }
}
