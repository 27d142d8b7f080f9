/*
 * Renders a list of strings as bulleted, non-clickable text rows, reusing row views through a
 * RowHolder kept in each view's tag. The list is kept in its own field instead of the
 * ArrayAdapter's storage, so getCount and getView both read that field. Each bind also strips
 * click handling and installs an accessibility delegate that makes the row non-clickable again on
 * every accessibility event.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;

import java.util.List;

public class ChoiceDescriptionAdapter extends ArrayAdapter<String> {
  private LayoutInflater inflater;
  private int layoutRes;
  private List<String> items;

  public ChoiceDescriptionAdapter(
      Context pContext, int pTextViewResourceId, List<String> pObjects) {
    // No objects go to the superclass, so its own storage stays empty and getCount has to be
    // overridden.
    super(pContext, pTextViewResourceId);
    inflater = (LayoutInflater) pContext.getSystemService(StringLookup.decode(125, ""));
    layoutRes = pTextViewResourceId;
    items = pObjects;
  }

  /**
   * Swaps the reference without copying and redraws; passing null leaves zero rows.
   */
  public void updateItems(List<String> items) {
    try {
      this.items = items;
      notifyDataSetChanged();
    } catch (NullPointerException Ex) {
    }
  }

  @Override
  public int getCount() {
    try {
      if (items != null) {
        return items.size();
      }
    } catch (NullPointerException Ex) {
    }
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A fresh row is inflated only when no recycled view is supplied; otherwise the holder is
    // taken from the tag.
    View convertView1 = convertView;
    final RowHolder holder;
    if (convertView1 == null) {
      holder = new RowHolder();
      // Inflated with a null parent, so layout parameters from the parent are not applied.
      convertView1 = inflater.inflate(layoutRes, null);
      holder.bulletView = convertView1.findViewById(R.id.bullet_view);
      holder.textView =
          (TextView) convertView1.findViewById(R.id.text_card_choice_description_row);
      convertView1.setTag(holder);
      convertView1.setClickable(false);
    } else {
      holder = (RowHolder) convertView1.getTag();
    }
    if (items != null) {
      final String item = items.get(position);
      // Null or empty strings skip both the text and the bullet, so the row keeps what the reused
      // view last showed, or the layout defaults for a fresh one.
      if (!TextUtils.isEmpty(item) && holder != null) {
        holder.textView.setText(item);
        holder.bulletView.setVisibility(View.VISIBLE);
        holder.textView.setContentDescription(item);
      }
    }
    // Cleared on every bind, because a recycled view may carry listeners or click flags from
    // earlier use.
    convertView1.setOnClickListener(null);
    convertView1.setOnLongClickListener(null);
    convertView1.setClickable(false);
    convertView1.setLongClickable(false);
    // A new delegate is set on each bind; each accessibility event it sees forces the host back to
    // non-clickable.
    ViewCompat.setAccessibilityDelegate(convertView1, new AccessibilityDelegateCompat() {
      @Override
      public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        try {
          host.setClickable(false);
        } catch (NullPointerException e) {
        }
      }
    });
    return convertView1;
  }

  public class RowHolder {
    View bulletView;
    TextView textView;
  }
}
