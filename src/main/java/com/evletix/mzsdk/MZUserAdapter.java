package com.evletix.mzsdk;

/** A channel's user plug-in: the methods a channel does not support do nothing. */
public abstract class MZUserAdapter {

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() { }

    public void submitExtraData(UserExtraData extraData) { }

    public void exit() { }
}
