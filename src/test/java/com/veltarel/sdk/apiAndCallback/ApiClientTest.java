/*
 * Sends requests built by ApiClient to StandInServer through HttpRequestManager and checks both
 * ends. It checks the register URL's shape and that the server decodes the fields, non-ASCII text
 * included. It also checks that decryptResponseResult returns the session data on success, and
 * null for an error answer or for text that is not JSON. post turns the asynchronous HTTP call
 * into a plain return by idling the main looper until a callback writes the answer.
 */
package com.veltarel.sdk.apiAndCallback;

import android.app.Application;

import com.veltarel.sdk.demo.Demo;
import com.veltarel.sdk.http.HttpRequestManager;
import com.veltarel.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ApiClient's request encoding and decryptResponseResult, against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void requestsDecodeOnServerAndAnswersDecrypt() throws Exception {
        Application app = Demo.app();
        ApiClient api = ApiClient.getInstance(app);

        String request = api.register("tester01", "pw123456");
        // The URL must be the base gamecenter URL plus sdk/register, with a hex p parameter and a
        // numeric ts. The \Q and \E markers quote the base URL so its dots match only themselves.
        assertTrue(request, request.matches("\\Q" + Constants.BASIC_GAMECENTER_URL + "\\Esdk/register\\?p=[0-9a-f]+&ts=\\d+"));
        JSONObject session = new JSONObject(api.decryptResponseResult(post(request)));
        assertEquals("tester01", session.getString("user_name"));

        // non-ASCII text survives the encoding
        post(api.addRealName(1, session.getString("user_id"), "张三", "110101199001011234", "1"));
        assertEquals("张三", StandInServer.requests("sdk/real_name").get(0).get("real_name"));

        // an error answer carries its reason and no data
        String wrong = post(api.login("tester01", "wrong"));
        assertEquals("密码错误", new JSONObject(wrong).getString("msg"));
        assertNull(api.decryptResponseResult(wrong));
        assertNull(api.decryptResponseResult("not json"));
    }

    /** Sends a request as the SDK does (form POST) and waits for the answer. */
    private static String post(String request) {
        String[] answer = new String[1];
        // A failure is stored as text beginning with error, so either callback ends the wait, and
        // the caller sees the exception instead of a timeout.
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST, request,
                response -> answer[0] = response, ex -> answer[0] = "error " + ex);
        Demo.idleUntil("answer", () -> answer[0] != null);
        return answer[0];
    }
}
