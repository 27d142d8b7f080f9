/*
 * Passes each checked-state change of one onboarding toggle to the pager adapter's static binding
 * method, together with the control, setting item and views it was built with. Each instance
 * belongs to one row, so the binding method always receives that row's objects along with the new
 * state.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.model.OnboardingControl;
import com.beltera.mcs.model.OnboardingSettingItem;

public final class OnboardingToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final OnboardingSetupScreeen.SetupPagerAdapter adapter;
   public final OnboardingControl control;
   public final LinearLayout container;
   public final TextView label;
   public final OnboardingSettingItem settingItem;
   public final ImageView icon;

   public OnboardingToggleListener(OnboardingSetupScreeen.SetupPagerAdapter adapter, OnboardingControl control, LinearLayout container, TextView label, OnboardingSettingItem settingItem, ImageView icon) {
      this.adapter = adapter;
      this.control = control;
      this.container = container;
      this.label = label;
      this.settingItem = settingItem;
      this.icon = icon;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // The same stored objects go out on every call; only the button and its checked state
      // change.
      OnboardingSetupScreeen.SetupPagerAdapter.bindControlStatic(this.adapter, this.control, this.container, this.label, this.settingItem, this.icon, button, isChecked);
   }
}
