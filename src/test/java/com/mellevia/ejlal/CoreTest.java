package com.mellevia.ejlal;

import android.content.Intent;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.Response.StatusResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start rests on: a controller call through the Retrofit fork, and the log-out on a
 * deactivated account or a bad token.
 */
public class CoreTest extends AppTest {

    /**
     * A fully set-up language screen supplies a started SpiceManager for calls; its own start-up
     * request also lands in the backend log.
     */
    private BaseActivity screen() {
        return Robolectric.buildActivity(SellectLangActivity_.class).setup().get();
    }

    private static StatusResponse status(int code) throws Exception {
        // A failure status in which only the code varies, parsed with the app's shared mapper so
        // the test reads it as the app would; for example, code 34 yields
        // {"success":false,"message":"stop","code":34}.
        return ObjectMapperHelper.getInstance().readValue("{\"success\":false,\"message\":\"stop\",\"code\":" + code + "}",
                StatusResponse.class);
    }

    @Test
    public void aControllerCallSendsItsFormAndHeadersAndParsesTheDeclaredType() {
        String phone = "00966500000101";
        backend.addUser("Salma", phone, 2);
        // A token is stored before the log-in call so that the Authorization header can be checked
        // against it.
        MainApplication.sMyPrefs.UserAccessToken().put("old-token");
        Map<String, Object> params = new HashMap<>();
        params.put("s_phone", phone);
        params.put("s_firebase_token", "sign-in-token");
        // A null value must not reach the form, which the assertion below on i_unused checks.
        params.put("i_unused", null);
        AtomicReference<BaseResponse<?>> result = new AtomicReference<>();
        RetrofitHelper.getService(UserController.class).login(screen().getSpiceManager(), params,
                new MyRequestListener<BaseResponse<Object>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<Object> response) {
                        result.set(response);
                    }
                });
        // waitFor gives up after 10 s and returns false, so a lost answer fails here instead of
        // hanging the test.
        assertTrue(Host.waitFor(() -> result.get() != null));

        // the screen's own start-up call may arrive after it
        Req login = backend.received().stream().filter(r -> r.path.equals("/login")).reduce((first, second) -> second).get();
        assertEquals("POST", login.method);
        assertEquals("/login", login.path);
        assertEquals(phone, login.params.get("s_phone"));
        assertFalse(login.params.containsKey("i_unused"));
        // The header is "bearer " followed by whatever token the prefs hold, even on the log-in
        // call itself.
        assertEquals("bearer old-token", login.headers.get("Authorization"));
        assertEquals("com.mellevia.ejlal", login.headers.get("X-Client-AppId"));
        assertEquals("ANDROID", login.headers.get("X-Client-Platform-Name"));

        assertTrue(result.get().mResponseStatus.getStatus());
        // The listener's own type says Object: the objects are the method's declared TUser.
        TUser user = (TUser) result.get().getObjects().get(0);
        // The name comes back from the row that addUser created, which shows that the body was
        // parsed into TUser fields.
        assertEquals("Salma", user.getS_name());
        assertNotNull(user.getS_access_token());
    }

    @Test
    public void twoCallsUnderOneCacheKeyWithOtherParamsEachGetTheirOwnAnswer() {
        // Both users exist on the backend, but only Amal is logged in; Badr is only looked up by
        // id.
        Map<String, Object> amal = backend.addUser("Amal", "00966500000102", 2);
        Map<String, Object> badr = backend.addUser("Badr", "00966500000103", 2);
        Host.logIn(amal);
        BaseActivity screen = screen();
        // Index 0 asks for Amal's id and index 1 for Badr's, so each answer slot must hold the
        // user with that index's id.
        List<AtomicReference<BaseResponse<TUser>>> answers = List.of(new AtomicReference<>(), new AtomicReference<>());
        for (int i = 0; i < 2; i++) {
            AtomicReference<BaseResponse<TUser>> answer = answers.get(i);
            Map<String, Object> params = new HashMap<>();
            params.put("i_teacher_id", (i == 0 ? amal : badr).get("pk_i_id"));
            // both started before either answers
            RetrofitHelper.getService(UserController.class).getTeachersById(screen.getSpiceManager(), params,
                    new MyRequestListener<BaseResponse<TUser>>() {
                        @Override
                        public void onRequestSuccess(BaseResponse<TUser> response) {
                            answer.set(response);
                        }
                    });
        }
        // Both answers are awaited together because they may arrive in either order.
        assertTrue(Host.waitFor(() -> answers.get(0).get() != null && answers.get(1).get() != null));
        assertEquals("Amal", answers.get(0).get().getObjects().get(0).getS_name());
        assertEquals("Badr", answers.get(1).get().getObjects().get(0).getS_name());
    }

    @Test
    public void aSuccessfulStatusDoesNotLogOut() throws Exception {
        // Code 1 is a plain failure that does not log out.
        assertFalse(MainApplication.chickIsDisabledOrTokenError(status(1)));
        // A null status also gives false rather than an exception.
        assertFalse(MainApplication.chickIsDisabledOrTokenError(null));
    }

    @Test
    public void aBadTokenLogsOutAndStartsOver() throws Exception {
        loggedInLogsOutOn(32 | 2);
    }

    @Test
    public void aDeactivatedAccountLogsOutAndStartsOver() throws Exception {
        loggedInLogsOutOn(64 | 2);
    }

    /**
     * Seeds the login prefs, opens a screen, then checks that the status gives true and that the
     * prefs, the request log and the next started screen all show the log-out.
     */
    private void loggedInLogsOutOn(int code) throws Exception {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserAccessToken().put("token-1");
        MainApplication.sMyPrefs.UserLoginID().put(7);
        BaseActivity activity = screen();
        // Only the requests sent after this count are searched, so the screen's start-up call and
        // earlier tests cannot satisfy the check.
        int before = backend.received().size();

        assertTrue(MainApplication.chickIsDisabledOrTokenError(status(code)));
        // The login flag is cleared after the call returns, so the test waits for it.
        assertTrue(Host.waitFor(() -> !MainApplication.sMyPrefs.ISLogin().get()));

        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
        List<Req> sent = backend.received().subList(before, backend.received().size());
        // The /logout request carries the old token, not the cleared one.
        assertTrue(sent.stream().anyMatch(r -> r.path.equals("/logout") && "bearer token-1".equals(r.headers.get("Authorization"))));
        // The restart is read from the application, not from the screen, since the log-out does
        // not start it from that activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
