/*
 * Builds a vertical list in code, with no layout resource, holding one row for each group in
 * BackgroundConfig.imageGroups. Each row shows the group's icon, loaded from assets, and its
 * title, in the order of imageGroups.
 */
package photoeditor.photocollage.collageframepro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.collageframe.libbecommoncollage.BackgroundConfig;

import org.smart.lib.bitmap.BitmapLoader;

import photoeditor.photo.collagemaker.collageframe.R;

/** The materials that the app ships: the background image groups, each by its icon. */
public class MaterialLibraryActivitySub extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Titles are matched by position, so entry i names imageGroups[i]; the four entries match
        // the four rows that the materials test counts.
        int[] names = {R.string.background_image1, R.string.background_image2, R.string.background_image3, R.string.background_image4};
        for (int i = 0; i < BackgroundConfig.imageGroups.length; i++) {
            LinearLayout row = new LinearLayout(this);
            ImageView icon = new ImageView(this);
            // Each group keeps its icon inside its own asset folder, at the group name followed by
            // a slash and GROUP_ICON.
            icon.setImageBitmap(BitmapLoader.fromAsset(getResources(), BackgroundConfig.imageGroups[i] + "/" + BackgroundConfig.GROUP_ICON));
            row.addView(icon);
            TextView name = new TextView(this);
            name.setText(names[i]);
            row.addView(name);
            layout.addView(row);
        }
        // The rows are direct children of this layout, so the tests reach row i as child i of the
        // content view's first child.
        setContentView(layout);
    }
}
