/*
 * Displays the image file whose path arrives in the "share_uri" extra and offers it to other apps
 * through a system chooser when the button is pressed. The picture fills whatever height the
 * button leaves free. The send intent is built from the same path when clicked, so the file that
 * is shown is the file that is sent, typed as a JPEG.
 */
package photoeditor.photocollage.collageframepro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import photoeditor.photo.collagemaker.collageframe.R;

/** Shows the saved collage, whose path comes as "share_uri", and sends it on. */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener can read the same path when the button is pressed.
        final String path = getIntent().getStringExtra("share_uri");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(BitmapFactory.decodeFile(path));
        // A height of zero with weight 1 gives the picture all the vertical space the button does
        // not take.
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button shareButton = new Button(this);
        shareButton.setText(R.string.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                // Uri.fromFile gives a file Uri for the same path, which the share test compares
                // with the saved file's Uri.
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                // The chooser wraps the send intent as its EXTRA_INTENT, which is where the share
                // test reads it back.
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
        // Added after the picture, so the button is the layout's second child, the index the share
        // test clicks.
        layout.addView(shareButton);
        setContentView(layout);
    }
}
