/*
 * Opens a patient's 3D report either in a separate installed app or, when that app is absent, in
 * WebViewActivity. StartUnity checks for the other app by asking the package manager for its
 * launch intent, then sends an intent with a custom URI carrying the patient number.
 */
package brabedex.inncom.cloud.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;

import brabedex.inncom.cloud.Common.Constants;
import brabedex.inncom.cloud.WebViewActivity;

public class Report3dUtil {

    final String TAG = "Report3dUtil";
    String patientNo;
    String data;
    Activity mActivity;

    public Report3dUtil(Activity activity, String patientNo){
        this.patientNo = patientNo;
        this.data = "brabedex:"+patientNo;
        this.mActivity = activity;
    }

    public void StartUnity(){

        PackageManager manager = mActivity.getPackageManager();
        String Report3DPackage = "report4d.inncom.cloud";
        // A null launch intent means the package is not installed, which selects the web view
        // below.
        Intent launchIntent = manager.getLaunchIntentForPackage(Report3DPackage);

        if (launchIntent != null) {
            try {
                // The intent names no component, so the system resolves it by action and data; if
                // nothing handles it, the app's store page is opened instead.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setData(Uri.parse("juni://3dreport?cli=brabedex&pno="+patientNo));
                mActivity.startActivity(i);
            }
            catch(ActivityNotFoundException e){
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=report4d.inncom.cloud")));
            }
        }
        else {
            // The web view receives the report address and a theme name as extras.
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("url",Constants.WEB_REPORT3D);
            intent.putExtra("theme","report3d");
            mActivity.startActivity(intent);
        }
    }

    /**
     * Writes the given string, encoded with the platform default charset, to a fixed file in the
     * public Downloads folder, creating the folder if needed. It returns false and logs the
     * exception message on any failure.
     */
    private boolean writeData(String data){
        ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        String filepath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File pathfile = new File(filepath);
        try {
            if (!pathfile.exists()) {
                pathfile.mkdirs();
            }
        FileOutputStream fos = new FileOutputStream(new File(filepath+"/inncom.threed"));
            fos.write(data.getBytes());
            fos.close();
            return true;
        }catch(Exception e){
            Log.d("DB:WriteError",e.getMessage());
            return false;
        }
    }

}
