package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.DepositCheckRecentList;
import com.beltera.mcs.views.DigitalWalletActivity;
import com.beltera.mcs.views.ManageCardActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.cardfreecash.CFCWelcomeActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.views.statements.StatementListActivity;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home card screen, opened as the card list opens it (with the card's id), shows the stored card and its rows;
 * each row opens the card's screen with the card's id.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardScreenTest {

    private CardDetailFragmentActivity home;

    @Before
    public void openHomeForTheCard() {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.CardsProvider",
                Robolectric.setupContentProvider(StoredCardProvider.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailFragmentActivity.class);
        intent.putExtra(StringLookup.lookup(78, ""), "42");
        home = Robolectric.buildActivity(CardDetailFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachRowOfTheCardOpensItsScreen() {
        assertOpens(R.string.app_cards_controlsAndAlertPreference_text, ControlsAlertsActivity.class);
        assertOpens(R.string.app_cards_manage_card_text, ManageCardActivity.class);
        Intent manage = shadowOf(home).getNextStartedActivity();
        assertEquals("42", manage.getStringExtra(StringLookup.decode(-69, "")));
        assertOpens(R.string.menu_transactions, TransactionActivity.class);
        assertOpens(R.string.app_card_on_file_merchants_title, COFMerchantActivity.class);
        assertOpens(R.string.landing_page_digital_wallet_title, DigitalWalletActivity.class);
        assertOpens(R.string.view_statement_title, StatementListActivity.class);
        assertOpens(R.string.app_credit_scrore_title_text, ViewCreditScoreActivity.class);
        assertOpens(R.string.cfc_title, CFCWelcomeActivity.class);
        assertOpens(R.string.deposit_check_title, DepositCheckRecentList.class);
        assertOpens(R.string.app_cards_travelPlan_text, TravelPlanActivity.class);
    }

    private void assertOpens(int title, Class<?> screen) {
        View row = findRow(home.getWindow().getDecorView(), home.getString(title));
        assertNotNull(home.getString(title), row);
        row.performClick();
        Intent started = shadowOf(home).peekNextStartedActivity();
        assertNotNull(screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        if (screen != ManageCardActivity.class) {
            shadowOf(home).getNextStartedActivity();
        }
    }

    static View findRow(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
