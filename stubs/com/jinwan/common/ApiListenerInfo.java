// Jinwan SDK stand-in: the result of Sjyx.login and Sjyx.payment.
package com.jinwan.common;

public class ApiListenerInfo {

    public void onSuccess(Object data) {
    }
}
