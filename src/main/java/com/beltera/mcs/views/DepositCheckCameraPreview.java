package com.beltera.mcs.views;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Button;

import com.beltera.mcs.StringDecoder;

/** Takes the picture of one side of a check with the camera app; its result tells whether the picture was taken. */
public class DepositCheckCameraPreview extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra(StringDecoder.a("", -62));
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
            setResult(resultCode, data);
            finish();
        }
    }
}
