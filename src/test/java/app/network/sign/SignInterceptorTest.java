/*
 * Checks the signature that SignInterceptor puts in the xdp header. A second interceptor records
 * the request as signed and answers with a canned 200, so nothing reaches the network. Each test
 * then rebuilds "s" as the uppercase MD5 of t, the sign key string and a JSON object of the
 * sorted, lower-cased parameters. Form fields and query parameters are covered by one test, and
 * the top-level fields of a JSON body by the other.
 */
package app.network.sign;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class SignInterceptorTest {

    /** Sends the request through SignInterceptor and returns the xdp header it added. */
    private static JsonObject sign(Request request) throws Exception {
        // The lambda cannot assign a local, so the request it sees is passed out through this
        // holder.
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    // Returning a response without calling proceed ends the chain here, so no
                    // socket is opened.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        // Closing the response releases its body; only the recorded request matters.
        client.newCall(request).execute().close();
        // The xdp header holds a JSON object with at least "t" and "s".
        return JsonParser.parseString(sent.get().header("xdp")).getAsJsonObject();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032X pads to 32 uppercase
        // hex digits, so a digest beginning with byte 0x0F gives "0F..." and the zero is kept.
        return String.format("%032X", new BigInteger(1, digest));
    }

    @Test
    public void signsSortedLowerCasedQueryAndFormParameters() throws Exception {
        JsonObject xdp = sign(new Request.Builder()
                .url("http://127.0.0.1/login_by_sms_code?Zone=CN")
                .post(new FormBody.Builder().add("mobile", "138 00").add("Code", "AbC").build())
                .build());
        // t is taken from the header, so the expected value does not depend on when the test runs.
        long t = xdp.get("t").getAsLong();
        // form values are signed URL-encoded, all keys and values lower-cased, keys sorted
        String expected = md5(t + "YOUR_SIGN_KEY" + "{\"code\":\"abc\",\"mobile\":\"138%2000\",\"zone\":\"cn\"}");
        assertEquals(expected, xdp.get("s").getAsString());
    }

    @Test
    public void signsTopLevelFieldsOfAJsonBody() throws Exception {
        JsonObject xdp = sign(new Request.Builder()
                .url("http://127.0.0.1/user/1")
                .put(RequestBody.create(MediaType.parse("application/json"),
                        "{\"name\":\"Li\",\"balance\":20,\"end\":true}"))
                .build());
        long t = xdp.get("t").getAsLong();
        // Numbers and booleans are signed as strings: 20 becomes "20", true becomes "true", and
        // "Li" becomes "li".
        String expected = md5(t + "YOUR_SIGN_KEY" + "{\"balance\":\"20\",\"end\":\"true\",\"name\":\"li\"}");
        assertEquals(expected, xdp.get("s").getAsString());
    }
}
