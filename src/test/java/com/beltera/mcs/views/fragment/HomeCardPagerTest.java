/*
 * Drives CardDetailFragmentActivity over the two stored cards served by
 * StoredRowProvider.TwoCards. ChannelController.handleAction and
 * BaseMcsFragment.populateDynamicLinks are shadowed, so their requests are only recorded. openHome
 * registers the provider, starts the screen for card 42, checks where setup stops and keeps the
 * partly built activity. Each test then finds the pager and switch by walking the decor view,
 * drives them, and reads either the shadows' static fields or the next started intent. Nothing
 * here clears those static recordings, so a test must read them only after its own action has set
 * them.
 */
package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.CardDetailActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.ManageCardActivity;
import com.beltera.mcs.views.cardfreecash.CFCWelcomeActivity;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.lang.reflect.Field;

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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home card screen (CardDetailFragmentActivity): the stored cards in its pager, the switch (confirmed by the card
 * fragment) and the card fragment's rows, which follow the pager. Every BaseMcsFragment stops in BaseMcsFragment.onCreate
 * on a hidden literal (Integer.parseInt("") before the theme is applied); the screen's card part is built before that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowChannelController.class, ShadowDynamicLinkRequest.class})
public class HomeCardPagerTest {

    // Assigned in openHome after setup has thrown; the views built before that point are the ones
    // the tests use.
    private CardDetailFragmentActivity home;

    @Before
    public void openHome() {
        // Registered before the activity is built so that the screen's first card query reaches
        // this provider.
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.CardsProvider",
                Robolectric.setupContentProvider(StoredRowProvider.TwoCards.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailFragmentActivity.class);
        // Card 42 is the first stored row, so it is the first page shown and the one the switch
        // acts on.
        intent.putExtra(StringLookup.lookup(78, ""), "42");
        ActivityController<CardDetailFragmentActivity> controller = Robolectric.buildActivity(CardDetailFragmentActivity.class, intent);
        // assertThrows returns the exception it caught, so the expected stop place is checked in
        // the same statement; if setup does not throw NumberFormatException, the test fails here.
        assertStoppedIn(BaseMcsFragment.class.getName() + ".onCreate", assertThrows(NumberFormatException.class, controller::setup));
        // get() returns the activity instance the controller created, even though setup threw
        // partway through.
        home = controller.get();
        // Runs whatever setup posted to the main looper before any test touches the views.
        ShadowLooper.idleMainLooper();
    }

    private static void assertStoppedIn(String method, Throwable stop) {
        // Frames run from the throw site outwards, so the first frame in the app's package prefix
        // is the innermost app method; library frames above it, such as Integer.parseInt, are
        // skipped.
        StackTraceElement where = java.util.Arrays.stream(stop.getStackTrace())
                .filter(e -> e.getClassName().startsWith("com.beltera")).findFirst().get();
        assertEquals(method, where.getClassName() + "." + where.getMethodName());
    }

    // Depth-first search that returns the first view of the type in child order, or null; the
    // tests rely on the pager and the switch each being the first of their type under the decor
    // view.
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
        // The decor view is searched rather than a content id, so views added by fragments are
        // reached too.
        ViewGroup root = (ViewGroup) home.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        // Two pages, one for each row that TwoCards serves.
        assertEquals(2, pager.getAdapter().getCount());
        SwitchCompat toggle = find(root, SwitchCompat.class);
        assertTrue(toggle.isChecked());
        // Unchecking does not act on the card at once; it opens the confirmation dialog read next.
        toggle.setChecked(false);
        // The card fragment confirms the switch: both buttons of its dialog are CardActionClickListeners.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.app_cards_turnOffConfirm_text),
                ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The confirmed state is sent through ChannelController in the form of ClickToCallInfoActivity.submitCardRequest
        // (card, controls bit, command 2 = off); its handleAction picks the ApiClient method by hidden action names.
        confirm.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // After the positive button and a looper pass, the dialog is gone and the switch shows the
        // off label.
        assertFalse(confirm.isShowing());
        assertEquals(home.getString(R.string.app_cards_cardOff), toggle.getText().toString());
        // The shadow keeps the last handleAction call. Its params carry the card id and a nested
        // map, and the nested map's entry under the same key as the id holds command 2.
        assertEquals(StringDecoder.decode("", 16), ShadowChannelController.action);
        assertEquals("42", ShadowChannelController.params.get(StringDecoder.decode("", 3)));
        assertEquals(2, ((Map<?, ?>) ShadowChannelController.params.get(StringDecoder.decode("", 7)))
                .get(StringDecoder.decode("", 3)));
    }

    @Test
    public void aCancelledSwitchGoesBackWithoutAskingAgain() {
        // openHome runs before every test, so each test gets a fresh activity with the switch
        // checked again.
        SwitchCompat toggle = find((ViewGroup) home.getWindow().getDecorView(), SwitchCompat.class);
        toggle.setChecked(false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(toggle.isChecked());
        // assertSame shows that putting the switch back after the cancel opened no second dialog.
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCardsManageScreenGetsTheCardAndStopsBeforeItsFlows() {
        // The card face's activate link (CardDetailCardView) hands the card to the home screen.
        home.onActivateCardClicked(CardDetailActivity.readCards(home).get(0));
        Intent manage = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ManageCardActivity.class.getName(), manage.getComponent().getClassName());
        // The card id travels as a string extra, the same id openHome passed in.
        assertEquals("42", manage.getStringExtra(StringLookup.decode(-69, "")));
        // ManageCardActivity asks for its inflater under a hidden service name (Integer.parseInt("") in initViews), and
        // the lost, activate and reissue flows start with the same emptied literal: no workflow request is sent.
        assertStoppedIn(ManageCardActivity.class.getName() + ".initViews", assertThrows(NumberFormatException.class,
                () -> Robolectric.buildActivity(ManageCardActivity.class, manage).setup()));
    }

    @Test
    public void theRowsFollowTheSwipedCard() throws Exception {
        // The fragment the activity already holds; its onCreateView is called by hand only so that
        // it sets cardContainer, which is read below.
        CardDetailFragment fragment = home.getCardDetailFragment();
        // The fragment makes its rows' container, then BaseMcsFragment.onCreateView stops on a hidden literal.
        assertThrows(NumberFormatException.class, () -> fragment.onCreateView(LayoutInflater.from(home), null, null));
        ViewPager pager = find((ViewGroup) home.getWindow().getDecorView(), ViewPager.class);
        // The rows are built for the new page's card up to the card's links row, whose section binding
        // (CardControlHelper.bindDynamicLinkSection) stops on an emptied literal in SupportedFeatureStore; the
        // credit score row's gate (CreditWellnessPresenter.isCreditWellnessEnabled) and the travel plan row's
        // binding (TravelPlanManager.queryTravelRecords) after it would stop the same way.
        assertStoppedIn(SupportedFeatureStore.class.getName() + ".initSupportedValues",
                assertThrows(NumberFormatException.class, () -> pager.setCurrentItem(1)));
        // Read by reflection because the field is not visible to the test, so renaming
        // cardContainer breaks this test at run time rather than at compile time.
        Field container = CardDetailFragment.class.getDeclaredField("cardContainer");
        container.setAccessible(true);
        ViewGroup rows = (ViewGroup) container.get(fragment);
        assertEquals(2, rows.getChildCount()); // the carousel and one card's rows

        // row returns the group holding the title, so the click lands on the row's listener rather
        // than on the label; each click must carry card 43, the page swiped to.
        row(rows, R.string.view_statement_title).performClick();
        Intent statements = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(StatementListActivity.class.getName(), statements.getComponent().getClassName());
        // Seeing 43 shows the rows were rebuilt for the second page, not left on card 42.
        assertEquals("43", statements.getStringExtra(StringDecoder.decode("", -25)));

        row(rows, R.string.cfc_title).performClick();
        Intent cash = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(CFCWelcomeActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals("43", cash.getStringExtra(StringDecoder.decode("", 805)));
        // The masked number also comes from SECOND_CARD, not from the first card's number ending
        // in 1234.
        assertEquals("XXXXXXXXXXXX5678", cash.getStringExtra(StringDecoder.decode("", 387)));

        row(rows, R.string.my_spend_title).performClick();
        Intent spend = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MySpendActivity.class.getName(), spend.getComponent().getClassName());
        assertTrue(spend.hasExtra(StringLookup.lookup(2565, "")));
        // With a default of true, this passes only when the extra is present and set to false.
        assertFalse(spend.getBooleanExtra(StringLookup.lookup(2145, ""), true));

        row(rows, R.string.app_cards_moreLinks_text).performClick();
        // The more links row goes through populateDynamicLinks, which the shadow replaces, so its
        // key and card are read from the shadow.
        assertEquals(StringDecoder.decode("", 63), ShadowDynamicLinkRequest.name);
        assertEquals("43", ShadowDynamicLinkRequest.card);
    }

    // Unlike find, this returns the parent group of the matching TextView, which is taken as the
    // clickable row; it returns null when no text equals the resource's string.
    private View row(ViewGroup group, int titleId) {
        String title = home.getString(titleId);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
                return group;
            }
            if (child instanceof ViewGroup) {
                View found = row((ViewGroup) child, titleId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
