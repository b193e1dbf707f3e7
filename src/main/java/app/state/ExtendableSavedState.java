package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.b_2;

import n.h_2;

/**
 * Saved state that carries named bundles alongside the superclass state.
 */
public class ExtendableSavedState extends m0.a_2 {

  /* Saved states keyed by name. */
  public final h_2<String, Bundle> states;

  public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
    super(parcel, loader);

    // The read order must mirror writeToParcel: superclass part, then count, then keys, then
    // bundles.
    int count = parcel.readInt();
    String[] keys = new String[count];

    parcel.readStringArray(keys);

    Bundle[] bundles = new Bundle[count];

    parcel.readTypedArray(bundles, Bundle.CREATOR);

    // Keys and bundles are paired by index.
    states = new h_2<>(count);

    for (int i = 0; i < count; i++) {
      states.put(keys[i], bundles[i]);
    }
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The superclass part goes first so that the constructor's super call reads it back first.
    out.writeParcelable(b, flags);

    int count = states.d;

    out.writeInt(count);

    String[] keys = new String[count];
    Bundle[] state = new Bundle[count];

    for (int i = 0; i < count; i++) {
      keys[i] = states.h(i);
      state[i] = states.l(i);
    }

    // Keys and bundles are written as two arrays of the same length, in the order the constructor
    // reads them.
    out.writeStringArray(keys);
    out.writeTypedArray(state, 0);
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel) {
      // Without a loader, null is passed through to the superclass.
      return new ExtendableSavedState(parcel, null);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel,
        ClassLoader classLoader) {
      return new ExtendableSavedState(parcel, classLoader);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
      return new ExtendableSavedState[size];
    }
  };

  @Override
  public String toString() {
    return b_2.a("ExtendableSavedState{")
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append(" states=")
        .append(states)
        .append("}")
        .toString();
  }
}
