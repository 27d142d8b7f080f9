/*
 * Builds a dialog window with no system title bar, using one of two layouts chosen by how many
 * non-empty button labels reach the constructor. The constructor applies a theme and calls init,
 * which inflates the layout, sizes the window and stores the views in fields. Every setter works
 * on those fields afterwards. The icon and the title row start hidden and appear only through
 * setIcon or setTitle. Each button's setter shows that button and gives it a label and a click
 * listener.
 */
package com.beltera.mcs.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;

public class CustomDialog extends Dialog {
	
	private ImageView icon;
	private TextView title;
	private TextView message;
	private Button button1;
	private Button button2;
	private Button button3;
	private LinearLayout titleLayout;
	private LinearLayout buttonsLayout;
	private WindowManager.LayoutParams layoutParams;
	
	/**
	 * Counts only labels that are non-null and non-empty; init reads it to pick the layout.
	 */
	private int buttonCount = 0;
	
	/**
	 * Dialog which contains an icon, a title, a message and up to 3 buttons
	 *   
	 *
	 */		
	
	private void init(Context context, String... buttons) {
		// Feature requests must come before setContentView below, because Android rejects them
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Determine how many buttons will the dialog have
		if (buttons != null) {
			for (String button : buttons) {
				if (button != null && button.length() > 0) {
					buttonCount++;
				}
			}
		}
		
		int layout = R.layout.layout_custom_dialog;
		// For example, labels "OK", "", null, "Cancel" and "Help" give a count of 3, so the
		// vertical layout is used; with two labels the default layout stays.
		if (buttonCount > 2) {
			layout = R.layout.layout_custom_dialog_vertical;
		}
		setContentView(layout);
		
		layoutParams = new WindowManager.LayoutParams();
		// Copying the current window attributes keeps the theme's settings, so only width and
		// height change.
		layoutParams.copyFrom(getWindow().getAttributes());
		
		Resources resources = context.getResources();
		DisplayMetrics appMetrics = resources.getDisplayMetrics(); 
		// The dialog takes 88% of the screen width, truncated to whole pixels: 1080 px becomes 950
		// (from 950.4).
		layoutParams.width = (int) (appMetrics.widthPixels * 0.88);
		layoutParams.height  = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);
		
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleLayout.setVisibility(View.GONE);
		buttonsLayout = (LinearLayout) findViewById(R.id.layout_buttons);
		
		//Dialog Icon
		icon = (ImageView) findViewById(R.id.icon);
		icon.setVisibility(View.GONE);
		
		//Dialog title and message.Permit scrolling if there is to much text
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		// With the scrolling method, a long message scrolls inside its own view instead of
		// stretching the dialog; turning off clicks keeps taps from being handled by the text.
		message.setMovementMethod(new ScrollingMovementMethod());
		message.setClickable(false);
		message.setLongClickable(false);
		
		//Buttons
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);

	}
	
	/**
	 * Center the title, message and buttons
	 */		
	public void centerContent() {
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		message.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Weight 1 with match-parent gives the first two buttons equal shares of the row; both
		// share this one params object.
		LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		button1.setLayoutParams(buttonParams);
		button2.setLayoutParams(buttonParams);
	}
	
	public void setIcon(int iconId) {
		try {
			this.icon.setImageResource(iconId);
			this.icon.setVisibility(View.VISIBLE);
			return;
		} catch (MCSCustomDialog$Exception err) {
			
		}
	}
	
	public void setMessage(CharSequence messageStr) {
		try {
			this.message.setText(messageStr);
			return;
		} catch (MCSCustomDialog$Exception err) {
			
		}
	}
	
	/**
	 * The size is read in scaled pixels, so 16 becomes 16 sp and follows the user's font-size
	 * setting.
	 */
	public void setMessageStyle(CharSequence messageStr, int color, int size) {
		this.message.setText(messageStr);
		this.message.setTextColor(color);
		this.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	public void setButton1(CharSequence message, android.view.View.OnClickListener listener) {
		button1.setVisibility(View.VISIBLE);
		button1.setText(message);
		button1.setOnClickListener(listener);
	}

	public void setButton2(CharSequence message, android.view.View.OnClickListener listener) {
		try {
			button2.setVisibility(View.VISIBLE);
			button2.setText(message);
			button2.setOnClickListener(listener);
		} catch (MCSCustomDialog$Exception err) {
			
		}
	}
	
	public void setButton3(CharSequence message, android.view.View.OnClickListener listener) {
		button3.setVisibility(View.VISIBLE);
		button3.setText(message);
		button3.setOnClickListener(listener);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// The title row is shown even for a null or empty title; only the text view inside it is
		// hidden then.
		titleLayout.setVisibility(View.VISIBLE);
		if (title != null && title.length() > 0) {
			this.title.setVisibility(View.VISIBLE);
			this.title.setText(title);	
		} else {
			this.title.setVisibility(View.GONE);
		}
	}
	
	public CustomDialog(Context context, String ... buttons) {
		// The theme is passed to the Dialog constructor, so it is in place before init inflates
		// the layout.
		super(context, R.style.AlertDialogCustom);
		init(context,buttons);
	}

}
