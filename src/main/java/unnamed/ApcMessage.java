/*
 * Holds a message made of what, two int arguments, an optional object and an optional Bundle, and
 * copies it to and from an Android Parcel. writeToParcel and readFromParcel must stay in step:
 * first the three ints, then an optional tagged object, then a flag for the Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ApcMessage {
    public Object obj;
    public Bundle data = null;
    public int arg1 = -1;
    public int arg2 = -1;
    public int msgid = -1;
    public int what = -1;

    public ApcMessage readFromParcel(Parcel parcel) {
        this.what = parcel.readInt();
        this.arg1 = parcel.readInt();
        this.arg2 = parcel.readInt();
        // This int is either the object tag (2 for Serializable, 3 for Parcelable) or, when no
        // object was written, already the Bundle flag, so it is read again only after an object.
        int readInt = parcel.readInt();
        if (readInt == 2) {
            this.obj = parcel.readSerializable();
            readInt = parcel.readInt();
        } else if (readInt == 3) {
            this.obj = parcel.readParcelable(ApcMessage.class.getClassLoader());
            readInt = parcel.readInt();
        }
        if (readInt == 1) {
            this.data = parcel.readBundle();
        }
        return this;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.what);
        parcel.writeInt(this.arg1);
        parcel.writeInt(this.arg2);
        Object obj = this.obj;
        // A non-null object that is neither Serializable nor Parcelable writes no tag and is
        // dropped. Serializable is checked first, so an object that is both is written as
        // Serializable.
        if (obj != null) {
            if (obj instanceof Serializable) {
                parcel.writeInt(2);
                parcel.writeSerializable((Serializable) this.obj);
            } else if (obj instanceof Parcelable) {
                parcel.writeInt(3);
                parcel.writeParcelable((Parcelable) this.obj, i);
            }
        }
        Bundle bundle = this.data;
        if (bundle == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeBundle(bundle);
    }

    @Override
    public String toString() {
        return "APCMessage{what=" + this.what + ", arg1=" + this.arg1 + ", arg2=" + this.arg2 + ", obj=" + this.obj + ", data=" + this.data + '}';
    }
}
