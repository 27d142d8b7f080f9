package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.CardDetailActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.ManageCardActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home card screen's card part (CardDetailActivity, the base of CardDetailFragmentActivity): the stored card in
 * its pager, its switch (confirmed by the card fragment) and setting the default card. The hosted fragment stops in BaseMcsFragment.onCreate at a
 * hidden literal (see HomeCardScreenTest); the screen's card part is built before that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowChannelController.class)
public class HomeCardPagerTest {

    private CardDetailFragmentActivity home;

    @Before
    public void openHome() {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.CardsProvider",
                Robolectric.setupContentProvider(StoredRowProvider.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailFragmentActivity.class);
        intent.putExtra(StringLookup.lookup(78, ""), "42");
        ActivityController<CardDetailFragmentActivity> controller = Robolectric.buildActivity(CardDetailFragmentActivity.class, intent);
        assertThrows(NumberFormatException.class, controller::setup);
        home = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCardIsPagedAndItsConfirmedSwitchTurnsItOff() {
        ViewGroup root = (ViewGroup) home.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        assertEquals(1, pager.getAdapter().getCount());
        SwitchCompat toggle = find(root, SwitchCompat.class);
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        // The card fragment confirms the switch: both buttons of its dialog are CardActionClickListeners.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.app_cards_turnOffConfirm_text),
                ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The confirmed state is sent through ChannelController in the form of ClickToCallInfoActivity.submitCardRequest
        // (card, controls bit, command 2 = off); its handleAction picks the ApiClient method by hidden action names.
        confirm.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertEquals(home.getString(R.string.app_cards_cardOff), toggle.getText().toString());
        assertEquals(StringDecoder.decode("", 16), ShadowChannelController.action);
        assertEquals("42", ShadowChannelController.params.get(StringDecoder.decode("", 3)));
        assertEquals(2, ((Map<?, ?>) ShadowChannelController.params.get(StringDecoder.decode("", 7)))
                .get(StringDecoder.decode("", 3)));
    }

    @Test
    public void aCancelledSwitchGoesBackWithoutAskingAgain() {
        SwitchCompat toggle = find((ViewGroup) home.getWindow().getDecorView(), SwitchCompat.class);
        toggle.setChecked(false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(toggle.isChecked());
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCardsManageScreenGetsTheCardAndStopsBeforeItsFlows() {
        // The card face's activate link (CardDetailCardView) hands the card to the home screen.
        home.onActivateCardClicked(CardDetailActivity.readCards(home).get(0));
        Intent manage = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ManageCardActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("42", manage.getStringExtra(StringLookup.decode(-69, "")));
        // ManageCardActivity asks for its inflater under a hidden service name (Integer.parseInt("") in initViews), and
        // the lost, activate and reissue flows start with the same emptied literal: no workflow request is sent.
        NumberFormatException stop = assertThrows(NumberFormatException.class,
                () -> Robolectric.buildActivity(ManageCardActivity.class, manage).setup());
        StackTraceElement where = java.util.Arrays.stream(stop.getStackTrace())
                .filter(e -> e.getClassName().startsWith("com.beltera")).findFirst().get();
        assertEquals(ManageCardActivity.class.getName() + ".initViews", where.getClassName() + "." + where.getMethodName());
    }

    @Test
    public void setDefaultCardStoresTheAnswer() {
        home.findViewById(R.id.card_detail_set_default).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences preferences = home.getSharedPreferences(StringDecoder.decode("`dfhj`}|jvNyvqeIxvuu|shj", 39), 0);
        String key = StringDecoder.decode("6;&_qpjidt~Wmo}enkP", -3) + preferences.getString(StringDecoder.decode("stm{co", 6), "");
        assertEquals("0", preferences.getString(key, null));
    }
}
