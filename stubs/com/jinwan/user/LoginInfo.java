// Jinwan SDK stand-in: what Sjyx.login is given.
package com.jinwan.user;

public class LoginInfo {
    private String appkey;

    public void setAppid(int appid) { }

    public void setAppkey(String appkey) { this.appkey = appkey; }

    public String getAppkey() { return appkey; }

    public void setAgent(String agent) { }

    public void setOritation(String oritation) { }
}
