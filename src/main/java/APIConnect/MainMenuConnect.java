/*
 * Sends the main menu's three POST requests and hands each answer to DelegateMainMenu as a map of
 * Status, Data and Error. Every request method builds its JSON body, creates a new AsyncHttpClient
 * with the same timeout and four headers, stores it in httpClientList and posts. The anonymous
 * handler fills a map created for that call and calls the matching Finish method.
 * cancelGetRefreshMainPageData therefore reaches only the client of the latest request, whichever
 * method made it.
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
 * Requests of the main menu: the headline figures, the channel list and today's comparison.
 */
public class MainMenuConnect {

    /**
     * Set once in the constructor; every callback goes through it.
     */
    DelegateMainMenu delegate;

    public MainMenuConnect(DelegateMainMenu DelegateMainMenu) {
        this.delegate = DelegateMainMenu;
    }

    /**
     * Holds the client of the last request started here; it is null until one starts.
     */
    AsyncHttpClient httpClientList;

    /**
     * Despite its name, this cancels the requests of whichever request method ran last, not only
     * the refresh; a null field is caught and logged.
     */
    public void cancelGetRefreshMainPageData(Context context) {
        try {
            httpClientList.cancelRequests(context,false);
        } catch (Exception e) {
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }

    /**
     * Posts the logged-in user's id and reports the headline figures to GetRefreshMainPageDataFinish.
     */
    public void GetRefreshMainPageData(final Context context) {
        // Created per call and captured by the handler, so overlapping requests never share a
        // result map.
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetRefreshMainPageData);
        HashMap<String, Object> Rdata = new HashMap<>();
        // Requires a logged-in user: File_Confix_Data.m_login_user and its user data must be set,
        // or this line throws before any request is sent.
        Rdata.put("user_id", File_Confix_Data.m_login_user.getUserData().getUser_id());

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // The one-argument StringEntity is used here; the post call below still labels the
            // body application/json.
            entity = new StringEntity(jsondata.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        // 120000 ms, i.e. two minutes.
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        // The function header names the same server function as the URL path.
        httpClientList.addHeader("function", context.getString(R.string.function_GetRefreshMainPageData));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int codeData, Header[] headers, byte[] response) {
                // UTF-8 is a charset every Java runtime provides, so the decode below yields the
                // body text and the catch does not run.
                String jSONobj = null;
                try {
                    jSONobj = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jSONobj);
                resultDatalistExtrasList.put("Error", "");
                // Called with Status true for any response the library treats as success; Data
                // still has to be parsed.
                delegate.GetRefreshMainPageDataFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                // Error is always the Connection_Error string; the status code and Throwable are
                // not passed on.
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetRefreshMainPageDataFinish(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Posts an empty "{}" body and reports the channel list to GetAllChannelRatingFinish.
     */
    public void GetAllChannelRating(final Context context) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetAllChannelRating);
        // An empty map serializes to "{}", the whole body of this request.
        HashMap<String, Object> Rdata = new HashMap<>();

        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsondata.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // From here on httpClientList refers to this client, so cancel acts on the channel-list
        // request.
        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetAllChannelRating));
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
                // The channel list arrives as raw JSON text in Data.
                delegate.GetAllChannelRatingFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetAllChannelRatingFinish(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Rdata is serialized as given: range_type_value, date and channels.
     */
    public void GetCompareManualChannels(final Context context, HashMap<String, Object> Rdata) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetCompareManualChannels);

        // Keys and values come straight from the caller's map; org.json turns nested maps and
        // collections into JSON objects and arrays.
        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // A UTF-8 entity, since caller-supplied values may hold any text.
            entity = new StringEntity(jsondata.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetCompareManualChannels));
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
                // Delivered to GetCompareManualChannelsFinish with the same map layout as the
                // other requests.
                delegate.GetCompareManualChannelsFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetCompareManualChannelsFinish(resultDatalistExtrasList);
            }
        });
    }
}
