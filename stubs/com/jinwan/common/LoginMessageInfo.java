// Jinwan SDK stand-in: the result of a sign-in.
package com.jinwan.common;

public class LoginMessageInfo {
    private final String result;
    private final String message;
    private final String userName;
    private final String uid;
    private final String timestamp;
    private final String token;

    LoginMessageInfo(String result, String message, String userName, String uid, String timestamp, String token) {
        this.result = result;
        this.message = message;
        this.userName = userName;
        this.uid = uid;
        this.timestamp = timestamp;
        this.token = token;
    }

    public String getResult() { return result; }

    public String getMessage() { return message; }

    public String getUserName() { return userName; }

    public String getUid() { return uid; }

    public String getTimestamp() { return timestamp; }

    public String getToken() { return token; }
}
