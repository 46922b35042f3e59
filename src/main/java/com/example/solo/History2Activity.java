/*
 * Shows a history list loaded from the server, lets the user narrow it with a filter bottom sheet,
 * and lets the user reorder it with a sort bottom sheet. The history arrives once in onCreate into
 * list. The filter sheet fills its model and color spinners from two more requests, keeps each
 * spinner choice in the selected_* fields, and builds filter_list from list when its button is
 * pressed. The sort sheet orders filter_list, or list itself while no filter is active, and the
 * chip's close icon shows list again. Visibility of chip4 is the shared flag that says a filter
 * result is on screen, and each change swaps in a new History2Adapter and refreshes the total.
 */
package com.example.solo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.adapter.CustomSpinnerAdapter;
import com.example.solo.adapter.History2Adapter;
import com.example.solo.api.RestApi;
import com.example.solo.databinding.ActivityHistory2Binding;
import com.example.solo.databinding.DialogueFilterBinding;
import com.example.solo.databinding.DialogueSortBinding;
import com.example.solo.model.History2Model;
import com.example.solo.model.ModelColor;
import com.example.solo.model.ModelCustomer;
import com.example.solo.model.ModelModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class History2Activity extends AppCompatActivity {
    ActivityHistory2Binding binding;
    History2Adapter adapter;
    /**
     * list holds every history received from the server. filter_list holds whatever the last
     * filter or sort put on screen, and after a sort with no filter active it is the same object
     * as list.
     */
    List<History2Model> list, filter_list;
    List<ModelModel> models;
    List<ModelColor> colors;
    List<ModelCustomer> customers;
    String selected_model_name;
    /**
     * In the selected_* fields, an empty model name or a value of -1 means "any" to the filter
     * predicate. selected_sort is 0 for no order, 1 for newest first and 2 for oldest first.
     */
    int selected_color_code, selected_grade, selected_shine, selected_sort;

    public History2Activity() {
        // list is created here, not in onCreate, so it already exists when the history request's
        // callback adds to it.
        list = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistory2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The shimmer runs until the history request either succeeds or fails; both callbacks stop
        // and hide it.
        binding.shimmerLayout.startShimmer();

        filter_list = new ArrayList<>();
        TextView total_count = binding.filterInclude.total;

        new RestApi(this).getHistory2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(historyModels -> {
                            list.addAll(historyModels);
                            // The adapter and layout manager are set only on success, so after a
                            // failed request the recycler has no adapter, and a filter run on the
                            // empty list yields an empty result.
                            adapter = new History2Adapter(list, this);
                            binding.historyRecycler.setAdapter(adapter);
                            binding.historyRecycler.setLayoutManager(new LinearLayoutManager(this));

                            binding.shimmerLayout.stopShimmer();
                            binding.shimmerLayout.setVisibility(View.GONE);

                            // The arguments are the same empty string and -1 values this activity
                            // uses to mean "nothing selected".
                            total_count.setText(Util.formattedNumber(adapter.getTotalCount("", -1, -1, -1)));
                        },
                        throwable -> {
                            Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show();
                            binding.shimmerLayout.stopShimmer();
                            binding.shimmerLayout.setVisibility(View.GONE);
                        });

        // Each opening builds a new sheet and resets the selections, so earlier filter choices are
        // not remembered and each spinner starts at its placeholder.
        binding.filterInclude.imageView.setOnClickListener(view -> {
            BottomSheetDialog dialog = new BottomSheetDialog(History2Activity.this);
            DialogueFilterBinding filterBinding = DialogueFilterBinding.inflate(getLayoutInflater());
            dialog.setContentView(filterBinding.getRoot());
            dialog.show();
            new Util().handleFilterWidgets(filterBinding, this);

            LottieAnimationView model_animationView = filterBinding.includeSpinnerModel.animationView;
            Spinner spinnerModel = filterBinding.includeSpinnerModel.filterSpinner;

            LottieAnimationView color_animationView = filterBinding.includeSpinnerColor.animationView;
            Spinner spinnerColor = filterBinding.includeSpinnerColor.filterSpinner;

            Spinner spinnerGrade = filterBinding.includeSpinnerGrade.filterSpinner;
            Spinner spinnerShine = filterBinding.includeSpinnerShine.filterSpinner;

            EditText editTextFirstDate = filterBinding.includeEdittextFirstDate.filterFirstDate;
            EditText editTextSecondDate = filterBinding.includeEdittextSecondDate.filterFirstDate;

            Button button = filterBinding.button;

            RestApi restApi = new RestApi(this);
            // These lists are recreated on every opening, so the color listener below always
            // indexes the colors fetched for the current sheet.
            models = new ArrayList<>();
            colors = new ArrayList<>();
            customers = new ArrayList<>();

            restApi.getAllModels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(modelModels -> {
                                model_animationView.cancelAnimation();
                                model_animationView.setVisibility(View.INVISIBLE);

                                models.addAll(modelModels);
                                ArrayList<String> model_names = new ArrayList<>();
                                model_names.add(getString(R.string.select_model));
                                // Because the prompt sits at position 0, spinner position i
                                // corresponds to models index i - 1.
                                for (ModelModel model : models) model_names.add(model.getName());

                                spinnerModel.setAdapter(new CustomSpinnerAdapter(this, model_names));
                            },
                            throwable -> {
                                Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show();
                                model_animationView.cancelAnimation();
                                model_animationView.setVisibility(View.INVISIBLE);
                            });

            restApi.getAllColors().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(colorModels -> {
                                color_animationView.cancelAnimation();
                                color_animationView.setVisibility(View.INVISIBLE);

                                colors.addAll(colorModels);
                                ArrayList<String> color_names = new ArrayList<>();
                                color_names.add(getString(R.string.select_color));
                                // The spinner shows formatted codes, but the listener maps the
                                // chosen position back to colors rather than parsing the displayed
                                // text.
                                for (ModelColor color : colors)
                                    color_names.add(Util.formattedNumber(color.getCode()));

                                spinnerColor.setAdapter(new CustomSpinnerAdapter(this, color_names));
                            },
                            throwable -> {
                                Toast.makeText(getApplicationContext(), getString(R.string.error_in_receive), Toast.LENGTH_LONG).show();
                                color_animationView.cancelAnimation();
                                color_animationView.setVisibility(View.INVISIBLE);
                            });

            // The grade and shine choices are fixed strings; the listeners turn the chosen text
            // back into Util constants by comparing it with the same string resources.
            ArrayList<String> grades = new ArrayList<>();
            grades.add(getString(R.string.select_grade));
            grades.add(getString(R.string.grade1));
            grades.add(getString(R.string.grade2));
            grades.add(getString(R.string.grade3));
            spinnerGrade.setAdapter(new CustomSpinnerAdapter(this, grades));

            ArrayList<String> shines = new ArrayList<>();
            shines.add(getString(R.string.select_shine));
            shines.add(getString(R.string.shine));
            shines.add(getString(R.string.matte));
            spinnerShine.setAdapter(new CustomSpinnerAdapter(this, shines));

            // These sentinels make a fresh sheet match every product until a spinner choice
            // changes them.
            selected_model_name = "";

            selected_color_code = -1;
            selected_grade = -1;
            selected_shine = -1;

            spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the placeholder prompt; choosing it clears the selection.
                    if (i > 0) {
                        // The model is matched by its displayed name with equals, so a product
                        // matches only if its model name is exactly the same string.
                        selected_model_name = (String) adapterView.getItemAtPosition(i);
                    } else selected_model_name = "";
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i > 0) {
                        // For example, choosing position 3 reads colors.get(2), the third fetched
                        // color, and stores its code.
                        selected_color_code = colors.get(i - 1).getCode();
                    } else selected_color_code = -1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spinnerGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i > 0) {
                        String grade = (String) adapterView.getItemAtPosition(i);
                        // If the text matches none of the three grade strings, selected_grade
                        // keeps its earlier value.
                        if (grade.equals(getString(R.string.grade1))) selected_grade = Util.GRADE_1;
                        else if (grade.equals(getString(R.string.grade2))) selected_grade = Util.GRADE_2;
                        else if (grade.equals(getString(R.string.grade3))) selected_grade = Util.GRADE_3;
                    } else selected_grade = -1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spinnerShine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i > 0) {
                        String shine = (String) adapterView.getItemAtPosition(i);
                        if (shine.equals(getString(R.string.shine))) selected_shine = Util.SHINE;
                        else if (shine.equals(getString(R.string.matte))) selected_shine = Util.MATTE;
                    } else selected_shine = -1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            button.setOnClickListener(view1 -> {
                // A new list is created instead of clearing the old one, because after a sort
                // filter_list may be list itself, and clearing it would empty the full history.
                filter_list = new ArrayList<>();
                // The first date is an inclusive lower bound and the second an exclusive upper
                // bound, both compared with the history's timestamp.
                long first_timestamp = Util.formatStringDateToTimestamp(editTextFirstDate.getText().toString(), true);
                long second_timestamp = Util.formatStringDateToTimestamp(editTextSecondDate.getText().toString(), false);

                // Filtering always starts from the full list and keeps its current order, so the
                // result follows any sort already applied to list, not the previous filter result.
                for (History2Model history : list) {
                    List<History2Model.Product> filter_products = new ArrayList<>();
                    for (History2Model.Product product : history.getProducts()) {
                        // a second timestamp of 0 means no upper date bound
                        boolean can_add = (selected_model_name.isEmpty() || product.getModel_name().equals(selected_model_name)) &&
                                (selected_color_code == -1 || product.getColor_code() == selected_color_code) &&
                                (selected_grade == -1 || Util.getGrade(product.getProduct_code()) == selected_grade) &&
                                (selected_shine == -1 || Util.getShine(product.getProduct_code()) == selected_shine) &&
                                (history.getTimestamp() >= first_timestamp &&
                                        (second_timestamp == 0 || (second_timestamp > 0 && history.getTimestamp() < second_timestamp)));

                        if (can_add) filter_products.add(product);
                    }
                    // Histories left with no matching product are dropped. Kept ones are copied
                    // with only their products and timestamp set, so list itself is not changed.
                    if (!filter_products.isEmpty()) {
                        History2Model filter_history = new History2Model();
                        filter_history.setProducts(filter_products);
                        filter_history.setTimestamp(history.getTimestamp());
                        filter_list.add(filter_history);
                    }
                }

                // Showing the chip marks a filter result as on screen; the sort button and the
                // chip's close icon both read this flag.
                binding.filterInclude.chip4.setVisibility(View.VISIBLE);
                adapter = new History2Adapter(filter_list, this);
                binding.historyRecycler.setAdapter(adapter);
                dialog.cancel();
                total_count.setText(Util.formattedNumber(adapter.getTotalCount("", -1, -1, -1)));
            });
        });

        binding.filterInclude.imageViewSort.setOnClickListener(view -> {
            BottomSheetDialog dialog = new BottomSheetDialog(History2Activity.this);
            DialogueSortBinding sortBinding = DialogueSortBinding.inflate(getLayoutInflater());
            dialog.setContentView(sortBinding.getRoot());
            dialog.show();

            Spinner spinnerSort = sortBinding.includeSpinnerSort.filterSpinner;
            Button button = sortBinding.button;

            ArrayList<String> sorts = new ArrayList<>();
            sorts.add(getString(R.string.sort));
            sorts.add(getString(R.string.sort_new_to_old));
            sorts.add(getString(R.string.sort_old_to_new));
            spinnerSort.setAdapter(new CustomSpinnerAdapter(this, sorts));

            // Sorting starts with no order. The listener ignores the placeholder, so picking it
            // after a real choice keeps that earlier choice for this sheet.
            selected_sort = 0;

            spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long l) {
                    if (selected > 0) {
                        selected_sort = selected;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            button.setOnClickListener(view1 -> {
                // While no filter is shown (the chip is hidden), the sort works on the full list
                // itself, so sorting reorders the list that clearing a filter shows again, and
                // afterwards filter_list and list are the same object.
                if (binding.filterInclude.chip4.getVisibility() != View.VISIBLE) filter_list = list;
                if (selected_sort == 1) {
                    // Reversing the ascending comparator puts the largest timestamp first, so
                    // timestamps 5, 9, 7 become 9, 7, 5. With selected_sort still 0, neither
                    // branch runs and the list keeps its order.
                    filter_list.sort(Comparator.comparingLong(History2Model::getTimestamp).reversed());
                } else if (selected_sort == 2) {
                    filter_list.sort(Comparator.comparingLong(History2Model::getTimestamp));
                }
                // A new adapter is built over the reordered list rather than notifying the old
                // one.
                adapter = new History2Adapter(filter_list, this);
                binding.historyRecycler.setAdapter(adapter);
                dialog.cancel();
                total_count.setText(Util.formattedNumber(adapter.getTotalCount("", -1, -1, -1)));
            });
        });

        // Rebuilds the adapter from the full list; with the chip hidden, a later sort works on the
        // full list.
        binding.filterInclude.chip4.setOnCloseIconClickListener(v -> {
            // If a sort ran while no filter was active, list is already reordered, so the restored
            // view keeps that order.
            adapter = new History2Adapter(list, this);
            binding.historyRecycler.setAdapter(adapter);
            // Hiding the chip clears the filter flag read by the sort button.
            binding.filterInclude.chip4.setVisibility(View.GONE);
            total_count.setText(Util.formattedNumber(adapter.getTotalCount("", -1, -1, -1)));
        });
    }
}
