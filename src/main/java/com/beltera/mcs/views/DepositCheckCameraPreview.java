package com.beltera.mcs.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;

import com.beltera.mcs.StringDecoder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the picture of one side of a check with the camera app. DepositCheckCaptureHome opens it for
 * the front (1040) or the back (1041), naming the side; the picture is kept as a JPEG, Base64-encoded,
 * under its side in the value that the deposit sends (DepositCheckCaptureHome's cached value), and the
 * result tells whether it was taken.
 */
public class DepositCheckCameraPreview extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    private String side;

    @Override
    public void initViews() {
        // the front and back buttons of DepositCheckCaptureHome put the title and the side under their own keys
        String title = getIntent().getStringExtra(StringDecoder.a("", -62));
        side = getIntent().getStringExtra(StringDecoder.a("", -2));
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
        if (intent.resolveActivity(getPackageManager()) != null) {
            getDcsHelper().launch(intent, REQUEST_CAPTURE, this);
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            Bitmap picture = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            if (resultCode == RESULT_OK && picture != null) {
                keepPicture(picture);
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    private void keepPicture(Bitmap picture) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Gson gson = new Gson();
        String kept = DepositCheckCaptureHome.getCachedValue();
        Map<String, String> pictures = TextUtils.isEmpty(kept) ? new LinkedHashMap<>()
                : gson.fromJson(kept, new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        pictures.put(side, Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        DepositCheckCaptureHome.setCachedValue(gson.toJson(pictures));
    }
}
