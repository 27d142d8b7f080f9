/*
 * Shows a card's statements grouped by year and opens a chosen statement as a file. Card details
 * come from a cursor loader with id 0 over CardsProvider. Statement lists and file contents arrive
 * as maps through onData, which dispatches by job type to handleStatementData or
 * openStatementFiles; statement data can also come with the launching intent. populateYears picks
 * a year, and selectYear puts that year's entries into the statement adapter. Tapping a statement
 * sends a request through a lazily created StatementController, and returned Base64 content is
 * written to the cache directory and opened in ViewStatementActivity.
 */
package com.beltera.mcs.views.statements;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.StatementListAdapter;
import com.beltera.mcs.adapters.YearListAdapter;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.StatementController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.data.model.Statement;
import com.beltera.mcs.dynamicworkflow.data.model.StatementList;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen with a horizontal year strip above a vertical statement list, plus card number, paperless
 * status text and an info label filled from the statement data.
 */
public class StatementListActivity extends BaseActivity {

    /**
     * Callback contract that carries a year string.
     */
    public static interface YearSelectedListener {
        void onYearSelected(String firstIndex);
    }

    /**
     * Callback contract that delivers a StatementList.
     */
    public static interface StatementListCallback {

        void onStatementList(StatementList statementList);

    }

    /**
     * Starts empty and is replaced in initViews by the intent extra, which is null when the extra
     * is absent; the loader selection, the open-statement request and the paperless workflow all
     * use it.
     */
    private String cardId = "";
    private TextView cardNumberView;
    private TextView paperlessStatusView;
    private StatementListAdapter statementAdapter;
    private YearListAdapter yearAdapter;
    /**
     * Statements grouped by year, built in handleStatementData; selectYear does nothing with the
     * list while it is null, and getInfoFormatArgument counts it as zero.
     */
    private List<Statement> statements;
    private RecyclerView yearRecyclerView;
    /**
     * Created on first use by getCardsController, so statement requests and the paperless workflow
     * share one controller.
     */
    private StatementController cardsController;
    private InfoLabelField statementInfoLayout;

    /**
     * Column list passed to the CursorLoader built in onCreateLoader; onCursorLoadFinished reads
     * four columns from each row by name.
     */
    private static final String[] projection = {
            StringLookup.lookup(297, ""), StringLookup.lookup(1045, ""),
            StringLookup.lookup(6, ""), StringLookup.lookup(-121, ""),
            StringLookup.lookup(14, ""), StringLookup.lookup(61, ""), StringLookup.lookup(27, ""),
            StringLookup.lookup(118, ""), StringLookup.lookup(5, ""),
            StringLookup.lookup(38, ""), StringLookup.lookup(24, ""),
            StringLookup.lookup(-10, ""), StringLookup.lookup(5, ""),
            StringLookup.lookup(34, ""), StringLookup.lookup(3, ""),
            StringLookup.lookup(56, ""), StringLookup.lookup(106, ""),
            StringLookup.lookup(4, ""), StringLookup.lookup(163, ""),
            StringLookup.lookup(713, ""),
            StringLookup.lookup(183, ""),
            StringLookup.lookup(369, ""), StringLookup.lookup(3, ""),
            StringLookup.lookup(5, ""), StringLookup.lookup(34, ""),
            StringLookup.lookup(1845, "")
    };

    /**
     * Builds the layout, wires both adapters to their click handlers, then reads cardId. If the
     * intent carries the marker extra, the statement data is taken from the intent; otherwise
     * loadStatements requests it through the controller.
     */
    @Override
    public void initViews() {
        View content = ((LayoutInflater) getSystemService(StringDecoder.decode("", 3))).inflate(R.layout.activity_statement_list, null);
        replaceContent(content);

        statementInfoLayout = findViewById(R.id.statement_info_layout);

        RecyclerView recyclerView = content.findViewById(R.id.statement_recyclerView);
        yearRecyclerView = content.findViewById(R.id.year_recyclerView);
        cardNumberView = content.findViewById(R.id.txtCardNumber);
        paperlessStatusView = content.findViewById(R.id.paperless_status);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        //YearRecyclerView Adapter
        yearRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        yearRecyclerView.setHasFixedSize(true);

        statementAdapter = new StatementListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(statementAdapter);

        yearAdapter = new YearListAdapter(getApplicationContext(), new ArrayList<>());
        yearRecyclerView.setAdapter(yearAdapter);

        // A statement tap becomes a request to open it, and a year tap swaps in that year's
        // entries.
        statementAdapter.setListener(statementList -> openStatement(statementList));
        yearAdapter.setListener(year -> selectYear(year));

        configureTitleBar(true, true, true, getString(R.string.view_statement_title));

        cardId = getIntent().getStringExtra(StringDecoder.decode("", -25));
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(StringDecoder.decode("", 40))) {
            // Both extras are cast without checks, so handleStatementData expects the data map to
            // hold a list of maps under its key.
            HashMap<String, Object> parameters = (HashMap<String, Object>) getIntent().getSerializableExtra(StringDecoder.decode("", 1287));
            HashMap<String, Object> dataMap = (HashMap<String, Object>) getIntent().getSerializableExtra(StringDecoder.decode("", 5));
            handleStatementData(dataMap, parameters);
        } else {
            loadStatements();
        }
    }

    @Override
    public void onEmptyState() {

    }

    /**
     * Reads rows only from loader 0, the one created in onCreateLoader. Each row calls
     * showCardInfo, so when several rows match, the views show the last row.
     */
    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onCursorLoadFinished(loader, data);
        if (data != null && loader.getId() == 0) {
            while (data.moveToNext()) {
                String cardNumber = data.getString(data.getColumnIndex(StringDecoder.decode("", 767)));
                String statementDate = data.getString(data.getColumnIndex(StringDecoder.decode("", 1247)));
                String statementGroup = data.getString(data.getColumnIndex(StringDecoder.decode("", 10)));
                String statementText = data.getString(data.getColumnIndex(StringDecoder.decode("", 5)));
                showCardInfo(cardNumber, statementDate, statementGroup, statementText);
            }
        }
    }

    /**
     * Shortens the card number and writes a visible label and a spoken description. Spaces are
     * removed, and anything longer than five characters keeps its last four: "4111 1111 1111 1234"
     * becomes "1234", while "12345" is kept whole. The user-name flipper is updated even when
     * cardNumber is null.
     */
    private void showCardInfo(String cardNumber, String statementDate, String title, String text) {
        if (cardNumber != null) {
            cardNumber = cardNumber.replace(" ", "");
            if (cardNumber.length() > 5) {
                cardNumber = cardNumber.substring(cardNumber.length() - 4);
            }
            StringBuilder cardInfoSb = new StringBuilder();
            cardInfoSb.append(AssetsManager.getTitleValue(getApplicationContext(), title, text))
                .append(getString(R.string.app_card_number_prefix_text)).append(cardNumber);
            cardNumberView.setText(cardInfoSb.toString());

            // The content description uses a separate placeholder and the joined form of the
            // digits, so it differs from the visible text.
            cardInfoSb = new StringBuilder();
            cardInfoSb.append(AssetsManager.getTitleValue(getApplicationContext(), title,
                    text));
            cardInfoSb.append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CommaJoiner.toCommaSeparated(cardNumber));
            cardNumberView.setContentDescription(cardInfoSb.toString());
            titleText.requestFocus();
        }
        OnDotAppUtils.setUserNames(this, statementDate, (ViewFlipper) findViewById(R.id.vfUserNames),
            null, true);
    }

    /**
     * Sends the card id and the tapped statement's identifier, title and type as an action through
     * the shared controller, then switches the progress indicator on until a reply arrives.
     */
    private void openStatement(StatementList statementList) {
        HashMap<String, Object> args = new HashMap<>();
        args.put(StringLookup.lookup(4, ""), cardId);
        args.put(StringLookup.lookup(6, ""), statementList.getStatementIdentifier());
        args.put(StringLookup.lookup(15, ""), statementList.getStatementTitle());
        args.put(StringLookup.lookup(7, ""), statementList.getStatementType());
        StatementController controller = getCardsController();
        String action = StringLookup.lookup(209, "");
        controller.handleAction(action, args);
        setProgressVisibility(View.GONE, View.VISIBLE, 0, null);
    }

    /**
     * Walks the list of maps in dataArray. When the parameters meet the message condition, an
     * entry shows a dialog and, if present, the linked paperless message, and is then skipped.
     * Otherwise an entry that holds statements replaces the statement list, fills the info label
     * and selects a year.
     */
    private void handleStatementData(Map<String, Object> dataArray, Map<String, Object> parameters) {
        for (Object o : (ArrayList<Object>) dataArray.get(StringDecoder.decode("", 57))) {
            HashMap<String, Object> workflowData = (HashMap<String, Object>) o;
            if (parameters.containsKey(StringDecoder.decode("", 1215)) && parameters.get(StringDecoder.decode("", 89)) != null &&
                    parameters.get(StringDecoder.decode("", 589)).equals(StringDecoder.decode("", 3))) {
                String message = parameters.get(StringDecoder.decode("", 5)).toString();
                message = AssetsManager.getInstance().getJoinedText(getApplicationContext(), message, null);
                String title = getString(R.string.app_appName_value);
                OnDotDialogUtils.showDialog(this, null, title, message, getString(R.string.app_global_ok_text), null, null);

                if (workflowData.containsKey(StringDecoder.decode("", 132))) {
                    showMessageWithLink((String) workflowData.get(StringDecoder.decode("", 58)));
                }
                continue;
            }
            if (workflowData.containsKey(StringDecoder.decode("", 15))) {
                List<Statement> statementArray = (List<Statement>) workflowData.get(StringDecoder.decode("", -25));
                if (workflowData.containsKey(StringDecoder.decode("", 49))) {
                    showMessageWithLink((String) workflowData.get(StringDecoder.decode("", 5)));
                }
                // The serialize-and-parse round trip through Gson rebuilds the raw list, whatever
                // its element type, as real Statement objects; the unchecked cast above does not
                // convert anything by itself.
                Gson gsonObj = new Gson();
                this.statements = gsonObj.fromJson(gsonObj.toJson(statementArray), new TypeToken<List<Statement>>() {
                }.getType());
                String infoString = getString(R.string.statement_info);
                Object[] args = new Object[2];
                args[0] = getString(R.string.app_appName_value);
                // The second format argument is the statement count, for example "3" for three
                // year groups.
                args[1] = getInfoFormatArgument();
                infoString = String.format(infoString, args);
                StateParameterModel stateParameterModel = new StateParameterModel();
                stateParameterModel.setDisplayLabel(infoString);
                statementInfoLayout.setValue(stateParameterModel);
                statementInfoLayout.setVisibility(View.VISIBLE);
                // The current calendar year is passed so populateYears can select it when it is
                // present.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                populateYears(statements, year + "");
            }
        }
    }

    /**
     * Writes the bytes into a file in the app cache directory, named from fileName plus a fixed
     * suffix, and overwrites any file already there. A name that resolves outside the cache
     * directory throws IllegalArgumentException, which saveBase64ToFile catches. A write
     * IOException is only logged, and the file is still returned.
     */
    private File writeToCacheFile(byte[] bytesToWrite, final String fileName) {
        File cacheDir = getCacheDir();
        File statementCacheFile = new File(cacheDir, fileName + StringLookup.lookup(49, ""));
        if (!isInsideDirectory(cacheDir, statementCacheFile)) {
            throw new IllegalArgumentException();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(statementCacheFile, false)) {
            fileOutputStream.write(bytesToWrite);
        } catch (final IOException e) {
            logger.logDebug(StringLookup.lookup(1209, ""), e.getMessage(), e);
        }

        return statementCacheFile;
    }

    /**
     * Compares canonical paths after adding a trailing separator. With directory /data/cache, the
     * file /data/cache2/x fails because "/data/cache2/x" does not start with "/data/cache/". If
     * the paths cannot be resolved, the method returns false and the file is rejected.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String directoryPath = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(directoryPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Passes the cached file as a file Uri, together with the display name, to
     * ViewStatementActivity.
     */
    private void openStatementViewer(File statementFile, String fileName) {
        Intent intent = new Intent(getApplicationContext(), ViewStatementActivity.class);
        intent.putExtra(StringDecoder.decode("", 2135), Uri.fromFile(statementFile));
        intent.putExtra(StringDecoder.decode("", 107), fileName);

        startActivity(intent);
    }

    /**
     * Forwards the untyped loader callback to the cursor handler by casting the data to Cursor.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoadFinished(loader, (Cursor) data);
    }

    /**
     * Opens each item in the returned list only when the job's file type matches the expected
     * value. An item without the content key keeps empty strings, so saveBase64ToFile rejects it
     * and shows the error page.
     */
    private void openStatementFiles(Map<String, Object> fileMetaData) {
        String fileType = getMapString(fileMetaData);
        Object dataArray = fileMetaData.get(StringDecoder.decode("", 8));
        for (Object item : (ArrayList<Object>) dataArray) {
            HashMap<String, Object> itemArray = (HashMap<String, Object>) item;
            if (fileType.equalsIgnoreCase(StringDecoder.decode("", 1003))) {
                String mimeType = "";
                String fileName = "";
                if (itemArray.containsKey(StringDecoder.decode("", 57))) {
                    mimeType = (String) itemArray.get(StringDecoder.decode("", 176));
                    fileName = (String) itemArray.get(StringDecoder.decode("", 62));
                }
                File statementFile = saveBase64ToFile(mimeType, fileName);
                // The error page is already shown when the file could not be created.
                if (statementFile != null) {
                    openStatementViewer(statementFile, fileName);
                }
            }

        }
    }

    /**
     * The string in mimeType is decoded as Base64 and then written to the cache. An empty value,
     * undecodable Base64 (Android's Base64.decode throws IllegalArgumentException) or a rejected
     * path all end up in the same catch, which logs, shows the error page and returns null.
     */
    private File saveBase64ToFile(String mimeType, final String fileName) {
        File statementFile;
        try {
            if (TextUtils.isEmpty(mimeType)) {
                throw new IllegalArgumentException();
            }
            final byte[] bytes = Base64.decode(mimeType, Base64.DEFAULT);
            statementFile = writeToCacheFile(bytes, fileName);
        } catch (final IllegalArgumentException ex) {
            logger.logDebug(StringDecoder.decode("", 135), ex.getMessage(), ex);
            showPage(getString(R.string.error_in_opening_statement), false);
            statementFile = null;
        }
        return statementFile;
    }

    /**
     * Creates the controller with this activity in both context roles the first time it is needed
     * and reuses it afterwards.
     */
    private StatementController getCardsController() {
        if (cardsController == null) {
            cardsController = new StatementController(this, this, "");
        }
        return cardsController;
    }

    /**
     * Gives the adapter the statement list of every group whose year matches, so the last match
     * wins. If nothing matches, the shown list stays as it was, but the year strip still marks the
     * year as selected and redraws.
     */
    private void selectYear(String year) {
        if (statements != null) {
            for (Statement statement : statements) {
                if (statement.getYear().equals(year)) {
                    statementAdapter.setStatements(statement.getStatementList());
                }
            }
        }
        yearAdapter.setSelectedYear(year);
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * Shows progress and starts the paperless signup workflow for the current card; this is
     * reached from the link span in showMessageWithLink.
     */
    private void openPaperlessSignup() {
        setProgressVisibility(View.GONE, View.VISIBLE, 0, null);
        getCardsController().startWorkflow(this, cardId);
    }

    /**
     * Collects one year per statement group in list order. The current year is selected when it is
     * present, otherwise the first one: with groups "2022" and "2023" and current year "2024",
     * "2022" is selected. The year strip is shown only when there are two or more years. Any
     * exception, such as a null list, is logged.
     */
    private void populateYears(List<Statement> statementList, String currentYear) {
        try {
            List<String> years = new ArrayList<>();
            for (Statement statement : statementList) {
                years.add(statement.getYear());
            }
            if (years.contains(currentYear)) {
                selectYear(years.get(years.indexOf(currentYear)));
            } else if (!years.isEmpty()) {
                selectYear(years.get(0));
            }
            yearAdapter.setYears(years);
            if (years.size() > 1) {
                yearRecyclerView.setVisibility(View.VISIBLE);
            } else {
                yearRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            logger.logDebug(StringLookup.lookup(46, ""), StringLookup.lookup(113, "") + e.getMessage());
        }
    }

    /**
     * Shows a background loader and requests the statement list for cardId; the reply is handled
     * by onData's statement job branch.
     */
    private void loadStatements() {
        showLoadingInBackground(this);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(StringDecoder.decode("", 6), cardId);
        StatementController controller = getCardsController();
        controller.handleAction(StringDecoder.decode("", 97), parameters);
    }

    /**
     * Turns the text into a clickable message, only when both feature checks pass and the text is
     * non-null and contains the link markers. Any exception, for example invalid JSON, leaves the
     * status view unchanged.
     */
    public void showMessageWithLink(String stateActionItems) {
        if (PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(StringLookup.lookup(3, ""))) {
            if (SupportedFeatureStore.getInstance(getApplicationContext())
                    .hasFeatureEntry(StringLookup.lookup(172, "")) && stateActionItems != null && stateActionItems.contains("") && stateActionItems.contains("")) {
                try {
                    // The text holds a prefix, a JSON part describing the link and an optional suffix.
                    String eLinkJsonStr = stateActionItems.substring(stateActionItems.indexOf(""), stateActionItems.indexOf("") + 1);
                    String message = stateActionItems.substring(0, stateActionItems.indexOf(""));
                    String linkSuffix = "";
                    if (stateActionItems.indexOf("") + 1 < stateActionItems.length()) {
                        linkSuffix = stateActionItems.substring(stateActionItems.indexOf("") + 1);
                    }

                    JSONObject linkMeta = new JSONObject(eLinkJsonStr);
                    // When the JSON lacks the link text field, the text is empty and the span
                    // covers nothing.
                    String linkText = linkMeta.optString(StringLookup.lookup(2257, ""), "");
                    SpannableString paperlessDisclaimer = new SpannableString(linkText);

                    // The span reaches the activity through the static helpers below; clicking
                    // starts the paperless workflow, and the link colour is taken from the
                    // hyperlinks colour resource.
                    ClickableSpan cTreated = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            onLinkClicked(StatementListActivity.this);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(getPaperlessStatusView(StatementListActivity.this).getContext(), R.color.color_hyperlinks_text));
                        }
                    };

                    paperlessDisclaimer.setSpan(cTreated, 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CharSequence finalText = TextUtils.concat(message, paperlessDisclaimer, linkSuffix);
                    paperlessStatusView.setText(finalText);
                    // LinkMovementMethod lets the TextView send taps to the ClickableSpan; without
                    // it the link text would not respond.
                    paperlessStatusView.setMovementMethod(LinkMovementMethod.getInstance());
                    paperlessStatusView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // Do Nothing
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers loader id 0, the only id that onCreateLoader and onCursorLoadFinished handle
        // themselves.
        initLoaders(new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            // The selection string is built by appending cardId, with no selection arguments and
            // default sort order.
            return new CursorLoader(this, CardsProvider.CONTENT_URI,
                    projection, StringDecoder.decode("", 3355) + cardId + "",
                    null,
                    null);
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    /**
     * Hides the progress indicator, lets handleSpecialCommand take the job first, then reads the
     * status map. A non-zero status shows the message, filled from a template when its value is
     * present, as a dialog or a full page depending on a flag. A zero status sends the results to
     * the file or statement handler by job type.
     */
    @Override
    public void onData(Map<String, Object> results) {
        setProgressVisibility(View.GONE, View.GONE, 0, null);
        String jobType = getMapString(results);
        if (handleSpecialCommand(jobType)) {
            return;
        }
        dismissDialog();
        if (results != null && results.containsKey(StringDecoder.decode("", 17))) {

            Map<String, Object> workflowData = (Map<String, Object>) results
                    .get(StringDecoder.decode("", 226));
            // Integer.parseInt throws NumberFormatException when the status value is not an
            // integer string.
            int statusCode = Integer.parseInt(workflowData.get(StringDecoder.decode("", 413)).toString());
            String message = AssetsManager.getInstance().getJoinedText(getApplicationContext(), workflowData
                    .get(StringDecoder.decode("", 172)).toString(), null);
            if (statusCode != 0) {
                if (workflowData.containsKey(StringDecoder.decode("", 105))
                        && message.contains(StringDecoder.decode("", 551))) {
                    message = AssetsManager.formatTemplate(message, workflowData.get(StringDecoder.decode("", 195)));
                }
                if (OnDotAppUtils.isTrue(workflowData
                        .get(StringDecoder.decode("", -67)).toString())) {

                    showAlertDialog(null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);

                } else {

                    showPage(message, false);
                }
            } else if (jobType.equals(StringDecoder.decode("", 765))) {

                openStatementFiles(results);
            } else if (jobType.equals(StringDecoder.decode("", 6))) {

                // The whole result map acts as the data source and the status map as the
                // parameters, which matches the intent path in initViews.
                handleStatementData(results, workflowData);
            }
        }
    }

    /**
     * Runs the base error handling and then closes any open dialog.
     */
    @Override
    public void onError() {
        super.onError();
        dismissDialog();
    }

    /**
     * Static bridge so the anonymous span can call the private signup method.
     */
    public static void onLinkClicked(final StatementListActivity statementListActivity) {
        statementListActivity.openPaperlessSignup();
    }

    /**
     * Static accessor the span uses to reach the paperless status view's context for colour
     * lookup.
     */
    public static TextView getPaperlessStatusView(final StatementListActivity statementListActivity) {
        return statementListActivity.paperlessStatusView;
    }

    /**
     * Gives the statement group count as text for the info label, or "0" while no statements are
     * loaded.
     */
    private String getInfoFormatArgument() {
        return String.valueOf(statements == null ? 0 : statements.size());
    }
}
