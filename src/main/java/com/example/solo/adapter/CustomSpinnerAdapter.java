/*
 * Wraps a list of strings in an ArrayAdapter that uses the platform's simple spinner item and
 * dropdown layouts. load fetches a list on an IO thread, handles it on the main thread, and builds
 * the adapter with the prompt in front. The caller's items list and the spinner entries stay one
 * apart, because position 0 is the prompt. A failure shows a receive-error toast and sets no
 * adapter.
 */
package com.example.solo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    public CustomSpinnerAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Adds what the server sends to items and lists their names in the spinner after the prompt,
     * so position n is items[n - 1]; the animation plays until the answer comes.
     */
    public static <T> void load(Context context, Observable<List<T>> source, Spinner spinner, String prompt,
                                Function<T, String> name, List<T> items, LottieAnimationView animation) {
        // The animation is stopped and hidden in doFinally, so it also ends on error.
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    animation.cancelAnimation();
                    animation.setVisibility(View.INVISIBLE);
                })
                .subscribe(listIn -> {
                    // items gets the same objects in the same order as the names, which keeps the
                    // position-minus-one mapping.
                    items.addAll(listIn);
                    List<String> names = new ArrayList<>();
                    names.add(prompt);
                    for (T item : listIn)
                        names.add(name.apply(item));
                    spinner.setAdapter(new CustomSpinnerAdapter(context, names));
                }, throwable -> Toast.makeText(context, context.getString(R.string.error_in_receive), Toast.LENGTH_LONG).show());
    }
}
