/*
 * Downloads one file from a URL into a local folder on a background thread while a non-cancelable
 * progress dialog is shown, then passes the result to the calling WebViewActivity. The activity is
 * held through a weak reference, so the dialog is skipped and the callback dropped if the activity
 * has been collected. doInBackground picks the file extension from the response content type,
 * writes the body, and records path, type, message and success in the result.
 */
package brabedex.inncom.cloud.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import brabedex.inncom.cloud.WebViewActivity;

public class DownloadWebviewFileTask extends AsyncTask<Void, Void, DownloadWebviewFileResult> {

    private ProgressDialog dialog;
    /**
     * Weak so the running task does not keep a finished activity alive; each callback checks it
     * for null.
     */
    private WeakReference<WebViewActivity> mWeakActivity;
    private String mFileURL;
    private String mTargetFolderPath;
    private String mFileName;

    public DownloadWebviewFileTask(WebViewActivity activity, String fileUrl, String fileFolder, String fileName) {
        this.mWeakActivity = new WeakReference<>(activity);
        this.mFileURL = fileUrl;
        this.mTargetFolderPath = fileFolder;
        this.mFileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        Activity activity = mWeakActivity.get();
        if (activity == null) return;

        this.dialog = new ProgressDialog(activity);
        this.dialog.setCancelable(false); //user can't cancel this progress dialog
        this.dialog.setMessage("檔案下載中...");
        this.dialog.show();

    }

    @Override
    protected void onPostExecute(DownloadWebviewFileResult result) {
        // The dialog stays null when the activity was already gone in onPreExecute.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        WebViewActivity activity = mWeakActivity.get();
        if (activity != null) {
            activity.onDownloadDone(result);
        }
    }

    @Override
    protected DownloadWebviewFileResult doInBackground(Void... voids) {
        DownloadWebviewFileResult result = new DownloadWebviewFileResult();
        try {
            URL url = new URL(mFileURL);
            URLConnection urlConnection = url.openConnection();
            // Read and connect timeouts are 30 seconds each.
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(30000);

            // Only exactly application/pdf and image/jpeg are matched; any other or missing type,
            // including one with a charset parameter, is saved as .pdf.
            String contentType = urlConnection.getContentType();
            String fileExtension = "";
            if (contentType != null && contentType.equals("application/pdf")) {
                fileExtension = ".pdf";
            } else if (contentType != null && contentType.equals("image/jpeg")) {
                fileExtension = ".jpg";
            } else {
                // 預設 pdf
                fileExtension = ".pdf";
            }

            // The raw content type, which may be null, is kept for the caller.
            result.setType(contentType);

            // Plain concatenation, so the folder path must end with a separator. Example: folder
            // ".../file/", name "a", type image/jpeg gives ".../file/a.jpg".
            String targetFilePath = mTargetFolderPath + mFileName + fileExtension;
            result.setLocalFilePath(targetFilePath);

            File targetFile = new File(targetFilePath);
            urlConnection.connect();

            // The body is read from the same connection, with its timeouts; both streams are
            // closed even when the copy fails.
            try (InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                 OutputStream outputStream = new FileOutputStream(targetFile)) {
                byte[] data = new byte[1024];
                int dataRead = 0;
                while ((dataRead = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, dataRead);
                }
                outputStream.flush();
            }

            result.setMsg("");
            result.setSuccess(true);

        } catch (Exception e) {
            // Any failure gives success false with the message "exception". The local path set
            // above stays in the result, and a partly written file there is removed.
            e.printStackTrace();
            new File(result.getLocalFilePath()).delete();
            result.setMsg("exception");
            result.setSuccess(false);
        }

        return result;
    }


}
