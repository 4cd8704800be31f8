// Jinwan SDK stand-in: the order that Sjyx.payment is given, kept as it was set.
package com.jinwan.pay;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its value in an insertion-ordered map under its field name, so toString lists
 * values in first-set order. Only billNo has a getter.
 */
public class SjyxPaymentInfo {
    private final Map<String, Object> given = new LinkedHashMap<>();

    public void setAppId(int appId) { given.put("appId", appId); }

    public void setAppKey(String appKey) { given.put("appKey", appKey); }

    public void setAgent(String agent) { given.put("agent", agent); }

    public void setServerId(String serverId) { given.put("serverId", serverId); }

    public void setRolename(String rolename) { given.put("rolename", rolename); }

    public void setLevel(String level) { given.put("level", level); }

    public void setRoleid(String roleid) { given.put("roleid", roleid); }

    public void setGameuid(String gameuid) { given.put("gameuid", gameuid); }

    public void setProductname(String productname) { given.put("productname", productname); }

    public void setAmount(String amount) { given.put("amount", amount); }

    public void setBillNo(String billNo) { given.put("billNo", billNo); }

    public String getBillNo() { return (String) given.get("billNo"); }

    public void setExtraInfo(String extraInfo) { given.put("extraInfo", extraInfo); }

    public void setUid(String uid) { given.put("uid", uid); }

    public void setMultiple(int multiple) { given.put("multiple", multiple); }

    public void setGameMoney(String gameMoney) { given.put("gameMoney", gameMoney); }

    public void setProductId(String productId) { given.put("productId", productId); }

    @Override
    public String toString() { return given.toString(); }
}
