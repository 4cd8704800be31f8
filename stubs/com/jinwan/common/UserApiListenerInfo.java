// Jinwan SDK stand-in: told when the user logs out from the channel's menu.
package com.jinwan.common;

public class UserApiListenerInfo {

    public void onLogout(Object object) {
    }
}
