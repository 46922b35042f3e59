/*
 * Fetches every product once into list and shows it with ProductsAdapter, reusing the history
 * layout with its sort icon and total box hidden. The filter icon opens a bottom sheet. Its model
 * and color spinners load from the server into models and colors, and its grade and shine spinners
 * hold fixed lists; choices update the selected_ fields through onSelect. The sheet's button
 * copies matching products into a new list, shows it, and reveals a chip whose close icon restores
 * the full list. Each opening of the sheet resets every selection to match anything.
 */
package com.example.solo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.adapter.ProductsAdapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityHistoryBinding;
import com.example.solo.databinding.DialogueFilterBinding;
import com.example.solo.databinding.FilterDialogueSpinnerBinding;
import com.example.solo.model.ModelColor;
import com.example.solo.model.ModelModel;
import com.example.solo.model.ProductModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

/** Lists every product with its count in the depot; the filter keeps products by model, color, grade and shine. */
public class StateActivity extends AppCompatActivity {
    ActivityHistoryBinding binding;
    /**
     * The full product list; filtering never changes it, so the chip can always restore it.
     */
    List<ProductModel> list = new ArrayList<>();
    /**
     * Replaced by a fresh list each time the filter opens, so spinner position n maps to models[n
     * - 1] of that opening.
     */
    List<ModelModel> models;
    List<ModelColor> colors;
    String selected_model_name;
    int selected_color_code, selected_grade, selected_shine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.filterInclude.imageViewSort.setVisibility(View.GONE);
        binding.filterInclude.totalBox.setVisibility(View.GONE);
        binding.historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The shimmer stops and hides in doFinally, after success and after error alike.
        binding.shimmerLayout.startShimmer();

        new RestApi(this).getAllProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    binding.shimmerLayout.stopShimmer();
                    binding.shimmerLayout.setVisibility(View.GONE);
                })
                .subscribe(listIn -> {
                    // The adapter is set only once data arrives, so the recycler stays empty until
                    // then.
                    list.addAll(listIn);
                    binding.historyRecycler.setAdapter(new ProductsAdapter(list, this));
                }, e -> Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show());

        binding.filterInclude.imageView.setOnClickListener(view -> {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            DialogueFilterBinding filterBinding = DialogueFilterBinding.inflate(getLayoutInflater());
            dialog.setContentView(filterBinding.getRoot());
            dialog.show();
            new Util().handleFilterWidgets(filterBinding, this);

            RestApi restApi = new RestApi(this);
            models = new ArrayList<>();
            colors = new ArrayList<>();
            CustomSpinnerAdapter.load(this, restApi.getAllModels(), filterBinding.includeSpinnerModel.filterSpinner,
                    getString(R.string.select_model), ModelModel::getName, models, filterBinding.includeSpinnerModel.animationView);
            CustomSpinnerAdapter.load(this, restApi.getAllColors(), filterBinding.includeSpinnerColor.filterSpinner,
                    getString(R.string.select_color), color -> Util.formattedNumber(color.getCode()), colors, filterBinding.includeSpinnerColor.animationView);
            filterBinding.includeSpinnerGrade.filterSpinner.setAdapter(new CustomSpinnerAdapter(this, Arrays.asList(getString(R.string.select_grade),
                    getString(R.string.grade1), getString(R.string.grade2), getString(R.string.grade3))));
            filterBinding.includeSpinnerShine.filterSpinner.setAdapter(new CustomSpinnerAdapter(this, Arrays.asList(getString(R.string.select_shine),
                    getString(R.string.shine), getString(R.string.matte))));

            // Empty and -1 match anything; the spinners' positions after the prompt are the grades
            // 1 to 3 and the shine then the matte, as Util numbers them.
            selected_model_name = "";
            selected_color_code = selected_grade = selected_shine = -1;
            // position - 1 skips the prompt; for example, color position 3 reads colors[2].
            onSelect(filterBinding.includeSpinnerModel, position -> selected_model_name = models.get(position - 1).getName());
            onSelect(filterBinding.includeSpinnerColor, position -> selected_color_code = colors.get(position - 1).getCode());
            onSelect(filterBinding.includeSpinnerGrade, position -> selected_grade = position);
            onSelect(filterBinding.includeSpinnerShine, position -> selected_shine = position);

            filterBinding.button.setOnClickListener(view1 -> {
                // A product passes only if every set field matches. For example, with only grade 2
                // chosen, every grade 2 product of any model, color and shine passes.
                List<ProductModel> filter_list = new ArrayList<>();
                for (ProductModel product : list)
                    if ((selected_model_name.isEmpty() || product.getModel_name().equals(selected_model_name))
                            && (selected_color_code == -1 || product.getColor_code() == selected_color_code)
                            && (selected_grade == -1 || Util.getGrade(product.getProduct_code()) == selected_grade)
                            && (selected_shine == -1 || Util.getShine(product.getProduct_code()) == selected_shine))
                        filter_list.add(product);
                // The chip marks that a filtered list is on screen.
                binding.filterInclude.chip4.setVisibility(View.VISIBLE);
                binding.historyRecycler.setAdapter(new ProductsAdapter(filter_list, this));
                dialog.cancel();
            });
        });

        binding.filterInclude.chip4.setOnCloseIconClickListener(view -> {
            // Closing the chip puts the full list back.
            binding.historyRecycler.setAdapter(new ProductsAdapter(list, this));
            binding.filterInclude.chip4.setVisibility(View.GONE);
        });
    }

    /** Hands a chosen position after the prompt to the consumer. */
    private void onSelect(FilterDialogueSpinnerBinding spinner, IntConsumer consumer) {
        spinner.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt again leaves the previous selection in place.
                if (position > 0)
                    consumer.accept(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
