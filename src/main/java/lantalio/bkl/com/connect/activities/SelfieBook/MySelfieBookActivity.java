/*
 * Shows the user's selfie book in a fragment and routes what that fragment needs from its host
 * activity. The activity gives the fragment the camera result and repeats the camera tap once
 * storage is granted. Through the adapter callback it also lets the user share an album link as
 * plain text.
 */
package lantalio.bkl.com.connect.activities.SelfieBook;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.MySelfieBookFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter.AdapterMySelfieBook;
import lantalio.bkl.com.connect.R;

/**
 * Hosts MySelfieBookFragment, whose camera icon sits in this activity's header. The fragment
 * starts the camera and asks for the storage permission through this activity, so the results
 * are handed on from here.
 */
public class MySelfieBookActivity extends AppCompatActivity implements AdapterMySelfieBook.IMySelfieAdapter {

    /**
     * Wires the header's back button to the normal back handling, then puts the fragment into the
     * frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_selfie_book);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Only a first creation adds the fragment. After a recreation the FragmentManager restores
        // the fragment itself, and replacing it again would build a second instance and drop the
        // restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MySelfieBookFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handed on, to whatever fragment sits in the frame. Any other
        // request stops at super.
        if (requestCode == MySelfieBookFragment.REQUEST_TAKE_CAMERA_PHOTO) {
            getSupportFragmentManager().findFragmentById(R.id.frame).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Once storage is granted for a photo (request 1), the camera icon's tap is repeated.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request can come back with an empty results array, so the
        // length is checked before grantResults[0] is read.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.capture_selfie_icon).performClick();
        }
    }

    @Override
    public void onShareAlbumButtonClick(String sharableLink) {
        // Wraps the link in a plain-text ACTION_SEND and lets the system chooser, titled "Share
        // album", pick the target app.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, sharableLink);
        startActivity(Intent.createChooser(share, "Share album"));
    }
}
