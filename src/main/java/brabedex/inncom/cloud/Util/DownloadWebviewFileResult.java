/*
 * A plain holder filled through setters and read through getters. success starts false, msg and
 * localFilePath start empty and type starts null, so a result whose setters were never called
 * reads as a failure with empty text.
 */
package brabedex.inncom.cloud.Util;

/**
 * What DownloadWebviewFileTask hands to WebViewActivity.onDownloadDone.
 */
public class DownloadWebviewFileResult {
    private boolean success;
    private String msg = "";
    private String localFilePath = "";
    private String type;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
