/*
 * Carries the channel's answer to init back to the game, which here is only whether the channel
 * supports switching accounts.
 */
package com.evletix.mzsdk;

public class InitResult {
    private final boolean supportSwitchAccount;

    public InitResult(boolean supportSwitchAccount) {
        this.supportSwitchAccount = supportSwitchAccount;
    }

    public boolean isSupportSwitchAccount() {
        return supportSwitchAccount;
    }
}
