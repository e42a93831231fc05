/*
 * Builds and sends two JSON POST requests to the rating API and passes each outcome to the
 * DelegateTop20 given at construction. One request is keyed by an integer, a month and a year
 * string, and the other by channel id, month and year. Each call builds its URL from the API base
 * string, File_Confix_Data.lng and the function name, adds credential and function headers, and
 * stores its new client in httpClientList so cancelhttpClientList can reach it. Results arrive
 * later as a fresh HashMap per call, on both success and failure. A static md5 helper turns a
 * string into a lowercase hex digest.
 */
package APIConnect;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.ratingglobal.File_Confix_Data;
import com.pridatia.ratingglobal.PSI_Debug;
import com.pridatia.ratingglobal.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Wraps two POST calls to the rating API and reports each result to its delegate as a map
 * with the keys Status, Data and Error.
 */
public class Top20 {
    /**
     * Shared by both request methods: each call overwrites it with a new client, so a cancel only
     * reaches the most recent call's client, and it is null until the first call.
     */
    AsyncHttpClient httpClientList;
    DelegateTop20 delegate = null;

    public Top20(DelegateTop20 delegate) {
        this.delegate = delegate;
    }

    // Cancel pending list requests
    public void cancelhttpClientList(Context main) {
        // cancelRequests with false cancels this context's requests without interrupting ones
        // already running; if no request was ever made the field is null, and the thrown exception
        // is caught and only logged.
        try {
            httpClientList.cancelRequests(main, false);
        } catch (Exception e) {
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }

    // ---------------------------------------Compare - Channel Top Twenty Rating by month year
    public void GetCompareChannelTopTwentyRating(final Context main,int _topten, int _month, String _year) {
        // A new map for each call, filled once by whichever handler runs, so two calls never share
        // a result map.
        final HashMap resultMap = new HashMap();

        String function_name = main.getString(R.string.function_GetCompareChannelTopTwentyRating);
        // The base string, lng (mm/ by default) and the function name are joined with no separator
        // added here.
        String url = main.getString(R.string.url_Api) + File_Confix_Data.lng + function_name;

        // The map becomes a JSON object with three keys; month goes out as a number and year as a
        // string, following the parameter types.
        HashMap<String, Object> person = new HashMap();
        person.put("user_id", _topten);
        person.put("month", _month);
        person.put("year", _year);
        JSONObject jsonObject = new JSONObject(person);
        StringEntity stringEntity = null;
        try {
            // On an encoding exception the trace is printed and execution continues with the
            // entity still null.
            stringEntity = new StringEntity(jsonObject.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        // 60 × 2 × 1000 = 120000 milliseconds, a two-minute timeout.
        httpClientList.setTimeout(60 * 2 * 1000);
        // Credentials and the function name come from string resources and are sent as headers;
        // the function header repeats the name already appended to the URL.
        httpClientList.addHeader("username", main.getString(R.string.username_));
        httpClientList.addHeader("password", main.getString(R.string.password_));
        httpClientList.addHeader("secretkey", main.getString(R.string.secretkey_));
        httpClientList.addHeader("function", main.getString(R.string.function_GetCompareChannelTopTwentyRating));

        // post returns at once; the handler below runs later, when the response or failure
        // arrives.
        httpClientList.post(main,
                url,
                stringEntity, "application/json",
                new AsyncHttpResponseHandler() {


                    @Override
                    public void onStart() {
                        // called before request is started
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String ResponseResult = null;
                        try {
                            // The body is decoded as UTF-8 and passed on unparsed as Data; on a
                            // decoding exception Data stays null.
                            ResponseResult = new String(response, "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        resultMap.put("Status", true);
                        resultMap.put("Data", ResponseResult);
                        resultMap.put("Error", "");

                        resultMap.put("Error", "");
                        delegate.GetCompareChannelTopTwentyRatingFinish(resultMap);


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                        resultMap.put("Status", false);
                        resultMap.put("Data", null);
                        // Every failure yields Status false, Data null and the localized
                        // connection error text, whatever the status code or exception.
                        resultMap.put("Error", main.getString(R.string.Connection_Error));

                        delegate.GetCompareChannelTopTwentyRatingFinish(resultMap);
                    }


                });
    }

    // ---------------------------------------Channel Graph Rating by month year
    public void GetChannelGraphRatingByMonthYear(final Context main,int ChannelId, int Month, String Year) {
        final HashMap resultMap = new HashMap();

        String function_name = main.getString(R.string.function_GetChannelGraphRatingByMonthYear);
        String url = main.getString(R.string.url_Api) + File_Confix_Data.lng + function_name;

        HashMap<String, Object> person = new HashMap();

        // Same request shape as the comparison call, except that the first key is channel_id.
        person.put("channel_id",ChannelId);
        person.put("month", Month);
        person.put("year", Year);
        JSONObject jsonObject = new JSONObject(person);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(jsonObject.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(60 * 2 * 1000);
        httpClientList.addHeader("username", main.getString(R.string.username_));
        httpClientList.addHeader("password", main.getString(R.string.password_));
        httpClientList.addHeader("secretkey", main.getString(R.string.secretkey_));
        httpClientList.addHeader("function", main.getString(R.string.function_GetChannelGraphRatingByMonthYear));

        httpClientList.post(main,
                url,
                stringEntity, "application/json",
                new AsyncHttpResponseHandler() {


                    @Override
                    public void onStart() {
                        // called before request is started
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // called when response HTTP status is "200 OK"
                        String ResponseResult = null;
                        try {
                            ResponseResult = new String(response, "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Logs the whole decoded body before it is handed to the delegate.
                        PSI_Debug.out("GetChannelGraphRatingByMonthYear"+ResponseResult);
                        resultMap.put("Status", true);
                        resultMap.put("Data", ResponseResult);
                        resultMap.put("Error", "");

                        resultMap.put("Error", "");
                        delegate.GetChannelGraphRatingByMonthYearFinish(resultMap);


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // called when response HTTP status is "4XX" (eg. 401, 403, 404)

                        resultMap.put("Status", false);
                        resultMap.put("Data", null);
                        resultMap.put("Error", main.getString(R.string.Connection_Error));

                        delegate.GetChannelGraphRatingByMonthYearFinish(resultMap);
                    }


                });
    }

    /**
     * Hashes the string's bytes, taken in the platform default charset, with MD5 and returns the
     * 16-byte digest as 32 lowercase hex characters.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte to 0 to 255: byte -1 becomes 255, giving
                // ff, and byte 10 gives a, which the loop below pads to 0a.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case an empty string is returned.
        return "";
    }

}
