/*
 * Sends three POST requests whose JSON bodies are serialized from maps the caller fills, and
 * reports each answer to DelegateReawtime. All three methods follow one pattern. Each builds a
 * UTF-8 JSON entity, puts a new AsyncHttpClient with the resource headers into httpClientList and
 * posts. Its anonymous handler fills a per-call map with Status, Data and Error before calling the
 * matching Finish method. Because each call overwrites httpClientList, cancelhttpClientList
 * affects only the most recent client.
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
 * Requests of the viewers-online screen, each with a body the caller builds.
 */
public class ReawTimeConnect {

    /**
     * Target of every Finish call, success or failure.
     */
    DelegateReawtime delegate;

    public ReawTimeConnect(DelegateReawtime DelegateReawtime) {
        this.delegate = DelegateReawtime;
    }

    /**
     * Null until the first request; afterwards it holds the client of the latest request.
     */
    AsyncHttpClient httpClientList;

    /**
     * cancelRequests(context, false) does not interrupt a request already running; any exception,
     * including one from a null field, is caught and only logged.
     */
    public void cancelhttpClientList(Context context) {
        try {
            httpClientList.cancelRequests(context,false);
        } catch (Exception e) {
            PSI_Debug.out("CANCEL REQUEST Error ");
        }
    }

    /**
     * Rdata is serialized as given: email and password.
     */
    public void GetAllProvinceRegion(final Context context, HashMap<String, Object> Rdata) {
        // New map per call, captured by the handler and later handed to the delegate.
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        // The URL pieces are concatenated directly: url_Api, File_Confix_Data.lng, then the
        // function name.
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetAllProvinceRegion);

        // The caller's map is serialized as it is, so any key it holds is sent to the server;
        // nothing is checked here.
        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            // This constructor sets the charset to UTF-8, so values in any script reach the server
            // as UTF-8 bytes.
            entity = new StringEntity(jsondata.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        // A two-minute timeout, given in milliseconds.
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        // The function header matches the function name in the URL.
        httpClientList.addHeader("function", context.getString(R.string.function_GetAllProvinceRegion));
        httpClientList.post(context, url, entity, "application/json",new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int codeData, Header[] headers, byte[] response) {
                String jSONobj = null;
                try {
                    // Decoded as UTF-8, a charset every Java runtime has, so the catch below is
                    // never reached for this name.
                    jSONobj = new String(response, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Data holds the body text unparsed; Status true only records that onSuccess ran.
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", jSONobj);
                resultDatalistExtrasList.put("Error", "");
                delegate.GetAllProvinceRegionFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                // On failure Data is null, so the delegate has to check Status before reading it.
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetAllProvinceRegionFinish(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Rdata is serialized as given: select_type.
     */
    public void GetAllDeviceOnlineEachRegion(final Context context, HashMap<String, Object> Rdata) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetAllDeviceOnlineEachRegion);

        // For example, a map {select_type=1} becomes the body {"select_type":1}; any other keys
        // would be sent too.
        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsondata.toString(), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // From now on cancel acts on this client.
        httpClientList = new AsyncHttpClient();
        httpClientList.setURLEncodingEnabled(true);
        httpClientList.setTimeout(120000);
        httpClientList.addHeader("username", context.getString(R.string.username_));
        httpClientList.addHeader("password", context.getString(R.string.password_));
        httpClientList.addHeader("secretkey", context.getString(R.string.secretkey_));
        httpClientList.addHeader("function", context.getString(R.string.function_GetAllDeviceOnlineEachRegion));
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
                delegate.GetAllDeviceOnlineEachRegionFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                delegate.GetAllDeviceOnlineEachRegionFinish(resultDatalistExtrasList);
            }
        });
    }

    /**
     * Rdata is serialized as given: province_region and select_type.
     */
    public void GetAllDeviceOnlineEachProvinceByRegionName(final Context context, HashMap<String, Object> Rdata) {
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        String url = context.getString(R.string.url_Api) + File_Confix_Data.lng + context.getString(R.string.function_GetAllDeviceOnlineEachProvinceByRegionName);

        // A map with province_region and select_type is sent as one flat JSON object with those
        // two keys.
        JSONObject jsondata = new JSONObject(Rdata);
        StringEntity entity = null;
        try {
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
        httpClientList.addHeader("function", context.getString(R.string.function_GetAllDeviceOnlineEachProvinceByRegionName));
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
                delegate.GetAllDeviceOnlineEachProvinceByRegionNameFinish(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] res, Throwable error) {
                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", null);
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                // Failure reaches the same Finish method with Status false, so that method handles
                // both outcomes.
                delegate.GetAllDeviceOnlineEachProvinceByRegionNameFinish(resultDatalistExtrasList);
            }
        });
    }
}
