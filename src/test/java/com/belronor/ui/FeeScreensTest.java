/*
 * Drives the parent's fee list, fee selection and payment flow, and the admin's fee totals and
 * defaulter list, under Robolectric. Each test logs in first, then checks screen text and the
 * records in standIn.server. rows and text are borrowed from LibraryScreensTest: rows takes a list
 * and a row count, and the returned list is then read by child index. Two tests recreate an
 * activity while a dialog is open, checking that the dialog is not restored and can be opened
 * again. The payment test goes from the fee list to the next screen and then to a web view, whose
 * client is called by hand with the gateway's success URL.
 */
package com.belronor.ui;

import static com.belronor.ui.LibraryScreensTest.rows;
import static com.belronor.ui.LibraryScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;
import com.belronor.StandIn;
import com.belronor.dialog.PaymentDialog;
import com.belronor.dialog.ScheduleDialog;
import com.belronor.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeScreensTest {
    private StandIn standIn;
    /**
     * Read when the test instance is created, which happens inside the runner's Robolectric
     * environment.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aParentSeesPaidAndDueFees() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        FeeDetailsActivity activity = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        // rows waits for two rows: a paid receipt first, then a due schedule. The summary shows
        // the due total with the rupee sign and two decimals.
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 2);
        assertEquals("Receipt No: 501", text(list.getChildAt(0), R.id.txtRecieptNo));
        assertEquals("Schedule :Term 2", text(list.getChildAt(1), R.id.txtSechudle));
        assertEquals("Total due: ₹ 12000.00", ((TextView) activity.findViewById(R.id.txtSummary)).getText().toString());
    }

    @Test
    public void payingAFeeRunsToTheGatewayAndTheFeeStaysDue() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        FeePaymentActivity activity = Robolectric.buildActivity(FeePaymentActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recyclerView), 1);
        activity.findViewById(R.id.btnAction).performClick();
        // Idling the main looper lets the toast for an empty selection be posted before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select a fee to pay.", ShadowToast.getTextOfLatestToast());

        // Ticking the only fee's box selects it. The next screen's start is then waited for rather
        // than read at once.
        list.getChildAt(0).findViewById(R.id.chkFeePayemnt).performClick();
        activity.findViewById(R.id.btnAction).performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeePaymentNextActivity.class.getName(), next.getComponent().getClassName());
        // The amount passed on equals the selected fee, 12000.0, compared within 0.001.
        assertEquals(12000.0, next.getDoubleExtra("radicalseedsteachers.intent.extra.amount", 0), 0.001);

        // The payment screen's Intent is built here rather than clicked through. It carries the
        // receipt extra taken from the next screen, with empty email and contact strings.
        Intent payIntent = new Intent(context, PayUMoneyActivity.class)
                .putExtra("radicalseedsteachers.intent.extra.name", "Riya Das")
                .putExtra(AppUtils.extraEmail, "")
                .putExtra("radicalseedsteachers.intent.extra.amount", 12000.0)
                .putExtra(AppUtils.extraContact, "")
                .putExtra("radicalseedsteachers.intent.extra.recipet", next.getStringExtra("radicalseedsteachers.intent.extra.recipet"));
        PayUMoneyActivity payU = Robolectric.buildActivity(PayUMoneyActivity.class, payIntent).setup().get();
        WebView web = payU.findViewById(R.id.web);
        // The client is waited for because it is set only once loading begins. The page comes from
        // data, through either loadDataWithBaseURL or loadData.
        StandIn.waitFor(() -> shadowOf(web).getWebViewClient() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL() != null || shadowOf(web).getLastLoadData() != null);
        // Opening the payment screen adds a FeePayments record with status Initiated. This same
        // JsonObject is read again below, so a later change to its Status shows up in place.
        JsonObject transaction = standIn.server.list("FeePayments").get(0).getAsJsonObject();
        assertEquals("Initiated", transaction.get("Status").getAsString());

        // the gateway's result page
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads nothing by itself, so onPageFinished is called by hand with
        // the success URL to stand for the gateway's result.
        client.onPageFinished(web, "https://test.payumoney.com/mobileapp/payumoney/success.php");
        // The transaction turns to Success. Receipt 502 still stays unpaid, the toast says the fee
        // is still due, and the screen stays open.
        StandIn.waitFor(() -> transaction.get("Status").getAsString().equals("Success"));
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("still due"));
        assertFalse(payU.isFinishing());
        assertFalse(standIn.server.find("Fees", "ReceiptNo", "502").get("IsPaid").getAsBoolean());
    }

    @Test
    public void theScheduleFilterOpenWhenTheFeesRotateClosesAndOpensAgain() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        ActivityController<FeePaymentActivity> controller = Robolectric.buildActivity(FeePaymentActivity.class).setup();
        rows(controller.get().findViewById(R.id.recyclerView), 1);
        // Clicking the summary opens the ScheduleDialog. recreate() then rebuilds the activity as
        // a rotation would.
        controller.get().findViewById(R.id.txtSummary).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FeePaymentActivity activity = controller.get();
        // After recreation no ScheduleDialog fragment exists. The fee rows are awaited again
        // before a second click opens it anew.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScheduleDialog));
        rows(activity.findViewById(R.id.recyclerView), 1);
        activity.findViewById(R.id.txtSummary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScheduleDialog));
    }

    @Test
    public void theAdminSeesTheFeeFigures() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.txtSummary);
        StandIn.waitFor(() -> summary.getText().length() > 0);
        // Due 23000.00 is the total 35000.00 less the 12000.00 collected, each figure on its own
        // line.
        assertEquals("Total Fee: ₹ 35000.00\nCollected: ₹ 12000.00\nDue: ₹ 23000.00", summary.getText().toString());
    }

    @Test
    public void defaultersAreListedAndNotified() throws Exception {
        standIn.loginStaff(context, "MRIS_admin", "admin123");
        DefaulterActivity activity = Robolectric.buildActivity(DefaulterActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.txtSummary);
        StandIn.waitFor(() -> summary.getText().length() > 0);
        // Each defaulter takes one line: name, id in brackets, then the amount due.
        assertEquals("Riya Das (A101): ₹ 12000.00\nKabir Mehta (A103): ₹ 11000.00", summary.getText().toString());
        activity.findViewById(R.id.btnAction).performClick();
        StandIn.waitFor(() -> "Reminder sent to the defaulters.".equals(ShadowToast.getTextOfLatestToast()));
        // Sending the reminder once adds exactly one DefaulterNotices record.
        assertEquals(1, standIn.server.list("DefaulterNotices").size());
    }

    @Test
    public void thePaymentDialogOpenWhenThePaymentConfirmationRotatesClosesAndOpensAgain() throws Exception {
        standIn.loginParent(context, "9000000101", "parent123", 301);
        FeePaymentActivity fees = Robolectric.buildActivity(FeePaymentActivity.class).setup().get();
        rows(fees.findViewById(R.id.recyclerView), 1).getChildAt(0).findViewById(R.id.chkFeePayemnt).performClick();
        fees.findViewById(R.id.btnAction).performClick();
        StandIn.waitFor(() -> shadowOf(fees).peekNextStartedActivity() != null);
        ActivityController<FeePaymentNextActivity> controller = Robolectric.buildActivity(FeePaymentNextActivity.class,
                shadowOf(fees).getNextStartedActivity()).setup();
        // Confirming the payment opens the PaymentDialog. The activity is then recreated while the
        // dialog is open.
        controller.get().findViewById(R.id.btnAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FeePaymentNextActivity activity = controller.get();
        // After recreation no PaymentDialog fragment exists, and clicking the action button shows
        // it again.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentDialog));
        activity.findViewById(R.id.btnAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentDialog));
    }
}
