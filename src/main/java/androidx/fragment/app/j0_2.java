package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;

import com.ZalriLin.R;

/**
 * A binding of a root and two views, used by the text sheet (d its Apply button, e its text field)
 * and by the media grid's cell (d its thumbnail, e its root).
 */
public final class j0_2 {
    public final View c_4;
    public final View d;
    public final View e;

    public j0_2(View root, View d, View e) {
        this.c_4 = root;
        this.d = d;
        this.e = e;
    }

    /** Inflates the text sheet. */
    public static j0_2 n(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_text_sheet, null, false);
        return new j0_2(root, root.findViewById(R.id.btn_apply_text), root.findViewById(R.id.et_sticker_text));
    }

    public View k() {
        return c_4;
    }
}
