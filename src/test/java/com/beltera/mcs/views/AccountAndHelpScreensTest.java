/*
 * Opens the account and help screens with Robolectric, using the extras their callers put in the
 * intent, then checks what they show and which screen they start next. Loader screens get their
 * rows through a direct call to onCursorLoaded with a MatrixCursor. Its column names are taken
 * from each activity's COLUMN_ constants through column. startedClass consumes the next started
 * intent, so after each click the test reads the result once before the next click.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.account.AccountDisabledActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The account screens that notifications and the session open, the card's shared users, and the drawer's legal
 * and help with the app tour. The encrypted database cannot open on the JVM, so the loaders' rows are handed over
 * by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndHelpScreensTest {

    /** A cursor finds a column by the part of the name after its last dot, which the stand-in's names hold. */
    private static String column(String name) {
        // A name with no dot gives lastIndexOf −1, so the whole name is kept; "a.b.NAME" gives
        // "NAME".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String startedClass(Activity screen) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so repeated calls
        // walk through the started screens in order. A click that starts nothing gives null and
        // fails at getComponent.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountDetailsShowTheNotifiedAccounts() {
        // PushNavigator.openAccountDetail
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class);
        // Both keys come from StringLookup, so the extras are read under the same keys the screen
        // uses. The 500 is passed as an int.
        intent.putExtra(StringLookup.lookup(65, ""), 500);
        // The id list holds "A-1", the same id as the row handed over below.
        intent.putExtra(StringLookup.lookup(275, ""), new ArrayList<>(Collections.singletonList("A-1")));
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        MatrixCursor rows = new MatrixCursor(new String[]{column(AccountDetailActivity.COLUMN_ID),
                column(AccountDetailActivity.COLUMN_NUMBER), column(AccountDetailActivity.COLUMN_TYPE)});
        rows.addRow(new Object[]{"A-1", "12345678", "Checking"});
        // The loader argument is null; only the cursor is used, delivered as a finished load would
        // deliver it.
        screen.onCursorLoaded(null, rows);
        ViewGroup list = screen.findViewById(R.id.screen_list);
        assertEquals(1, list.getChildCount());
        assertEquals("Checking", ((TextView) list.getChildAt(0).findViewById(R.id.txtAccountState)).getText().toString());
        // Only the last four digits are shown, behind four asterisks: "12345678" becomes
        // "****5678".
        assertEquals("****5678", ((TextView) list.getChildAt(0).findViewById(R.id.txtAccountTypeNumber)).getText().toString());
    }

    @Test
    public void accountManageOpensTheAccountsSettings() {
        // PushNavigator.openAccountManage
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountManagePreloadActivity.class);
        intent.putExtra(StringDecoder.decode("", 3), "A-1");
        Activity screen = Robolectric.buildActivity(AccountManagePreloadActivity.class, intent).setup().get();
        // The preload screen forwards at once. It starts AccountThresholdActivity with the same
        // account id under another key and finishes itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountThresholdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A-1", next.getStringExtra(StringLookup.decode(6, "")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void disabledAccountLeadsToContactUsOrTheSignInPage() {
        Activity screen = Robolectric.buildActivity(AccountDisabledActivity.class,
                AccountDisabledActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(screen.getString(R.string.account_disabled_message),
                ((TextView) screen.findViewById(R.id.review_info)).getText().toString());
        // Each click's started screen is read before the next click, because startedClass takes
        // intents one at a time in order.
        screen.findViewById(R.id.review_info_details).performClick();
        assertEquals(ContactUs.class.getName(), startedClass(screen));
        screen.findViewById(R.id.back_to_sign_btn).performClick();
        assertEquals(LandingPageActivity.class.getName(), startedClass(screen));
    }

    @Test
    public void sharedUsersOfTheCardAreListed() {
        // ManageCardActivity.openSharedCardUsers
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCardUsersListActivity.class);
        intent.putExtra(StringLookup.decode(-45, ""), "C-1");
        ShareCardUsersListActivity screen = Robolectric.buildActivity(ShareCardUsersListActivity.class, intent).setup().get();
        // An empty cursor shows the empty-list view. The later cursor with one row hides it again,
        // so the view follows each load, not only the first.
        screen.onCursorLoaded(null, new MatrixCursor(new String[]{column(ShareCardUsersListActivity.COLUMN_NAME)}));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.screen_list_empty).getVisibility());

        MatrixCursor rows = new MatrixCursor(new String[]{column(ShareCardUsersListActivity.COLUMN_NAME)});
        rows.addRow(new Object[]{"Sam Lee"});
        screen.onCursorLoaded(null, rows);
        ViewGroup list = screen.findViewById(R.id.screen_list);
        // Each user row is a plain TextView child of the list.
        assertEquals("Sam Lee", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.screen_list_empty).getVisibility());
    }

    @Test
    public void legalAndHelpLeadsToThePagesAndTheTourRunsToItsEnd() {
        Activity help = Robolectric.buildActivity(AppHelpMenuActivity.class).setup().get();
        help.findViewById(R.id.help_terms).performClick();
        Intent terms = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // Only the end of the URL is checked, so the host part may change without failing the
        // test.
        assertTrue(terms.getStringExtra(WebViewActivity.EXTRA_URL).endsWith(StringDecoder.decode("", 23)));
        help.findViewById(R.id.help_app_info).performClick();
        assertEquals(AppInfo.class.getName(), startedClass(help));
        help.findViewById(R.id.help_app_tour).performClick();
        assertEquals(AppTourActivity.class.getName(), startedClass(help));

        Activity tour = Robolectric.buildActivity(AppTourActivity.class).setup().get();
        TextView next = tour.findViewById(R.id.back_to_sign_btn);
        String[] titles = tour.getResources().getStringArray(R.array.app_tour_page_titles);
        // The tour starts on page 0, so titles.length − 1 clicks reach the last page; four titles,
        // for example, need three clicks.
        for (int page = 1; page < titles.length; page++) {
            next.performClick();
        }
        assertEquals(titles[titles.length - 1], ((TextView) tour.findViewById(R.id.review_info)).getText().toString());
        // On the last page the button takes the done text, and one more click finishes the tour.
        assertEquals(tour.getString(R.string.app_tour_done_text), next.getText().toString());
        next.performClick();
        assertTrue(tour.isFinishing());
    }
}
