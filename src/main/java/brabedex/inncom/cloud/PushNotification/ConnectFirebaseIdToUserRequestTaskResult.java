package brabedex.inncom.cloud.PushNotification;

/**
 * The register answer's success flag, parsed by Gson from {"success": ..., "msg": ...}.
 */
public class ConnectFirebaseIdToUserRequestTaskResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
