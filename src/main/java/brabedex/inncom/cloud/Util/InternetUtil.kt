package brabedex.inncom.cloud.Util

import android.content.Context
import android.net.ConnectivityManager

class InternetUtil {
    /**
     * True when the device has an active network that is connected.
     */
    fun CheckInternetConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
