/*
 * Carries a title and a duration, written to a Parcel and read back in that same order.
 */
package d2.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the ad SDK's reward landing page data: its link and countdown in seconds. */
public class RewardInfo implements Parcelable {
    private final String title;
    private final int duration;

    public RewardInfo(String title, int duration) {
        this.title = title;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(duration);
    }

    public static final Creator<RewardInfo> CREATOR = new Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel in) {
            return new RewardInfo(in.readString(), in.readInt());
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}
