/*
 * Builds a dialog with a title, a message, a text field and up to three buttons, always from the
 * same input layout, sized to 88% of the screen width. The constructor must store the context
 * before calling init, because init reads that field for resources and for the field's text
 * watcher. Init then looks up the views into fields that the setters, showInput and getInput use.
 * The title row and icon start hidden. getInput hands back the field's text trimmed of surrounding
 * whitespace.
 */
package com.beltera.mcs.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CustomInputDialog extends Dialog {

	private ImageView icon;
	private TextView title;
	private TextView message;
	private Button button1;
	private Button button2;
	private Button button3;
	private EditText input;
	/**
	 * Held for init and showInput, which pass it to OnDotAppUtils; it is set in the constructor
	 * before init runs.
	 */
	private Context context;
	private int buttonCount = 0;
	private LinearLayout titleLayout;

	
	private void init(String ... buttons) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Determine how many buttons will the dialog have
		if (buttons != null) {
			for (String button : buttons) {
				if (button != null && button.length() > 0) {
					buttonCount++;
				}
			}
		}
		
		int layout = R.layout.layout_custom_dialog_with_input;
		
		setContentView(layout);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(this.getWindow().getAttributes());
		
		Resources resources = context.getResources();
		DisplayMetrics appMetrics = resources.getDisplayMetrics(); 
		// For example, a 720 px wide screen gives a 633 px dialog (from 633.6).
		params.width = (int) (appMetrics.widthPixels * 0.88);
		params.height  = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleLayout.setVisibility(View.GONE);
		
		//Dialog icon
		icon = (ImageView) findViewById(R.id.icon);
		icon.setVisibility(View.GONE);
		
		//Dialog title and message. Permit scrolling if there is to much text
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		message.setMovementMethod(new ScrollingMovementMethod());
		input = (EditText) findViewById(R.id.edittext_1);
		// The watcher receives the stored context, so this line depends on the constructor
		// assigning it first.
		input.addTextChangedListener(new OnDotAppUtils.FieldTextWatcher(this.context, input));
		//Buttons
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);

	}

	public void showInput() {
		OnDotAppUtils.setFieldFocus(this.context, input, true);
		input.setVisibility(View.VISIBLE);
	}
	
	public void setButton2(CharSequence message, android.view.View.OnClickListener listener) {
		try {
			button2.setVisibility(View.VISIBLE);
			button2.setText(message);
			button2.setOnClickListener(listener);
		} catch (MCSCustomDialogWithInput$IOException err) {
			
		}
	}
	
	public void setMessage(CharSequence messageStr) {
		// A null or empty message hides the message view. A non-empty one only sets the text and
		// does not change visibility.
		if (!TextUtils.isEmpty(messageStr)) {
			this.message.setText(messageStr);	
		} else {
			this.message.setVisibility(View.GONE);
		}
	}
	
	public void setInput(String placeHolder, String inputText) {
		input.setHint(placeHolder);
		// The hint is always replaced, but an empty or null inputText leaves the field's current
		// text as it is.
		if (!TextUtils.isEmpty(inputText)) {
			input.setText(inputText);
		}
		input.setVisibility(View.VISIBLE);
	}
	
	public String getInput() {
		try {			
			// Surrounding whitespace is removed: "  abc " gives "abc", and whitespace-only input
			// gives an empty string.
			return this.input.getText().toString().trim();
		} catch (MCSCustomDialogWithInput$IOException e) {
			
		}
		return null;
	}
	
	public void setButton1(CharSequence message, android.view.View.OnClickListener listener) {
		button1.setVisibility(View.VISIBLE);
		button1.setText(message);
		button1.setOnClickListener(listener);
	}
	
	public CustomInputDialog(Context context, String ... buttons) {
		super(context);
		// This assignment must stay before init, which reads the field.
		this.context = context;
		init(buttons);
	}
	
	public void setButton3(CharSequence message, android.view.View.OnClickListener listener) {
		button3.setVisibility(View.VISIBLE);
		button3.setText(message);
		button3.setOnClickListener(listener);
	}

    @Override
    public void setTitle(CharSequence title) {
		// As in CustomDialog, the title row becomes visible even when the title is empty; only its
		// text view is hidden.
		titleLayout.setVisibility(View.VISIBLE);
        if (title != null && title.length() > 0) {
            this.title.setVisibility(View.VISIBLE);
            this.title.setText(title);
        } else {
            this.title.setVisibility(View.GONE);
        }
	}
	
}
