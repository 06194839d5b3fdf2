/*
 * A progress bar built from XML attributes whose dismiss hides it with GONE, so it also stops
 * taking layout space.
 */
package photoeditor.photocollage.collageframepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A loading indicator over the editor. */
public class TriggerLoadView extends ProgressBar {

    public TriggerLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
