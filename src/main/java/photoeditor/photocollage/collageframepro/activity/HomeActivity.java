/*
 * Shows one button that opens the system content picker for several images. The result becomes a
 * list of URIs, which is passed to the free collage editor as EXTRA_STREAM, with "from" set to
 * "home".
 */
package photoeditor.photocollage.collageframepro.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import photoeditor.photo.collagemaker.collageframe.R;
import photoeditor.photocollage.collageframepro.activity.free.FreeCollageActivity;

/** The launch screen: picks photos from the gallery and opens the free collage editor with them. */
public class HomeActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pickButton = new Button(this);
        pickButton.setText(R.string.pick_photos);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // The picked images come back in onActivityResult under REQUEST_PICK.
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        setContentView(pickButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a different request or a missing intent does nothing, and the user
        // stays on this screen.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Several picks arrive as ClipData, while a single pick may arrive only through getData.
        // If neither is present, the editor still opens, with an empty list.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Intent intent = new Intent(this, FreeCollageActivity.class);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("from", "home");
        startActivity(intent);
    }
}
