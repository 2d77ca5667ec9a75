/*
 * Holds one parsed push notification (title, type, message, unread count, deep link, message id)
 * as a mutable bean that can ride inside an Intent as a Parcelable. writeToParcel and the
 * protected Parcel constructor must handle the fields in the same order, and CREATOR exposes that
 * constructor to Android's unparcelling.
 */
package brabedex.inncom.cloud.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataBean implements Parcelable {

    /**
     * Fields start as empty strings and zeros, so a bean built by the no-argument constructor and
     * only partly filled still returns non-null text and zero numbers.
     */
    private String title = "";
    private int pushType = 0;
    private String message = "";
    private int count = 0;
    private String deeplink = "";
    private long messageId = 0;

    public PushDataBean () {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.title);
        dest.writeInt(this.pushType);
        dest.writeString(this.message);
        dest.writeInt(this.count);
        dest.writeString(this.deeplink);
        dest.writeLong(this.messageId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: title, pushType, message, count, deeplink,
     * messageId. Reordering or adding a field on one side only would shift every later read onto
     * the wrong bytes.
     */
    protected PushDataBean(Parcel in) {

        this.title = in.readString();
        this.pushType = in.readInt();
        this.message = in.readString();
        this.count = in.readInt();
        this.deeplink = in.readString();
        this.messageId = in.readLong();
    }

    public static final Creator<PushDataBean> CREATOR = new Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel source) {
            return new PushDataBean(source);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return count;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
