package com.example.solo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the stand-in server and the app from its launcher activity under Robolectric, its host
 * here, and prints what the first screen holds. Run only when asked: mvn test -Dtest=StartApp
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        Activity first = launch();
        System.out.println("Started " + first.getClass().getSimpleName() + " (" + first.getTitle() + "):");
        print(first.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    /**
     * A view that isn't VISIBLE is skipped along with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // getResourceEntryName can't resolve NO_ID, so such views print no id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Buttons and edit texts are TextViews too. An unset hint prints as null.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\" hint \"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
