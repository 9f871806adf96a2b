/*
 * The reply-side counterpart of TsmMessage, parcelled the same way as a single JSON string. Its
 * own CREATOR makes unparcelling produce a TsmResponse rather than a plain TsmMessage.
 */
package usim.tsm;

import android.os.Parcel;

import org.json.JSONException;

public class TsmResponse extends TsmMessage {
    public static final Creator<TsmResponse> CREATOR = new Creator<TsmResponse>() {
        @Override
        public TsmResponse createFromParcel(Parcel source) {
            try {
                return new TsmResponse(source);
            } catch (JSONException e) {
                // A parse failure gives null, so code that receives a response has to allow for a
                // null value.
                UsimUtils.logError("TsmResponse", "createFromParcel", e);
                return null;
            }
        }

        @Override
        public TsmResponse[] newArray(int size) {
            return new TsmResponse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toString());
    }

    public TsmResponse() {
    }

    public TsmResponse(Parcel source) throws JSONException {
        super(source);
    }
}
