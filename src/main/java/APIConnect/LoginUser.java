/*
 * Sends the login screen's two POST requests, with credential headers read from string resources,
 * and reports each answer to the DelegateLoginUser given at construction. Each call builds a JSON
 * body, a fresh AsyncHttpClient kept in httpClientList, and a result map. The anonymous handler
 * fills that map with Status, Data and Error before passing it to the matching delegate method.
 * cancelListBookingLoad works on whichever client was stored last.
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
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests of the login screen: the country list and the login itself.
 */
public class LoginUser {

    /**
     * Receives every result map, both for successful and for failed requests.
     */
    DelegateLoginUser delegate;

    public LoginUser(DelegateLoginUser DelegateLoginUser) {
        this.delegate = DelegateLoginUser;
    }

    /**
     * Replaced by each request method, so it refers only to the most recent client, and it stays
     * null until the first request.
     */
    AsyncHttpClient httpClientList;

    /**
     * cancelRequests with false stops the requests tied to this context without interrupting a
     * running one; an exception, including the one from a null field before any request, is caught
     * and only logged.
     */
    public void cancelListBookingLoad(Context context) {
        try {
            httpClientList.cancelRequests(context,false);
        } catch (Exception e) {
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }

    /**
     * Posts {"email", "password"}. The result map also carries the email and password given, which
     * the login screen stores once the server accepts them.
     */
    public void LoginUser_httpClient(final Context context, final String email, final String password) {
        // Final because the handler below captures it; this same instance is what the delegate
        // receives.
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        resultDatalistExtrasList.put("email", email);
        resultDatalistExtrasList.put("password", password);
        // The URL is url_Api, then File_Confix_Data.lng, then the function name, joined with no
        // separator.
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_LoginUser);
        HashMap<String, Object> Rdata = new HashMap<>();
        Rdata.put("email", email);
        Rdata.put("password", password);

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // This constructor marks the body as application/json in UTF-8, so non-ASCII
            // characters in the email or password are sent as UTF-8 bytes.
            entity = new StringEntity(jsondata.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        // Timeout in milliseconds: 120000 is two minutes.
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        // The function header repeats the name already at the end of the URL.
        httpClientList.addHeader("function", context.getString(R.string.function_LoginUser));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int codeData, Header[] headers, byte[] response) {
                String jSONobj = null;
                try {
                    // The body is decoded as UTF-8 text and passed on unparsed as a String.
                    jSONobj = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Status true is set for any answer that reaches onSuccess, whatever Data
                // contains.
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jSONobj);
                resultDatalistExtrasList.put("Error", "");
                delegate.GetLoginUserFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                // On failure Data is null and Error holds the Connection_Error string, whatever
                // the status code or exception was.
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetLoginUserFinish(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Posts an empty "{}" body and reports the country list to GetAllSelectCountryFinish.
     */
    public void GetAllSelectCountry_httpClient(final Context context) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetAllSelectCountry);
        HashMap<String, Object> Rdata = new HashMap<>();

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // The body is the two characters "{}", so the charset of this one-argument constructor
            // makes no difference.
            entity = new StringEntity(jsondata.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A new client replaces the login client in httpClientList, so a later cancel no longer
        // reaches a login still in flight.
        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetAllSelectCountry));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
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
                // Reported to GetAllSelectCountryFinish, not the login callback, so the delegate
                // can tell the two answers apart.
                delegate.GetAllSelectCountryFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                // The Error text comes from resources; the Throwable and status code are not
                // passed on.
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetAllSelectCountryFinish(resultDatalistExtrasList);
            }
        });
    }
}
