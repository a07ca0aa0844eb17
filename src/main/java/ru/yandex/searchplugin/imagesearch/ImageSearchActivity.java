/*
 * Photo search screen. The camera opens on resume and closes on pause, and the search manager's
 * listener is set only while the activity is resumed. The shutter stays disabled until the camera
 * reports it is open. A press disables it, takes a JPEG, and hands the photo to the search
 * manager. The manager calls back with a preview bitmap, with a result whose URI opens in the
 * browser, or with an error that re-enables the shutter.
 */
package ru.yandex.searchplugin.imagesearch;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.browser.BrowserActivity;
import ru.yandex.searchplugin.camera.CameraPreview;
import unnamed.BaseSearchActivity;
import unnamed.CameraController;
import unnamed.CameraStateListener;
import unnamed.ImageSearchListener;
import unnamed.ImageSearchManager;
import unnamed.ImageSearchResult;
import unnamed.PhotoCallback;
import unnamed.SearchComponents;
import unnamed.TransformCallable;

/**
 * Search by photo: the camera preview fills the screen; the shutter takes a picture, which the
 * image search manager uploads, and the search for its cbir id opens in the browser.
 */
public class ImageSearchActivity extends BaseSearchActivity implements CameraStateListener, ImageSearchListener {
    private CameraPreview preview;
    private CameraController camera;
    private ImageSearchManager searchManager;
    private View shutter;
    private ImageView picture;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_search);
        preview = (CameraPreview) findViewById(R.id.image_search_preview);
        picture = (ImageView) findViewById(R.id.image_search_picture);
        status = (TextView) findViewById(R.id.image_search_status);
        shutter = findViewById(R.id.image_search_shutter);
        camera = new CameraController(preview);
        searchManager = SearchComponents.getSearchComponent(this).getImageSearchManager();
        // Disabled until onCameraOpened, so no picture is requested before the camera is ready.
        shutter.setEnabled(false);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener field holds this activity only between onResume and onPause and is null
        // otherwise.
        searchManager.listener = this;
        camera.open(this);
    }

    @Override
    protected void onPause() {
        // Teardown runs in the reverse order of onResume: the camera closes first, then the
        // listener is cleared.
        camera.close();
        searchManager.listener = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        camera.destroy();
        super.onDestroy();
    }

    final void takePicture() {
        // Disabling the shutter first stops a second press from starting another capture while
        // this one is running. onError and onCameraOpened re-enable it.
        shutter.setEnabled(false);
        status.setText(R.string.image_search_uploading);
        camera.takePicture(new PhotoCallback() {
            @Override
            public void onPhotoData(byte[] jpegData, int jpegOrientation) {
                // The JPEG bytes, their orientation, the preview's texture size and its fill scale
                // are packed into one callable, which the manager runs as the search.
                searchManager.startSearch(TransformCallable.create(searchManager, jpegData, preview.getTextureSize(),
                        jpegOrientation, preview.getFillScale()));
            }
        });
    }

    @Override
    public void onCameraOpened() {
        shutter.setEnabled(true);
        status.setText(null);
    }

    @Override
    public void onCameraError() {
        shutter.setEnabled(false);
        status.setText(R.string.image_search_no_camera);
    }

    @Override
    public void onBitmap(android.graphics.Bitmap bitmap) {
        picture.setImageBitmap(bitmap);
        picture.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(ImageSearchResult result) {
        Uri uri = result.buildUri();
        // A result that yields no URI is treated as a full error: the failure message is shown and
        // the shutter is re-enabled.
        if (uri == null) {
            onError(true);
            return;
        }
        startActivity(BrowserActivity.createIntent(this, uri));
        // The activity finishes after starting the browser, so it does not stay on the back stack
        // beneath the results.
        finish();
    }

    @Override
    public void onError(boolean fullError) {
        picture.setVisibility(View.GONE);
        shutter.setEnabled(true);
        // fullError picks the failure message; otherwise the no-picture message is shown. In both
        // cases the picture hides and the shutter can be pressed again.
        status.setText(fullError ? R.string.image_search_failed : R.string.image_search_no_picture);
    }
}
