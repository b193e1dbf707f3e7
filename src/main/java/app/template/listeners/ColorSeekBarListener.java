package app.template.listeners;

import com.ZalriLin.ui.TemplateEditActivity;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * ColorSeekBarListener
 * Color seek bar listener bound to the template editor.
 */
public class ColorSeekBarListener implements ColorSeekBar.a_2 {

    /**
     * Holds only the activity reference; this class adds no behaviour of its own.
     */
    public final TemplateEditActivity activity;

    public ColorSeekBarListener(TemplateEditActivity a) {
        this.activity = a;
    }

}
