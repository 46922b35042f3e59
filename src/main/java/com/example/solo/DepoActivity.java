/*
 * Lets the user pick a product by model, color, grade and shine, see its depot count, and record a
 * stock movement for it. The "type" extra, read once in onCreate, sets the mode. Allocation mode
 * hides the import and export switches and loads in-progress orders into a spinner; the other mode
 * hides the order spinner. Model, color and order spinners are filled by CustomSpinnerAdapter.load
 * into the matching lists, and the product list is fetched on its own. product() matches the
 * spinner choices against that list. After a successful submit the product list is fetched again
 * and the count is shown from the new data.
 */
package com.example.solo;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityDepoBinding;
import com.example.solo.model.ModelColor;
import com.example.solo.model.ModelModel;
import com.example.solo.model.ModelOrder;
import com.example.solo.model.ProductModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Records depot stock by the "type" extra: in "import" mode an import or an export of a product,
 * in "allocation" mode standby stock of a product for an in-progress order.
 */
public class DepoActivity extends AppCompatActivity {
    ActivityDepoBinding binding;
    boolean allocation;
    List<ModelModel> models = new ArrayList<>();
    List<ModelColor> colors = new ArrayList<>();
    List<ModelOrder> orders = new ArrayList<>();
    List<ProductModel> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDepoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any type other than "allocation", including a missing extra, gives import mode.
        allocation = "allocation".equals(getIntent().getStringExtra("type"));
        binding.portTitle.setText(allocation ? R.string.depo_allocation : R.string.depo_import);
        // Prefills the date saved after the last submit that passed its checks.
        binding.date.setText(Util.getShp(this, Util.KEY_DATE_IN_DEPO));

        RestApi api = new RestApi(this);
        CustomSpinnerAdapter.load(this, api.getAllModels(), binding.spinnerModel, getString(R.string.select_model),
                ModelModel::getName, models, binding.animationView);
        CustomSpinnerAdapter.load(this, api.getAllColors(), binding.spinnerColor, getString(R.string.select_color),
                color -> Util.formattedNumber(color.getCode()), colors, binding.animationView);
        // Products are not shown in a spinner; they are kept only for product() to search.
        api.getAllProducts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(products::addAll, throwable -> toast(R.string.error_in_receive));
        if (allocation) {
            binding.switchImportExport.setVisibility(View.GONE);
            binding.switchImport.setVisibility(View.GONE);
            binding.switchExport.setVisibility(View.GONE);
            // Each order entry reads the customer name, the separator, then the order date.
            CustomSpinnerAdapter.load(this, api.getAllOrders(Util.STATE_ORDER_IN_PROGRESS), binding.spinnerOrder, getString(R.string.select_order),
                    order -> order.getCustomer_name() + Util.PRODUCT_NAME_SEPARATOR + Util.formattedTimeStamp(order.getTimestamp()),
                    orders, binding.animationView);
        } else {
            binding.spinnerOrder.setVisibility(View.GONE);
        }

        binding.query.setOnClickListener(view -> showCount());
        binding.stateBtn.setOnClickListener(view -> submit());
    }

    private void toast(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
    }

    /** The product of the chosen model, color, grade and shine, or null after a toast. */
    private ProductModel product() {
        int model = binding.spinnerModel.getSelectedItemPosition();
        int color = binding.spinnerColor.getSelectedItemPosition();
        if (model < 1 || color < 1) {
            toast(model < 1 ? R.string.select_model : R.string.select_color);
            return null;
        }
        // Grade 3 wins when both boxes are checked; with neither checked the grade is 1.
        int grade = binding.checks.checkBoxGrade3.isChecked() ? Util.GRADE_3 : binding.checks.checkBoxGrade.isChecked() ? Util.GRADE_2 : Util.GRADE_1;
        int shine = binding.checks.switchGlossyMatte.isChecked() ? Util.MATTE : Util.SHINE;
        // Linear search for the first product whose model name, color code, and grade and shine
        // read from its product code all match. For example, model position 2 and color position 1
        // are compared with models[1] and colors[0].
        for (ProductModel product : products)
            if (product.getModel_name().equals(models.get(model - 1).getName()) && product.getColor_code() == colors.get(color - 1).getCode()
                    && Util.getGrade(product.getProduct_code()) == grade && Util.getShine(product.getProduct_code()) == shine)
                return product;
        toast(R.string.error_no_product_found);
        return null;
    }

    /**
     * Shows the count held in the last fetched product list, not a fresh server value.
     */
    private void showCount() {
        ProductModel product = product();
        if (product != null)
            binding.currentCount.setText(Util.formattedNumber(product.getCount()));
    }

    /**
     * Checks run in this order: product, count, date, then the order in allocation mode. Each
     * failure shows one toast and stops.
     */
    private void submit() {
        ProductModel product = product();
        if (product == null)
            return;
        String countText = Util.convertPersianToEnglish(binding.count.getText().toString());
        String date = binding.date.getText().toString().trim();
        long timestamp = Util.getTimeStamp(date);
        if (!Util.isInteger(countText)) {
            toast(R.string.error_number);
            return;
        } else if (timestamp == Util.TIMESTAMP_ERROR) {
            toast(R.string.error_date);
            return;
        } else if (timestamp == Util.TIMESTAMP_EMPTY) {
            // An empty date field means now.
            timestamp = System.currentTimeMillis();
        }
        int count = Integer.parseInt(countText);
        RestApi api = new RestApi(this);
        Completable call;
        if (allocation) {
            int position = binding.spinnerOrder.getSelectedItemPosition();
            if (position < 1) {
                toast(R.string.select_order);
                return;
            }
            ModelOrder order = orders.get(position - 1);
            // Util returns the order's new line data from the product code, the product's depot
            // count, the requested count and the order's current lines.
            String subOrders = Util.getUpdatedModelOrder(product.getProduct_code(), product.getCount(), count, order.getModelOrders(), -1, this);
            // Util has shown why when it gives nothing.
            if (subOrders.isEmpty())
                return;
            call = api.allocate(order.getId(), product.getProduct_code(), subOrders, timestamp);
        } else {
            // A checked switch records an export, an unchecked one an import.
            call = api.depo(product.getProduct_code(), count, timestamp,
                    binding.switchImportExport.isChecked() ? Util.STATE_DEPO_EXPORT : Util.STATE_DEPO_IMPORT);
        }
        // Saved only after every check passes, before the server answers.
        Util.shp(this, Util.KEY_DATE_IN_DEPO, date);
        // andThen fetches products only after the movement call completes, so the refreshed count
        // includes it. A failure in either step skips the refresh; an HTTP error status shows as a
        // stock error, and any other failure as a receive error.
        call.andThen(api.getAllProducts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listIn -> {
                    // Clearing and refilling keeps the same list object that product() reads.
                    products.clear();
                    products.addAll(listIn);
                    toast(R.string.done);
                    showCount();
                }, throwable -> toast(throwable instanceof HttpException ? R.string.error_stock : R.string.error_in_receive));
    }
}
