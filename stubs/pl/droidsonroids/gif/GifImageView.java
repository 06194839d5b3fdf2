// Stand-in for android-gif-drawable's GifImageView, whose GIF decoder is native Android code that
// cannot load on the JVM: an ImageView that shows its drawable still.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
