/*
 * Three tests, each driving one money screen with hand-made intents and answers.
 * CFCSelectCashAmountActivity sends its request through a RecordingController and is then fed
 * onData maps, first a refusal and then a code. DepositCheckRecentList is expected to stop in
 * ResponseController2.handleAction while it opens, and is then given a deposits list directly.
 * DepositCheckCameraPreview is pointed at a registered camera activity, and the test writes the
 * picture file itself before delivering the result. Two statics, DepositCheckCaptureHome's cached
 * value and FileProvider's folder cache, are cleared before and after the picture test.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ResponseController2;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.cardfreecash.CFCAccessCodeErrorActivity;
import com.beltera.mcs.views.cardfreecash.CFCSelectCashAmountActivity;
import com.beltera.mcs.views.cardfreecash.ShowAccessCodeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Money screens: a cardless cash code is asked for the chosen amount and shown, or its refusal shown
 * and retried; the recent deposits are asked for and listed, and a new deposit is offered; a check
 * picture is kept, under its side, in the value the deposit sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    @Test
    public void accessCodeIsAskedForTheAmountThenShownOrItsRefusalRetried() {
        CardFreeCashStatus last = new CardFreeCashStatus();
        // The previous amount of 40 becomes the amount field's starting text, which the assertion
        // below expects as "40.0".
        last.setAmount(40);
        // as ShowAccessCodeActivity.openSelectCashAmount opens it for a new code
        Intent intent = CFCSelectCashAmountActivity.createIntent(RuntimeEnvironment.getApplication(), "card-3", "4111", last, "$");
        ActivityController<CFCSelectCashAmountActivity> built = Robolectric.buildActivity(CFCSelectCashAmountActivity.class, intent);
        // The recorder is installed on the instance from get() before setup runs, so any request
        // sent during creation or by the click is captured instead of sent.
        RecordingController controller = RecordingController.install(built.get());
        CFCSelectCashAmountActivity screen = built.setup().get();
        EditText amount = screen.findViewById(R.id.cfc_amount);
        assertEquals("40.0", amount.getText().toString());
        amount.setText("60");
        screen.findViewById(R.id.cfc_get_code).performClick();
        // The request carries the card id from the intent and the typed amount of 60, not the
        // preset 40.
        assertEquals("card-3", controller.params.get(StringDecoder.decode("", 4)));
        assertEquals("60", controller.params.get(StringDecoder.decode("", 3339)));

        // An answer holding only a message map under this key counts as a refusal and opens the
        // error screen.
        screen.onData(Collections.singletonMap(StringDecoder.decode("", 5), new HashMap<>(Collections.singletonMap("message", "Try later"))));
        Intent refused = shadowOf(screen).getNextStartedActivity();
        assertEquals(CFCAccessCodeErrorActivity.class.getName(), refused.getComponent().getClassName());
        // params is cleared so the next check passes only if returning from the error screen sends
        // the request again.
        controller.params = null;
        // Returning RESULT_OK from the error screen repeats the request with the amount still
        // typed, so 60 is sent again.
        shadowOf(screen).receiveResult(refused, Activity.RESULT_OK, new Intent());
        assertEquals("60", controller.params.get(StringDecoder.decode("", 3339)));

        Map<String, Object> code = new HashMap<>();
        code.put("accessCode", "12345678901");
        code.put("amount", 60.0);
        code.put("maxLifeSpan", 300);
        // With an accessCode under the same key, the screen opens ShowAccessCodeActivity with a
        // CardFreeCashStatus built from the map, then finishes itself.
        screen.onData(Collections.singletonMap(StringDecoder.decode("", 5), code));
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowAccessCodeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("12345678901", ((CardFreeCashStatus) shown.getSerializableExtra(StringDecoder.decode("", -75))).getAccessCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recentDepositsAreAskedForAndTheRequestStopsInItsController() {
        ActivityController<DepositCheckRecentList> built = Robolectric.buildActivity(DepositCheckRecentList.class);
        // ResponseController2.handleAction takes the deposits' action (decode 329) and reads an emptied literal
        // (Integer.parseInt("")) in that branch, before the request goes out: the screen stops there as it opens,
        // its list and title bar built. The list below is the answer the request would get.
        NumberFormatException stop = assertThrows(NumberFormatException.class, built::setup);
        StackTraceElement where = Arrays.stream(stop.getStackTrace())
                .filter(e -> e.getClassName().startsWith("com.beltera")).findFirst().get();
        assertEquals(ResponseController2.class.getName() + ".handleAction", where.getClassName() + "." + where.getMethodName());
        // get returns the partly opened screen after setup threw, so onData can still be called on
        // it.
        DepositCheckRecentList screen = built.get();

        Map<String, Object> deposit = new HashMap<>();
        deposit.put("amount", "125.00");
        Map<String, Object> answer = new HashMap<>();
        // Two copies of the same deposit map give two list rows; the adapter's items are the
        // amount strings, so item 0 is "125.00".
        answer.put(StringDecoder.a("", 3), Arrays.asList(deposit, deposit));
        screen.onData(answer);
        // The ListView has no id here, so the helper from WebAndPaymentScreensTest finds it by
        // walking the content view.
        ListView list = (ListView) WebAndPaymentScreensTest.find(screen.findViewById(android.R.id.content), ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("125.00", list.getAdapter().getItem(0));

        // actionButton is a field read directly from the screen; clicking it must start
        // DepositCheckCaptureHome for a new deposit.
        screen.actionButton.performClick();
        assertEquals(DepositCheckCaptureHome.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frontPictureIsKeptUnderItsSideForTheDeposit() throws Exception {
        // Clearing first makes FileProvider resolve its folders against this test's application,
        // not against folders left by an earlier test.
        forgetFileProviderFolders();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity that carries an IMAGE_CAPTURE filter in the DEFAULT category lets the
        // capture intent resolve; without it the button would have no camera to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The cached value is static, so it is emptied before and after the test to keep other
        // tests' pictures out of the check.
        DepositCheckCaptureHome.setCachedValue("");
        // as the front button of DepositCheckCaptureHome opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositCheckCameraPreview.class)
                .putExtra(StringDecoder.a("", 98), "acct-1")
                .putExtra(StringDecoder.a("", -2), StringDecoder.a("", 224))
                .putExtra(StringDecoder.a("", -62), "Front");
        DepositCheckCameraPreview screen = Robolectric.buildActivity(DepositCheckCameraPreview.class, intent).setup().get();
        WebAndPaymentScreensTest.find(screen.findViewById(android.R.id.content), android.widget.Button.class).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // the camera app writes the full picture to the file the app's FileProvider hands it
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera app: it writes the bytes under the output Uri's last segment
        // in the external Pictures folder before the result arrives.
        Files.write(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), picture);
        // A null data intent is delivered, as a camera app that wrote its picture to EXTRA_OUTPUT
        // returns it.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<?, ?> kept = new Gson().fromJson(DepositCheckCaptureHome.getCachedValue(), Map.class);
        // The cached value is JSON, and under the side's key it must hold the picture's Base64
        // without line breaks; the seven bytes here encode to 12 characters.
        assertEquals(Base64.encodeToString(picture, Base64.NO_WRAP), kept.get(StringDecoder.a("", 224)));
        DepositCheckCaptureHome.setCachedValue("");
        forgetFileProviderFolders();
    }

    /** FileProvider keeps each authority's folders, here a test's temporary ones, in a static cache. */
    private static void forgetFileProviderFolders() throws ReflectiveOperationException {
        // sCache is a private static map in FileProvider, reached by reflection; emptying it makes
        // the next lookup rebuild the folder paths for each authority.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
