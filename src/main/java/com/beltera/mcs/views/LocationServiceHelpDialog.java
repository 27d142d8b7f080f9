/*
 * Shows a dialog with four illustrated steps for granting location access, plus two buttons. The
 * caller builds it from a BaseActivity, may set either listener before a tap, then shows it.
 * onCreate inflates the layout, sizes the window, routes both buttons to onClick and fills the
 * steps. A primary tap flags settings as opened, launches the app's settings page through the
 * host's helper, reports true to the primary listener and may finish the host. A secondary tap
 * reports true to the secondary listener, and the dialog is dismissed after a tap on either
 * button.
 */
package com.beltera.mcs.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.interfaces.BooleanCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;

public class LocationServiceHelpDialog extends Dialog implements View.OnClickListener {

    /**
     * Activity this dialog was built from; it supplies the package name, resources, the launch
     * helper and the finish call.
     */
    private BaseActivity host;

    private LocationToggleListener primaryListener;

    private BooleanCallback secondaryListener;

    //Whether the host activity is finished after the primary button is tapped.
    private boolean closeOnAction;

    /**
     * Runs before the primary listener and before the host may be finished, so the settings flag
     * is set and the intent is launched while the host is still alive.
     */
    public void openAppSettings() {

        OndotConstants.setAppSettingsOpened(true);

        //Sends the user to this app's page in the system settings.
        Intent intent = new Intent(StringDecoder.decode("", 164), Uri.parse(StringDecoder.decode("", 52) + host.getPackageName()));
        intent.addCategory(StringDecoder.decode("", 987));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The host's helper launches the intent with the number 1009 and the host itself.
        host.getDcsHelper().launch(intent, 1009, host);
    }

    /**
     * Call this if a particular primary action requires additional follow up.
     * @param primaryListener Implement this for any specific follow up actions that you may need.
     */
    public void setPrimaryListener(LocationToggleListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    /**
     * Call this if a particular secondary action requires additional follow up.
     * @param secondaryListener Implement this for any specific follow up actions that you may need.
     */
    public void setSecondaryListener(BooleanCallback secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public LocationServiceHelpDialog(Context context, boolean closeOnAction){
        super(context);
        // Any context that is not a BaseActivity makes this cast throw ClassCastException, so the
        // dialog only works when built from such an activity.
        host = (BaseActivity) context;
        this.closeOnAction = closeOnAction;

    }

    /**
     * Fills the four step rows, which share one row layout, so each row is searched for its own
     * icon, title and description.
     */
    private void setupSteps(){

        LinearLayout stepOne = findViewById(R.id.ll_steps_1);

        LinearLayout stepTwo = findViewById(R.id.ll_steps_2);

        LinearLayout stepThree = findViewById(R.id.ll_steps_3);

        LinearLayout stepFour = findViewById(R.id.ll_steps_4);

        ImageView oneIcon = stepOne.findViewById(R.id.icon);
        oneIcon.setImageResource(R.drawable.location_permission_lock_icon);

        TextView oneTitle = stepOne.findViewById(R.id.title);
        oneTitle.setText(R.string.app_text_location_service_step_1_title);

        TextView oneDescription = stepOne.findViewById(R.id.description);
        SpannableStringBuilder oneSB = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_1_step));
        StyleSpan boldOne = new StyleSpan(Typeface.BOLD);
        // Bolds the text from index 4 to its end. The string must have at least 4 characters, or
        // setSpan throws IndexOutOfBoundsException.
        oneSB.setSpan(boldOne, 4, oneSB.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        oneDescription.setText(oneSB);

        ImageView twoIcon = stepTwo.findViewById(R.id.icon);
        twoIcon.setImageResource(R.drawable.location_permission_precise_icon);

        TextView twoTitle = stepTwo.findViewById(R.id.title);
        twoTitle.setText(R.string.app_text_location_service_step_2_title);

        TextView twoDescription = stepTwo.findViewById(R.id.description);
        SpannableStringBuilder twoSB = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_2_step));
        StyleSpan boldTwo = new StyleSpan(Typeface.BOLD);
        twoSB.setSpan(boldTwo, 4, twoSB.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        twoDescription.setText(twoSB);

        ImageView threeIcon = stepThree.findViewById(R.id.icon);
        threeIcon.setImageResource(R.drawable.location_permission_checkmark_icon);

        TextView threeTitle = stepThree.findViewById(R.id.title);
        threeTitle.setText(R.string.app_text_location_service_step_3_title);

        TextView threeDescription = stepThree.findViewById(R.id.description);
        SpannableStringBuilder threeSB = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_3_step));
        StyleSpan boldThree = new StyleSpan(Typeface.BOLD);
        // Step three starts its bold span at index 6 rather than 4, so its string needs at least 6
        // characters.
        threeSB.setSpan(boldThree, 6, threeSB.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        threeDescription.setText(threeSB);

        ImageView fourIcon = stepFour.findViewById(R.id.icon);
        fourIcon.setImageResource(R.drawable.return_to_app);

        TextView fourTitle = stepFour.findViewById(R.id.title);
        fourTitle.setText(R.string.app_text_location_service_step_4_title);

        TextView fourDescription = stepFour.findViewById(R.id.description);
        // The last step's description is set as plain text with no bold span.
        fourDescription.setText(getContext().getString(R.string.app_text_location_service_step_4_step));

    }

    @Override
    public void onClick(View view) {
        // Branches on the view id because both buttons share this listener.
        if(view.getId() == R.id.button_option_1){
            openAppSettings();

            if(primaryListener != null){
                primaryListener.onLocationStateChanged(true);
            }

            if(closeOnAction){
                // Finishing the host runs before dismiss, so with closeOnAction set the activity
                // is finished while settings is opening.
                host.finish();
            }
        }else if(view.getId() == R.id.button_option_2){
            if(secondaryListener != null){
                secondaryListener.onResult(true);
            }
        }

        // Runs for every click, including ids matched by neither branch, so the dialog never stays
        // open after a tap.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_location_service_help_settings);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the current window attributes so that only width and height change.
        lp.copyFrom(getWindow().getAttributes());
        DisplayMetrics displayMetrics = host.getResources().getDisplayMetrics();
        // Sets the width to 95% of the screen width, for example 1080 px gives (int) 1026.0 = 1026
        // px, while the height follows the content.
        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        ((Button) findViewById(R.id.button_option_1)).setOnClickListener(this);
        ((Button) findViewById(R.id.button_option_2)).setOnClickListener(this);
        // Runs after setContentView, because the step rows are looked up in the inflated layout
        // and findViewById would return null before it.
        setupSteps();
    }
}
