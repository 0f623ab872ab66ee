/*
 * Checks, under Robolectric, how the app's request classes behave against the ApiServer from
 * TestEnv.server(), looking both at what each callback received and at what the server saw. Each
 * request reports into a Result callback, and each test waits with TestEnv.waitFor until that
 * callback holds a success or an error. The cases cover the headers sent with a request, loading
 * and saving the config, the SMS code request, a request refused for lack of login, and the
 * messages for no network and an unreachable server.
 */
package com.syleza.car.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syleza.car.android.api.AuthCodeRequest;
import com.syleza.car.android.api.ConfigRequest;
import com.syleza.car.android.api.UserInfoRequest;
import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.network.ErrorCode;
import com.syleza.car.android.location.LocationUtils;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app object, the network layer and the config against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiServer server;

    /** What one request ended in. */
    private static class Result<T> implements DataCallback<T> {
        T data;
        Integer errorCode;
        String errorMsg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        /**
         * A success carrying null data does not count as done, so the wait ends only on non-null
         * data or an error code.
         */
        boolean done() {
            return data != null || errorCode != null;
        }
    }

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    @After
    public void tearDown() {
        // Sets api.root back to the server's root after each test, because
        // noNetworkAndNoServerEndInTheirMessages points it at an unreachable address.
        System.setProperty("api.root", server.root());
    }

    /**
     * Asks for a login SMS code for the given mobile, passing null to doRequest, and returns once
     * its callback has an outcome.
     */
    private Result<Envelope> requestCode(String mobile) {
        Result<Envelope> result = new Result<>();
        AuthCodeRequest request = new AuthCodeRequest(result);
        request.setType(AuthCodeRequest.TYPE_LOGIN);
        request.setMobile(mobile);
        request.doRequest(null);
        TestEnv.waitFor(result::done);
        return result;
    }

    @Test
    public void appStartsAndRequestsCarryDeviceLocationAndVersion() {
        // The push device id is filled in only after the app starts, so the test waits for it
        // before sending anything. The location saved next must come back in the lat and lng
        // headers as the same decimal strings.
        TestEnv.waitFor(() -> !AppApplication.getInstance().getPushDeviceId().isEmpty());
        LocationUtils.saveLocation(31.23, 121.47, "上海市黄浦区");

        requestCode("13800000001");

        assertEquals(AppApplication.getInstance().getPushDeviceId(), server.lastRequest.header("deviceId"));
        assertEquals("31.23", server.lastRequest.header("lat"));
        assertEquals("121.47", server.lastRequest.header("lng"));
        // Only the prefix of the version header is fixed; the rest is not checked.
        assertTrue(server.lastRequest.header("version").startsWith("Android"));
    }

    @Test
    public void configLoadsAndIsKept() {
        Result<Envelope<Config>> result = new Result<>();
        new ConfigRequest(result).doRequest(null);
        TestEnv.waitFor(result::done);

        assertTrue(result.data.isSuccess(true));
        // The config is saved and then read back through Config.getLocalConfig, so serverTel is
        // compared on the value read back, not on the response object.
        result.data.data.save();
        Config config = Config.getLocalConfig();
        assertEquals(server.state.object("config").get("serverTel").getAsString(), config.serverTel);
        assertNotNull(config.shareMsg.shareUrl);
    }

    @Test
    public void smsCodeForGoodMobileAndRefusalForBadOne() {
        Result<Envelope> good = requestCode("13800000001");
        assertTrue(good.data.isSuccess());
        assertNotNull(server.state.lastCode(AuthCodeRequest.TYPE_LOGIN, "13800000001"));

        // A seven-digit mobile is refused with the format message, and the server records no code
        // for it.
        Result<Envelope> bad = requestCode("1380000");
        assertFalse(bad.data.isSuccess());
        assertEquals("手机号格式不正确", bad.data.getErrorMsg());
        assertNull(server.state.lastCode(AuthCodeRequest.TYPE_LOGIN, "1380000"));
    }

    @Test
    public void aRequestAskingForLoginAndOneWithAHolderReachTheirCallbacks() {
        Result<Envelope<User>> needLogin = new Result<>();
        // Without a login, the user info request must end in onError with the authorization error
        // code.
        new UserInfoRequest(needLogin).doRequest(null, false);
        TestEnv.waitFor(needLogin::done);
        assertEquals(ErrorCode.AUTHORIZATION_ERROR.getCode(), needLogin.errorCode.intValue());

        Result<Envelope> held = new Result<>();
        // A request built inline for get/config, with GET, no params and true as the second
        // constructor argument, must still reach onSuccess with a successful envelope.
        new BaseRequest<Envelope>(held, true) {
            @Override
            protected RequestParams getRequestParams() {
                return null;
            }

            @Override
            protected String getRequestUrl() {
                return "get/config";
            }

            @Override
            protected ApiClient.Method getRequestMethod() {
                return ApiClient.Method.GET;
            }

            @Override
            protected Envelope parseResult(String originData) {
                return new Gson().fromJson(originData, Envelope.class);
            }
        }.doRequest(null);
        TestEnv.waitFor(held::done);
        assertTrue(held.data.isSuccess());
    }

    @Test
    public void noNetworkAndNoServerEndInTheirMessages() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the request must end with the no_network_error text as its error
        // message.
        shadowOf(manager).setActiveNetworkInfo(null);
        Result<Envelope> offline = requestCode("13800000001");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network_error), offline.errorMsg);

        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network restored, a loopback address on port 1 gives a connection failure,
        // which must surface as the connect_server_error text; tearDown restores api.root
        // afterwards.
        System.setProperty("api.root", "http://127.0.0.1:1/ApiServices/");
        Result<Envelope> unreachable = requestCode("13800000001");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_server_error), unreachable.errorMsg);
    }
}
