/*
 * Carries a view's saved state plus a map of named Bundles through a Parcel. writeToParcel writes
 * the superclass state first, then a count, then a string array of keys, then a typed Bundle array
 * in matching index order. The Parcel constructor reads these back in that same order and rebuilds
 * the map by index. The CREATOR passes the platform's class loader to the constructor when one is
 * given, and null otherwise.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

  /* Saved states keyed by name. */
  public final SimpleArrayMap<String, Bundle> states;

  public ExtendableSavedState(Parcel parcel, ClassLoader loader) {
    super(parcel, loader);

    // The count sizes both arrays, so the keys and the bundles must be read in exactly the order
    // writeToParcel wrote them.
    int count = parcel.readInt();
    String[] keys = new String[count];

    parcel.readStringArray(keys);

    Bundle[] bundles = new Bundle[count];

    parcel.readTypedArray(bundles, Bundle.CREATOR);

    states = new SimpleArrayMap<>(count);

    // Keys and bundles pair by position; if a key appears twice, the later bundle replaces the
    // earlier one.
    for (int i = 0; i < count; i++) {
      states.put(keys[i], bundles[i]);
    }
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(getSuperState(), flags);

    int count = states.size();

    out.writeInt(count);

    String[] keys = new String[count];
    Bundle[] state = new Bundle[count];

    // Keys and values are copied at the same index, so the two arrays stay aligned for the reading
    // constructor.
    for (int i = 0; i < count; i++) {
      keys[i] = states.keyAt(i);
      state[i] = states.valueAt(i);
    }

    out.writeStringArray(keys);
    out.writeTypedArray(state, 0);
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel) {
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
    return new StringBuilder("ExtendableSavedState{")
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append(" states=")
        .append(states)
        .append("}")
        .toString();
  }
}
