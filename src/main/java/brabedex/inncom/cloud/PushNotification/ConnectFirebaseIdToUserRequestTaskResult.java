package brabedex.inncom.cloud.PushNotification;

/**
 * The register answer, parsed by Gson from {"success": ..., "msg": ...}.
 */
public class ConnectFirebaseIdToUserRequestTaskResult {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
