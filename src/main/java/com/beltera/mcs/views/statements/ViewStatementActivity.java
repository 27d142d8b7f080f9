/*
 * Shows a PDF statement from the launching intent as pages in a vertical pager and lets the user
 * share it or save a copy. initViews inflates the layout, reads the URI and title extras, sets up
 * the title bar and calls loadPdf, which stores the file behind the URI in pdfFile and gives its
 * path to a PdfPageAdapter. The back image opens a popup whose items lead to shareStatement or
 * saveStatementAs. Saving launches an intent through getDcsHelper with request code 1021, and
 * onReceiveActivityResult matches that code to stream pdfFile into the returned destination via
 * writePdf. Share and save both read pdfFile, which only loadPdf sets.
 */
package com.beltera.mcs.views.statements;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;

public class ViewStatementActivity extends BaseActivity{

    private String statementTitle;
    private Uri pdfUri;
    /**
     * Set only by loadPdf from pdfUri's path; shareStatement and writePdf read the statement bytes
     * from this file.
     */
    private File pdfFile;

    //UI
    VerticalPdfViewPager pdfViewPager;

    @Override
    public void onPrepareContent(){

    }

    @Override
    public void initViews(){

        LayoutInflater inflater;
        View view;

        inflater = (LayoutInflater)this.getSystemService(StringLookup.lookup(4, ""));
        view = inflater.inflate(com.beltera.mcs.R.layout.activity_view_statement, null);
        replaceContent(view);

        //Views
        pdfViewPager = (VerticalPdfViewPager)findViewById(R.id.pdfView);

        //Data
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Both fields stay null when the extras are absent, so loadPdf skips loading and the
            // title bar receives a null title.
            pdfUri = intent.getParcelableExtra(StringLookup.lookup(552 / 94, ""));
            statementTitle = getIntent().getStringExtra(StringLookup.lookup(337 / 51, ""));
        }

        configureTitleBar(true, true, true, statementTitle);

        // Home button is hidden unless OnDotAppUtils.isTablet()
        if (!OnDotAppUtils.isTablet()){
            logoImage.setVisibility(View.GONE);
        }

        // The back image is reused as the menu button, so it shows the sub-menu icon and opens the
        // share and save popup instead of navigating back.
        backImage.setImageResource(com.beltera.mcs.R.drawable.sub_menu);
        titleText.setFocusable(true);
        // Focusing the title and sending a focus event moves screen-reader focus to the statement
        // title when the screen opens.
        titleText.requestFocus();
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        backImage.setOnClickListener((v) -> onMenuButtonClicked(v));

        loadPdf();

    }

    private void onMenuButtonClicked(View v){
        try{

            // The popup is always anchored to backImage, whatever view is passed, and any
            // exception is swallowed so the screen stays unchanged.
            showSubMenu(backImage);

        }catch (Exception e){
        }
    }

    private void showSubMenu(View v){

        PopupMenu popup = new PopupMenu(this, v, Gravity.END);
        Menu menu = popup.getMenu();

        // Both items share group 1, and their order values 0 and 1 place share above save.
        menu.add(1, R.id.pdf_share, 0, this.getString(R.string.statement_share));
        menu.add(1, R.id.pdf_save, 1, this.getString(R.string.statement_save));

        popup.setOnMenuItemClickListener((item) -> onSubMenuItemSelected(item));

        popup.show();

    }

    private boolean onSubMenuItemSelected(MenuItem item){

        // Returns true for any item id, including unknown ones, and false only when the share or
        // save call throws.
        try {

            if (item.getItemId() == R.id.pdf_share)
                shareStatement();
            else if (item.getItemId() == R.id.pdf_save)
                saveStatementAs();

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private void shareStatement(){

        // When the file is missing on disk, nothing is shared and no message appears.
        if (pdfFile.exists()){
            Intent intentShareFile;
            Uri fileUri;

            intentShareFile = new Intent(StringLookup.lookup(297, ""));
            fileUri = FileProvider.getUriForFile(this, new StringBuilder().append(getApplicationContext().getPackageName()).append(StringLookup.lookup(106, "")).toString(), pdfFile); // context, your authority string, your file to share
            intentShareFile.setType(StringLookup.lookup(78, ""));
            intentShareFile.putExtra(StringLookup.lookup(131, ""), fileUri);
            // These flags let the app picked in the chooser open the FileProvider URI without its
            // own file access.
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivity(Intent.createChooser(intentShareFile, StringLookup.lookup(16, "")));

        }



    }

    private void saveStatementAs(){

        try{

            Intent intent;

            intent = new Intent(StringLookup.lookup(-29, ""));
            intent.addCategory(StringLookup.lookup(5, ""));
            intent.setType(StringLookup.lookup(3033 / 108, ""));

            // The suggested name is the statement title with a fixed suffix appended.
            intent.putExtra(StringLookup.lookup(176, ""), this.statementTitle + StringLookup.lookup(1530 / 2, ""));

            // 1021 must match the request code checked in onReceiveActivityResult, or the result
            // is never written.
            getDcsHelper().launch(intent, 1021, this);

        }

        catch (Exception e ){
        }

    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {

        super.onReceiveActivityResult(requestCode, resultCode, data);

        // Only a successful result carrying a destination URI is written, and try-with-resources
        // closes the resolver's stream after writePdf returns.
        if (requestCode == 1021 && resultCode == RESULT_OK && data != null) {
            try (OutputStream outputStream = getContentResolver().openOutputStream(data.getData())) {

                    writePdf(outputStream);

            }catch (IOException e){
                logger.logDebug(StringDecoder.decode("", 39), e.getMessage(), e);
            }
        }

        else if (requestCode == 1021 && resultCode == RESULT_CANCELED){

            Toast.makeText(this, this.getString(R.string.statement_saved_cancelled), Toast.LENGTH_SHORT).show();

        }

    }

    public void writePdf(OutputStream outputStream){

        try {
            try (BufferedSink sink = Okio.buffer(Okio.sink(outputStream))) {
                // writeAll copies the whole file into the sink, and closing the buffered sink
                // flushes the remaining bytes to outputStream.
                sink.writeAll(Okio.source(pdfFile));
            }

        }
        catch (IOException e){
            OnDotAppUtils.showMessage(this.getString(R.string.error_while_saving_data), this, false);
            logger.logDebug(StringDecoder.decode("", 114), e.getMessage(), e);
        }

        Toast.makeText(this, this.getString(R.string.statement_saved), Toast.LENGTH_SHORT).show();

    }

    private void loadPdf(){

        try{

            if(pdfUri != null) {
                PdfPageAdapter adapter;
                File file;

                // The URI path is used as a local file path, so the URI must point to a file the
                // app can read directly.
                file = new File(pdfUri.getPath());
                pdfFile = file;
                adapter = new PdfPageAdapter(this, file.getAbsolutePath());
                // Any failure here is swallowed, which leaves the pager without an adapter and
                // pdfFile unset.
                pdfViewPager.setAdapter(adapter);
            }

        }

        catch (Exception e){
        }
    }

}
