/*
 * A JSON object that can cross a Binder call. It is written to a Parcel as its JSON text and
 * rebuilt by parsing that text, so only what toString emits survives the trip.
 */
package usim.tsm;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TsmMessage extends JSONObject implements Parcelable {
    public static final Creator<TsmMessage> CREATOR = new Creator<TsmMessage>() {
        @Override
        public TsmMessage createFromParcel(Parcel source) {
            try {
                return new TsmMessage(source);
            } catch (JSONException e) {
                UsimUtils.logError("TsmMsg", "createFromParcel", e);
                return null;
            }
        }

        @Override
        public TsmMessage[] newArray(int size) {
            return new TsmMessage[size];
        }
    };

    public TsmMessage() {
    }

    public TsmMessage(Parcel source) throws JSONException {
        super(source.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }
}
