/*
 * Posts a JSON body to a given endpoint on a background thread, parses the JSON reply into a
 * ConnectFirebaseIdToUserRequestTaskResult with Gson, and hands that result to MainActivity on the
 * main thread. The constructor captures the endpoint, the body, and the token type and value for
 * the Authorization header. doInBackground ignores its varargs and uses only these fields. Any
 * failure yields a null result, which onPostExecute still passes to the activity.
 */
package brabedex.inncom.cloud.PushNotification;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import brabedex.inncom.cloud.MainActivity;
import brabedex.inncom.cloud.Util.StringUtil;

public class ConnectFirebaseIdToUserRequestTask extends AsyncTask<String, Integer, ConnectFirebaseIdToUserRequestTaskResult> {

    private String mTokenType;
    private String mAccessToken;
    private String mEndpoint;
    private String mData;
    /**
     * Weak so a running task does not keep a finished activity in memory; if the activity is
     * already collected, the result is dropped.
     */
    private WeakReference<MainActivity> mWeakActivity;

    public ConnectFirebaseIdToUserRequestTask(MainActivity mainActivity, String endpoint, String data, String accessToken, String tokenType) {

        mEndpoint = endpoint;
        mData = data;
        mAccessToken = accessToken;
        mTokenType = tokenType;
        mWeakActivity = new WeakReference<>(mainActivity);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected ConnectFirebaseIdToUserRequestTaskResult doInBackground(String... params) {

        try
        {
            URL url = new URL(mEndpoint);
            // Encoded once up front so the Content-Length header matches the exact UTF-8 byte
            // count; a multi-byte character counts as several bytes, not one.
            byte[] postData = mData.getBytes(Charset.forName("UTF-8"));

            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setDoOutput(true);
            httpConnection.setInstanceFollowRedirects(false);
            httpConnection.setReadTimeout(30000);
            httpConnection.setConnectTimeout(30000);
            httpConnection.setRequestMethod("POST");
            // The header value is the token type and token joined by one space, for example
            // "Bearer abc".
            httpConnection.setRequestProperty("Authorization", mTokenType + " " + mAccessToken);
            httpConnection.setRequestProperty("Content-Type", "application/json");
            httpConnection.setRequestProperty("charset", "utf-8");
            httpConnection.setRequestProperty("Content-Length", Integer.toString(postData.length));
            httpConnection.setUseCaches(false);

            // The body must be written and the stream closed before getInputStream, which
            // completes the request and reads the response.
            DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());
            wr.write(postData);
            wr.flush();
            wr.close();

            String result = StringUtil.convertInputStream(httpConnection.getInputStream());
            return new Gson().fromJson(result, ConnectFirebaseIdToUserRequestTaskResult.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ConnectFirebaseIdToUserRequestTaskResult connectFirebaseIdToUserRequestTaskResult) {

        // Runs on the main thread; the callback can receive null on failure, so the activity must
        // handle a null result.
        if (mWeakActivity.get() != null) {

            mWeakActivity.get().onConnectUserToFirebaseIdTaskDone(connectFirebaseIdToUserRequestTaskResult);
        }
    }
}
