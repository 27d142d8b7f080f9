/*
 * Shows a dispute form for one transaction. It reads a reason id, a transaction index and a
 * transaction id from the launching intent and lets the user type a memo. On submit it hands all
 * four values back to the caller as an OK result and closes; cancel closes without setting a
 * result. initialize must run before onClick, because it binds the views and reads the extras that
 * the click handler returns.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;

public class OFWTransDisputeDialogActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Stays at -1 when the intent lacks this extra, and is then returned unchanged on submit.
     */
    int selectedReasonId = -1;

    int transactionIndex = -1;

    /**
     * Long.MIN_VALUE is kept when no id was passed in, and is then sent back as is.
     */
    private long transactionId = Long.MIN_VALUE;


    EditText memoInput;
    Button cancelButton;
    Button submitButton;


    @Override
    public void onViewReady() {
        // Nothing
    }

    @Override
    public void initialize() {
        setContentBackground(0);
        // The service name comes from StringLookup, and the returned object is cast to
        // LayoutInflater.
        LayoutInflater inflater = ((LayoutInflater)(getSystemService(StringLookup.lookup(33, ""))));
        // Inflated with no parent, so replaceContent is what attaches it to the screen.
        View contentView = inflater.inflate(R.layout.layout_transaction_dispute, null);
        replaceContent(contentView);

        this.selectedReasonId = getIntent().getIntExtra(StringLookup.lookup(3591, ""), -1);
        this.transactionIndex = getIntent().getIntExtra(StringLookup.lookup(5, ""), -1);
        this.transactionId = getIntent().getLongExtra(StringLookup.lookup(58, ""), Long.MIN_VALUE);

        this.memoInput = (EditText) findViewById(R.id.text_txn_memo);

        this.cancelButton = (Button) findViewById(R.id.button_cancel);
        this.cancelButton.setOnClickListener(this);

        this.submitButton = (Button) findViewById(R.id.button_submit);
        this.submitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.button_cancel) {

            // No setResult call on this path, so the caller gets no result data.
            finish();

        } else if(v.getId() == R.id.button_submit) {

            // The memo is trimmed, so a memo of only spaces comes back as an empty string.
            String memo = this.memoInput.getText().toString();
            if(memo != null) {
                memo = memo.trim();
            }

            Intent returnData = new Intent();
            // The result keys come from different lookups than the keys read in initialize.
            returnData.putExtra(StringLookup.lookup(-27, ""), selectedReasonId);
            returnData.putExtra(StringLookup.lookup(48, ""), memo);
            returnData.putExtra(StringLookup.lookup(-52, ""), transactionIndex);
            returnData.putExtra(StringLookup.lookup(92, ""), transactionId);
            setResult(RESULT_OK, returnData);
            finish();

        }
    }

}
