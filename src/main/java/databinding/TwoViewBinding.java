package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.ZalriLin.R;

/**
 * A binding of a root and two views, used by the text sheet (first its Apply button, second its
 * text field) and by the media grid's cell (first its thumbnail, second its root).
 */
public final class TwoViewBinding {
    public final View root;
    public final View first;
    public final View second;

    public TwoViewBinding(View root, View first, View second) {
        this.root = root;
        this.first = first;
        this.second = second;
    }

    /** Inflates the text sheet. */
    public static TwoViewBinding inflateTextSheet(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_text_sheet, null, false);
        return new TwoViewBinding(root, root.findViewById(R.id.btn_apply_text), root.findViewById(R.id.et_sticker_text));
    }

    public View getRoot() {
        return root;
    }
}
