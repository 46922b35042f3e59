/*
 * Drives the order form end to end against the server: log in, open the in-progress order list,
 * fill customer, code, date and product lines through the line dialog, submit, then check the list
 * and a fresh form. A second test walks the form's refusals one by one and finally asks the server
 * that nothing was stored.
 */
package com.example.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solo.api.RestApi;
import com.example.solo.fragment.FragmentInProgressOrders;
import com.example.solo.model.ModelOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddOrderTest extends AppHarness {
    /**
     * The spinner text for product 1011, model Roma, color 101, as Util builds it; lines are
     * picked by this exact text.
     */
    final String ROMA = Util.getProductName(1011, "Roma", 101, RuntimeEnvironment.getApplication());

    /**
     * Sets the text directly, without key events.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the product line form; the count and price fields show what they offer first. */
    static String[] addLine(AddOrderActivity activity, String product, String count, String price) throws InterruptedException {
        // The line dialog opens from add_btn and is taken as the latest dialog shown.
        activity.findViewById(R.id.add_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText countField = dialog.findViewById(R.id.line_count), priceField = dialog.findViewById(R.id.line_price);
        // Read before typing, so the return value shows what the form offers on its own: 1 for a
        // first count, and the last line's count and price later.
        String[] offered = {countField.getText().toString(), priceField.getText().toString()};
        // A null product keeps whatever the dialog already has chosen.
        if (product != null)
            select(dialog.findViewById(R.id.line_product), product);
        countField.setText(count);
        priceField.setText(price);
        // A refused line leaves its dialog open for the caller to dismiss, as the refusal test
        // does.
        dialog.findViewById(R.id.line_add).performClick();
        return offered;
    }

    @Test
    public void submitsOrderWithTwoLines() throws Exception {
        MainActivity main = login("root", "root123");
        main.findViewById(R.id.order_btn).performClick();
        // The order button only starts an intent; the list activity is built from it by hand.
        ActivityController<OrderListActivity> orders = Robolectric.buildActivity(OrderListActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
        // The list lives in the in-progress orders tab; the test waits until its adapter is set.
        RecyclerView recycler = OrdersTest.tab(orders.get(), FragmentInProgressOrders.class).findViewById(R.id.orders_recycler);
        waitFor(() -> recycler.getAdapter() != null);
        AddOrderActivity add = click(orders.get(), R.id.floating_action_button);

        select(add.findViewById(R.id.spinner_customer), "Karimi");
        type(add, R.id.code, "X1");
        // The date is typed in Persian digits; the row check below finds the same day as
        // 1403-03-01.
        type(add, R.id.date, "۱۴۰۳-۰۳-۰۱");
        // The first line offers a count of 1; its count ۲ at price 1500 makes 3000.
        assertEquals("1", addLine(add, ROMA, "۲", "1500")[0]);
        assertEquals(2, addLine(add, Util.getProductName(4022, "Tabriz", 202, app), "3", "200").length);
        // 3000 plus 3 × 200 = 600 makes a total of 3600.
        assertEquals(Util.formattedPrice(3600), ((TextView) add.findViewById(R.id.total_price)).getText().toString());
        assertEquals(2, rows(add.findViewById(R.id.recycler_order_detail)).size());
        add.findViewById(R.id.submit_btn).performClick();
        waitFor(add::isFinishing);

        // The list stays open behind the form, so it is paused and resumed before the new order is
        // expected among its rows.
        orders.pause().resume();
        waitFor(() -> rows(recycler).size() == 1);
        // The row's joined text splits on newlines into exactly two parts, the first naming the
        // customer and the date.
        List<String> row = List.of(rows(recycler).get(0).split("\n"));
        assertTrue(row.get(0).startsWith("Karimi | " + Util.formattedTimeStamp(Util.getTimeStamp("1403-03-01"))));
        assertEquals(2, row.size());

        // A fresh form keeps the last date as typed and offers the last line's count 3 and price
        // 200.
        AddOrderActivity again = Robolectric.buildActivity(AddOrderActivity.class, new Intent()).setup().get();
        assertEquals("۱۴۰۳-۰۳-۰۱", ((EditText) again.findViewById(R.id.date)).getText().toString());
        String[] offered = addLine(again, null, "", "");
        assertEquals("3", offered[0]);
        assertEquals("200", offered[1]);
    }

    @Test
    public void refusesMissingCustomerLineNumberOrDate() throws Exception {
        login("root", "root123");
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class, new Intent()).setup().get();
        // With no customer chosen the submit is refused first; with a customer but no lines, the
        // no-product error follows.
        add.findViewById(R.id.submit_btn).performClick();
        assertEquals(app.getString(R.string.error_no_customer), ShadowToast.getTextOfLatestToast());

        select(add.findViewById(R.id.spinner_customer), "Ahmadi");
        add.findViewById(R.id.submit_btn).performClick();
        assertEquals(app.getString(R.string.error_no_product), ShadowToast.getTextOfLatestToast());

        // A non-numeric count is refused and its dialog is dismissed by hand before a valid line
        // is added.
        addLine(add, ROMA, "two", "100");
        assertEquals(app.getString(R.string.error_number), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        addLine(add, ROMA, "2", "100");
        // Month 13 is refused as a date.
        type(add, R.id.date, "1403-13-01");
        add.findViewById(R.id.submit_btn).performClick();
        assertEquals(app.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());

        // The server holds no in-progress order, so none of the refused submits was stored.
        List<ModelOrder> sent = new RestApi(app).getAllOrders(Util.STATE_ORDER_IN_PROGRESS).blockingFirst();
        assertTrue(sent.isEmpty());
    }
}
