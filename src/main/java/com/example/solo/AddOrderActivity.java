/*
 * Builds one new in-progress order and sends it to the server. onCreate fills the customer spinner
 * through CustomSpinnerAdapter.load, which also fills customers, so spinner position n maps to
 * customers[n - 1]. addLine opens a bottom sheet whose add button appends a ModelSubOrder to
 * lines. The same RowAdapter then shows that line and showTotal sums all lines again. submit
 * checks the customer, the lines and the date in that order, then posts the order with its lines
 * as JSON; on success it sets FragmentInProgressOrders.doUpdate and closes. The last date, count
 * and price are saved through Util.shp and offered again next time.
 */
package com.example.solo;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.adapter.OrdersAdapter;
import com.example.solo.adapter.RowAdapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityAddOrderBinding;
import com.example.solo.fragment.FragmentInProgressOrders;
import com.example.solo.model.ModelCustomer;
import com.example.solo.model.ModelSubOrder;
import com.example.solo.model.ProductModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** Makes a new in-progress order: a customer, a code, a date, a description and product lines. */
public class AddOrderActivity extends AppCompatActivity {
    ActivityAddOrderBinding binding;
    /**
     * Filled by CustomSpinnerAdapter.load; each index is the spinner position minus one, since
     * position 0 is the prompt.
     */
    List<ModelCustomer> customers = new ArrayList<>();
    /**
     * Shared by linesAdapter, showTotal and submit; rows are only appended, and each append is
     * announced to linesAdapter.
     */
    List<ModelSubOrder> lines = new ArrayList<>();
    RowAdapter<ModelSubOrder> linesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Prefills the date saved at the last submit that passed validation.
        binding.date.setText(Util.getShp(this, Util.KEY_DATE_IN_ADD_ORDER));
        CustomSpinnerAdapter.load(this, new RestApi(this).getAllCustomers(), binding.spinnerCustomer,
                getString(R.string.select_customer), ModelCustomer::getCustomer_name, customers, binding.animationView);

        // Each row's text comes from OrdersAdapter.lineText, so lines read the same here as in the
        // order lists.
        linesAdapter = new RowAdapter<ModelSubOrder>(lines, this) {
            @Override
            protected String text(ModelSubOrder item) {
                return OrdersAdapter.lineText(item, context);
            }
        };
        binding.recyclerOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerOrderDetail.setAdapter(linesAdapter);
        // Shows the total of the still-empty list before any line is added.
        showTotal();

        binding.addBtn.setOnClickListener(view -> addLine());
        binding.submitBtn.setOnClickListener(view -> submit());
    }

    /** A form for one product line, with the last count and price offered again. */
    private void addLine() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_order_line);
        dialog.show();
        Spinner productSpinner = dialog.findViewById(R.id.line_product);
        EditText count = dialog.findViewById(R.id.line_count);
        EditText price = dialog.findViewById(R.id.line_price);
        // Offers the count and price saved by the last accepted line.
        count.setText(Util.getShp(this, Util.KEY_COUNT_IN_ORDER));
        price.setText(Util.getShp(this, Util.KEY_PRICE_IN_ORDER));
        // A fresh list for each dialog, filled by load, so position n of productSpinner is
        // products[n - 1].
        List<ProductModel> products = new ArrayList<>();
        CustomSpinnerAdapter.load(this, new RestApi(this).getAllProducts(), productSpinner, getString(R.string.select_product),
                product -> Util.getProductName(product.getProduct_code(), product.getModel_name(), product.getColor_code(), this),
                products, binding.animationView);

        dialog.findViewById(R.id.line_add).setOnClickListener(view -> {
            // Both fields go through convertPersianToEnglish before the integer check, so the
            // check and parseInt see the same text.
            String countText = Util.convertPersianToEnglish(count.getText().toString());
            String priceText = Util.convertPersianToEnglish(price.getText().toString());
            int position = productSpinner.getSelectedItemPosition();
            // Position 0 is the prompt, so anything below 1 means no product was chosen.
            if (position < 1) {
                Toast.makeText(this, getString(R.string.select_product), Toast.LENGTH_LONG).show();
            } else if (!Util.isInteger(countText) || !Util.isInteger(priceText)) {
                Toast.makeText(this, getString(R.string.error_number), Toast.LENGTH_LONG).show();
            } else {
                // Only values that passed the checks are saved for the next dialog.
                Util.shp(this, Util.KEY_COUNT_IN_ORDER, countText);
                Util.shp(this, Util.KEY_PRICE_IN_ORDER, priceText);
                // position - 1 skips the prompt; for example, the third spinner entry, position 2,
                // is products[1].
                lines.add(new ModelSubOrder(products.get(position - 1), Integer.parseInt(countText), Integer.parseInt(priceText)));
                // Only the new last row is announced, so existing rows are not rebound.
                linesAdapter.notifyItemInserted(lines.size() - 1);
                showTotal();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sums count times price over every line and shows it; for example, 3 at 1000 and 2 at 500
     * give 4000. It runs once at start and after each added line.
     */
    private void showTotal() {
        long total = 0;
        for (ModelSubOrder line : lines)
            total += line.getCount() * line.getPrice();
        binding.totalPrice.setText(Util.formattedPrice(total));
    }

    /**
     * Only the first failing check is shown: no customer, then no lines, then an unreadable date.
     * An empty date is not an error and is sent as the current time.
     */
    private void submit() {
        int position = binding.spinnerCustomer.getSelectedItemPosition();
        String date = binding.date.getText().toString().trim();
        long timestamp = Util.getTimeStamp(date);
        // Zero stands for no error, since Android never gives a resource id of 0.
        int error = position < 1 ? R.string.error_no_customer : lines.isEmpty() ? R.string.error_no_product
                : timestamp == Util.TIMESTAMP_ERROR ? R.string.error_date : 0;
        if (error != 0) {
            Toast.makeText(this, getString(error), Toast.LENGTH_LONG).show();
            return;
        }
        // The date is saved once validation passes, before the server answers.
        Util.shp(this, Util.KEY_DATE_IN_ADD_ORDER, date);
        // The lines travel as one JSON array that Gson builds from the ModelSubOrder objects.
        new RestApi(this).addOrder(customers.get(position - 1).getCustomer_code(), binding.code.getText().toString(),
                        timestamp == Util.TIMESTAMP_EMPTY ? System.currentTimeMillis() : timestamp,
                        binding.description.getText().toString(), new Gson().toJson(lines))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Sets the fragment's static flag, then closes; on failure a toast shows and
                    // the form stays filled for another try.
                    FragmentInProgressOrders.doUpdate = true;
                    finish();
                }, throwable -> Toast.makeText(this, getString(R.string.error_in_receive), Toast.LENGTH_LONG).show());
    }
}
