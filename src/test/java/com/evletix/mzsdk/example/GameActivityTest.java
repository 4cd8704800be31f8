/*
 * Runs GameActivity under Robolectric with the Jinwan channel and checks each flow by the lines
 * logged under Game and Sjyx, by the latest dialog and by the latest toast. startGame clears
 * JWSDK's shared instance and the paid flag and then runs the activity through setup, so each test
 * starts with a fresh channel and unpaid billing. The helpers press dialog buttons and then run
 * the main looper, so the callbacks a click queued have run before the asserts.
 */
package com.evletix.mzsdk.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evletix.mzsdk.*;
import com.evletix.mzsdk.jinwan.JWApplication;
import com.evletix.mzsdk.jinwan.JWSDK;
import com.jinwan.common.Sjyx;

import java.security.Permission;
import java.util.*;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void startGame() {
        ReflectionHelpers.setStaticField(JWSDK.class, "instance", null);
        Sjyx.setPaid(false);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(String name) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private static UserExtraData role(int dataType) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setRoleID("r1");
        return data;
    }

    private static void landscape() {
        MZSDK.getInstance().getMetaData().putBoolean("ZMSCREORIEN", true);
    }

    @Test
    public void appStartAndInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JWApplication);
        // Sjyx logs its arguments, so this checks that init passed appid 2001, agent zm and debug
        // true.
        assertTrue(logs("Sjyx").containsAll(List.of("SijiuApplication onCreate", "initInterface [2001, zm, true]")));
        Properties bad = new Properties();
        bad.setProperty("markappid", "0");
        // With markappid 0, initInterface gets appid 0 and fails on its first check, ahead of the
        // appkey check, so the game sees code 2 with the channel's message.
        JWSDK.getInstance().initSDK(game, new SDKParams(bad));
        assertEquals(List.of("initSuccess", "initFail 2 invalid appid 0"), logs("Game"));
    }

    @Test
    public void loginHandsOnTheEncodedUser() throws Exception {
        game.user.login();
        signIn("alice");
        // Index 0 is initSuccess; cutting "loginSuccess " leaves Base64 of a JSON object with app
        // and sdk parts.
        JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(logs("Game").get(1).substring(13))));
        // makeZmUid returns the id already stored in preferences, so it matches the one the login
        // used.
        assertEquals("{\"appid\":1001,\"appkey\":\"b75e9b4a1e30ffe1\",\"sdkid\":12,\"zmuid\":\""
                + MZSDK.getInstance().getPhoneUtils().makeZmUid() + "\"}", json.getString("app"));
        assertTrue(json.getJSONObject("sdk").getString("token").length() > 0);
    }

    @Test
    public void failedLoginFailsInPortraitAndRetriesInLandscape() {
        game.user.login();
        // An empty name makes the channel answer fail, which in portrait ends as loginFail 5.
        signIn("");
        game.user.login();
        // Cancelling answers with null, which also ends as loginFail 5.
        click(AlertDialog.BUTTON_NEGATIVE);
        // With ZMSCREORIEN set, the same empty sign-in opens a new dialog instead of reporting a
        // third loginFail.
        landscape();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        signIn("");
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("initSuccess", "loginFail 5", "loginFail 5"), logs("Game"));
    }

    @Test
    public void channelLogout() {
        Sjyx.logout();
        // One channel logout is reported as logout in portrait and as switchAccount in landscape.
        landscape();
        Sjyx.logout();
        assertEquals(List.of("initSuccess", "logout", "switchAccount succ"), logs("Game"));
    }

    @Test
    public void roleDataReachesTheChannelAsScenes() {
        for (int type = 1; type <= 5; type++) {
            game.user.submitExtraData(role(type));
        }
        assertEquals(List.of("createRole", "enterServer", "levelUp"), logs("Sjyx").stream()
                .filter(msg -> msg.startsWith("setExtData")).map(msg -> msg.split(", ")[1]).collect(Collectors.toList()));
    }

    @Test
    public void payNeedsRoleDataAndReportsTheChannelsAnswer() {
        PayParams order = new PayParams();
        order.setOrderID("o1");
        order.setProductId("p1");
        order.setProductName("gems");
        order.setPrice(600);
        JWSDK.getInstance().pay(game, order);
        // Without role data, pay stops with this toast and payFail -1.
        assertEquals("支付失败[缺少角色信息]", ShadowToast.getTextOfLatestToast());
        game.user.submitExtraData(role(1));
        JWSDK.getInstance().pay(game, order);
        // Once role data is given, the order reaches payment with role r1 and its 600 fen as 6.00.
        assertTrue(logs("Sjyx").stream().anyMatch(msg -> msg.matches("payment .*roleid=r1.*amount=6\\.00.*")));
        Sjyx.setPaid(true);
        // Unpaid billing answers null and gives payFail -1; paid billing answers the bill number
        // and gives paySuccess.
        JWSDK.getInstance().pay(game, order);
        assertEquals(List.of("initSuccess", "payFail -1", "payFail -1", "paySuccess o1 p1 gems"), logs("Game"));
    }

    @Test
    @SuppressWarnings("removal")
    public void exitEndsTheGameOnlyWhenConfirmed() {
        game.user.exit();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.user.exit();
        // Confirming calls finish and then exits the VM; this manager turns that exit into a
        // SecurityException so the run goes on, and the finally block removes it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException();
                }
            }
        });
        try {
            assertThrows(SecurityException.class, () -> click(AlertDialog.BUTTON_POSITIVE));
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        controller.pause().stop().restart().resume().newIntent(new Intent());
        game.onActivityResult(1, 0, null);
        controller.pause().stop().destroy();
        // Sjyx names its stop call onstop, and destroying the activity also brings
        // applicationDestroy.
        assertTrue(logs("Sjyx").stream().map(msg -> msg.split(" ")[0]).collect(Collectors.toList()).containsAll(List.of(
                "onResume", "onPause", "onstop", "onRestart", "onNewIntent", "onActivityResult", "onDestroy", "applicationDestroy")));
    }

    @Test
    public void userSupportsLoginRoleDataAndExitOnly() {
        assertTrue(game.user.isSupportMethod("login") && game.user.isSupportMethod("submitExtraData")
                && game.user.isSupportMethod("exit"));
        // The user plug-in answers false for pay, which the tests send through JWSDK instead.
        assertFalse(game.user.isSupportMethod("pay"));
    }
}
