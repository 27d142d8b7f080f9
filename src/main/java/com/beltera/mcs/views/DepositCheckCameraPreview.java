/*
 * Takes a photo of one side of a check with the system camera and adds it to the JSON picture map
 * that DepositCheckCaptureHome caches. initViews reads the title and the side from the intent, and
 * the button starts the camera with a FileProvider URI for a new file. When the result comes back,
 * the file is read, stored under its side as Base64, and the activity finishes with OK or
 * canceled. pictureFile is saved in the instance state so that a result arriving after the
 * activity is recreated still finds the file.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class DepositCheckCameraPreview extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    private String side;
    private File pictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The path is restored before super.onCreate runs, so the field is already set by the time
        // any setup that super starts takes place.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("pictureFile");
            if (path != null) {
                pictureFile = new File(path);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pictureFile != null) {
            outState.putString("pictureFile", pictureFile.getAbsolutePath());
        }
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra(StringDecoder.a("", -62));
        side = getIntent().getStringExtra(StringDecoder.a("", -2));
        // Without a title under the first key, both the title and the side are read from other
        // keys, and side is overwritten even if that key is absent.
        if (title == null) {
            title = getIntent().getStringExtra(StringDecoder.a("", 1829));
            side = getIntent().getStringExtra(StringDecoder.a("", 3));
        }
        configureTitleBar(true, true, true, title);
        Button captureButton = new Button(this);
        captureButton.setText(title);
        captureButton.setOnClickListener(v -> capture());
        replaceContent(captureButton);
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app on the device, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        try {
            pictureFile = OnDotAppUtils.createOutputFile(this);
        } catch (IOException e) {
            logger.logDebug(getClass().getSimpleName(), e.getMessage());
            return;
        }
        // getUriForFile needs a FileProvider declared with the authority package name plus
        // ".RDCFileProvider" that covers the file's directory; the write grant lets the camera app
        // write the photo there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".RDCFileProvider", pictureFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getDcsHelper().launch(intent, REQUEST_CAPTURE, this);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            // A zero-length file counts as failure as well, since a camera app can return OK
            // without writing any image.
            if (resultCode == RESULT_OK && pictureFile != null && pictureFile.length() > 0 && keepPicture(pictureFile)) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    /**
     * Returns false only when the file cannot be read. An empty cache starts a new
     * insertion-ordered map, and a second photo for the same side replaces the first. Base64 turns
     * every 3 bytes into 4 characters on one line, so a 1.5 MB photo adds about 2 MB to the cached
     * string.
     */
    private boolean keepPicture(File file) {
        byte[] jpeg;
        try {
            jpeg = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            logger.logDebug(getClass().getSimpleName(), e.getMessage());
            return false;
        }
        Gson gson = new Gson();
        String kept = DepositCheckCaptureHome.getCachedValue();
        Map<String, String> pictures = TextUtils.isEmpty(kept) ? new LinkedHashMap<>()
                : gson.fromJson(kept, new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        pictures.put(side, Base64.encodeToString(jpeg, Base64.NO_WRAP));
        DepositCheckCaptureHome.setCachedValue(gson.toJson(pictures));
        return true;
    }
}
