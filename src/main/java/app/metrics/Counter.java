/*
 * Holds a named count in an AtomicLong that starts at zero. It writes the count to a Parcel as
 * label, then value, and the private constructor reads them back in that same order.
 */
package app.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class Counter implements Parcelable {

    public static final Creator<Counter> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Counter(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Counter[size];
        }
    };
    public final String label;
    /**
     * AtomicLong lets any thread read or update the count without an outside lock.
     */
    public final AtomicLong count;

    public Counter(String label) {
        this.label = label;
        this.count = new AtomicLong(0L);
    }

    public long getCount() {
        return count.get();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeLong(count.get());
    }

    private Counter(Parcel in) {
        label = in.readString();
        count = new AtomicLong(in.readLong());
    }
}
