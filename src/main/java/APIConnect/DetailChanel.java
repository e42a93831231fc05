/*
 * Posts channel comparison, all-channel rating and select-option requests to the rating API and
 * returns each outcome to a DelegateDetailChanel. Unlike the other request methods,
 * GetCompareManualChannels takes a caller-built request map, which is serialized as the whole JSON
 * body. Each call builds the URL from the base string, File_Confix_Data.lng and a function path,
 * and sends credential and function headers through a newly created client with a 120-second
 * timeout. The response handlers report Status, Data (the response as text) and Error to the
 * matching delegate method. The latest client is kept in httpClientList for cancelhttpClientList.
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

public class DetailChanel {

    /**
     * Target of every result callback; it must be set before a response arrives, because each
     * handler calls it directly.
     */
    DelegateDetailChanel delegate;

    public DetailChanel(DelegateDetailChanel DelegateDetailChanel) {
        this.delegate = DelegateDetailChanel;
    }

    /**
     * Overwritten by each request method, so it always refers to the most recent client; it is
     * null before the first request.
     */
    AsyncHttpClient httpClientList;

    /**
     * Cancels this context's requests on the latest client without interrupting running ones.
     * Called before any request, the null field throws, and the exception is only logged.
     */
    public void cancelhttpClientList(Context context) {
        try {
            httpClientList.cancelRequests(context,false);
        } catch (Exception e) {
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }




    /**
     * Sends whatever Rdata holds; the caller chooses the keys and values, so this method applies
     * no rules of its own on range, date or channels. The result goes to
     * GetCompareManualChannelsFinish.
     */
    public void GetCompareManualChannels(final Context context, HashMap<String, Object> Rdata) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        // Plain concatenation with no separator: base "B", language "L" and path "F" give "BLF".
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng  + context.getString(R.string.function_GetCompareManualChannels);

        // Rdata is serialized as given, so its entries make up the whole request body.
        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // Encoded as UTF-8. If this throws, the entity stays null and the post has no body.
            entity = new StringEntity(jsondata.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A fresh client per call keeps headers from accumulating and makes this the client
        // cancelhttpClientList acts on.
        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        // Timeout in milliseconds: 120000 ms is 120 seconds.
        httpClientList.setTimeout(120000);
        // Credentials are taken from string resources and sent as headers, not in the body.
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetCompareManualChannels));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            // The body is decoded as UTF-8 text and handed over unparsed; if decoding fails, Data
            // is null while Status is still true.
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

            // Called on transport errors and on error status codes; the delegate gets Status
            // false, Data null and the localized connection error text, with no status code or
            // body.
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetCompareManualChannelsFinish(resultDatalistExtrasList);
            }


        });
    }

    /**
     * Posts an empty JSON object and reports to GetAllChannelRatingFinish.
     */
    public void GetAllChannelRating(final Context context) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng  + context.getString(R.string.function_GetAllChannelRating);
        // Empty map, so the body is the JSON object {}.
        HashMap<String, Object> Rdata = new HashMap<>();

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // No charset is given, so the library default applies; the ASCII text {} encodes the
            // same either way.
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

            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                // Writes a debug line before building the failure map; only this request's failure
                // path logs one.
                PSI_Debug.out("codeData 1 onFailure");
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetAllChannelRatingFinish(resultDatalistExtrasList);
            }


        });

    }

    /**
     * Posts an empty JSON object to the select-options function and reports to
     * GetCompareManualChannelsSelectOptionsFinish, mirroring GetAllChannelRating except for the
     * function name.
     */
    public void GetCompareManualChannelsSelectOptions(final Context context) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();

        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetCompareManualChannelsSelectOptions);
        // Left empty, so the body is {}.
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
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or the empty string if MD5 is unavailable.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // The 0xFF mask keeps negative bytes from sign-extending: -1 becomes 255, printed
                // as "ff".
                String s = Integer.toHexString(aByte & 0xFF);
                // Pads single hex digits so each byte takes two characters: 10 gives "a", which
                // becomes "0a".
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
