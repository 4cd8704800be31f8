// Jinwan SDK stand-in: what Sjyx.login is given.
package com.jinwan.user;

public class LoginInfo {
    private int appid;
    private String appkey;
    private String agent;
    private String oritation;

    public void setAppid(int appid) { this.appid = appid; }

    public void setAppkey(String appkey) { this.appkey = appkey; }

    public String getAppkey() { return appkey; }

    public void setAgent(String agent) { this.agent = agent; }

    public void setOritation(String oritation) { this.oritation = oritation; }
}
