/*
 * Sends three kinds of JSON POST requests to the rating API and reports each outcome through a
 * DelegateCharnelAllConnect. Every request method builds its URL from the API base string, the
 * current File_Confix_Data.lng value and a per-function path. It then creates a fresh
 * AsyncHttpClient with a 120-second timeout and credential headers, and posts asynchronously. The
 * response handler fills a result map with Status, Data (the raw response text) and Error keys,
 * then passes it to the delegate method matching the request. The httpClientList field holds the
 * client of the latest call, which is what cancelhttpClientList targets.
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
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CharnelAllConnect {
    /**
     * Receives every result map; it is set once by the constructor and called from the response
     * handlers, so it must be non-null by the time a response arrives.
     */
    DelegateCharnelAllConnect delegate;

    public CharnelAllConnect(DelegateCharnelAllConnect charnelAllConnect) {
        this.delegate = charnelAllConnect;
    }

    /**
     * Replaced by a new client on every request, so it only references the most recent call's
     * client; it is null until the first request method runs.
     */
    AsyncHttpClient httpClientList;

    /**
     * Cancels requests tied to this context on the latest client, without interrupting ones
     * already running (the false flag). Before any request has been made the field is null; the
     * resulting exception is caught and only logged.
     */
    public void cancelhttpClientList(Context context) {
        try {
            httpClientList.cancelRequests(context,false);
        } catch (Exception e) {
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }




    /**
     * Posts the chosen date, the channel list and the range value picked by rangeIndex, and
     * delivers the result to GetCompareManualChannelsFinish. File_Confix_Data.getSelectOptions
     * must already be set and rangeIndex must be a valid position in its range list, or this
     * throws before any request is sent.
     */
    public void GetCompareManualChannels(final Context context,String dateSelect, ArrayList<String> arr, int rangeIndex) {
        // Filled in by whichever handler callback runs and then handed to the delegate; the
        // anonymous handler captures it, so it is final.
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();

        // Example: base "B", language "L" and function path "F" give "BLF"; no separator is added
        // here, so any slashes must come from the string resources or lng.
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng  + context.getString(R.string.function_GetCompareManualChannels);
        HashMap<String, Object> Rdata = new HashMap<>();
        // Only the selected range's range_type_value is sent, not the range object itself.
        Rdata.put("range_type_value", File_Confix_Data.getSelectOptions.getRangeList().get(rangeIndex).getRange_type_value());
        Rdata.put("date", dateSelect);
        Rdata.put("channels", arr);
        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // The StringEntity is encoded as UTF-8. If this throws, the entity stays null and the
            // post goes out with no body.
            entity = new StringEntity(jsondata.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A new client per call keeps headers from piling up across requests, and it becomes the
        // client cancelhttpClientList will act on.
        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        // Timeout in milliseconds: 120000 ms is 120 seconds.
        httpClientList.setTimeout(120000);
        // Credentials travel as request headers, read from string resources rather than sent in
        // the body.
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        // The function header repeats the same resource string used as the last URL segment.
        httpClientList.addHeader("function", context.getString(R.string.function_GetCompareManualChannels));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            // The raw bytes are decoded as UTF-8 and passed on as text; no JSON parsing happens
            // here. If decoding throws, Data is null while Status is still true.
            public void onSuccess(int codeData, Header[] headers, byte[] response) {
                String jSONobj = null;
                try {
                    jSONobj = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jSONobj);
                resultDatalistExtrasList.put("Error", "");
                resultDatalistExtrasList.put("Error", "");
                delegate.GetCompareManualChannelsFinish(resultDatalistExtrasList);
            }

            // Called on transport errors and on error status codes; the response body and
            // Throwable are dropped, and the delegate gets only Status false, Data null and the
            // localized connection error text.
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetCompareManualChannelsFinish(resultDatalistExtrasList);
            }


        });
    }

    /**
     * Posts an empty JSON object and reports the outcome to GetAllChannelRatingFinish, using the
     * same result-map layout as the other requests.
     */
    public void GetAllChannelRating(final Context context) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng  + context.getString(R.string.function_GetAllChannelRating);
        // Left empty, so the body sent is the JSON object {}.
        HashMap<String, Object> Rdata = new HashMap<>();

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // No charset is given here, so the library default applies; for the ASCII text {} the
            // bytes are the same either way.
            entity = new StringEntity(jsondata.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetAllChannelRating));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            public void onSuccess(int codeData, Header[] headers, byte[] response) {
                String jSONobj = null;
                try {
                    jSONobj = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jSONobj);
                resultDatalistExtrasList.put("Error", "");
                resultDatalistExtrasList.put("Error", "");
                delegate.GetAllChannelRatingFinish(resultDatalistExtrasList);

            }

            // Same failure map as the other requests, delivered to GetAllChannelRatingFinish.
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetAllChannelRatingFinish(resultDatalistExtrasList);
            }


        });

    }

    /**
     * Posts an empty JSON object to the select-options function and reports to
     * GetCompareManualChannelsSelectOptionsFinish; it mirrors GetAllChannelRating apart from the
     * function name.
     */
    public void GetCompareManualChannelsSelectOptions(final Context context) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();

        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetCompareManualChannelsSelectOptions);
        HashMap<String, Object> Rdata = new HashMap<>();

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsondata.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetCompareManualChannelsSelectOptions));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            public void onSuccess(int codeData, Header[] headers, byte[] response) {


                String jSONobj = null;
                try {
                    jSONobj = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jSONobj);
                resultDatalistExtrasList.put("Error", "");
                resultDatalistExtrasList.put("Error", "");
                delegate.GetCompareManualChannelsSelectOptionsFinish(resultDatalistExtrasList);

            }

            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetCompareManualChannelsSelectOptionsFinish(resultDatalistExtrasList);
            }


        });
    }

    /**
     * Returns the lowercase hex MD5 digest of the string's bytes in the platform default charset,
     * so 16 digest bytes become 32 characters. Returns the empty string if MD5 is unavailable.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF maps the signed byte to 0–255 so negative bytes do not
                // sign-extend: byte -1 becomes 255 and prints as "ff" rather than "ffffffff".
                String s = Integer.toHexString(aByte & 0xFF);
                // Pads to two digits so each byte takes exactly two characters: 10 gives "a",
                // which becomes "0a".
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


}
