/*
 * Shows a confirmation dialog whose message is chosen by the type's ordinal. Either button reports
 * back to the listener with the position and type the dialog was built with. Neither button
 * dismisses the dialog in this code, and the clicked view is all that tells the listener which one
 * was pressed.
 */
package com.example.solo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.solo.R;
import com.example.solo.Util;

/** Asks before an action; both buttons hand the clicked view, the position and the type to the listener. */
public class CustomDialogClass extends Dialog {

    public interface OnDialogButtonClickListener {
        void onButtonClick(View view, int pos, Util.DialogueType type);
    }

    private final int pos;
    private final Util.DialogueType type;
    private final OnDialogButtonClickListener listener;

    public CustomDialogClass(Context context, int pos, Util.DialogueType type, OnDialogButtonClickListener listener) {
        super(context);
        this.pos = pos;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogue);
        TextView message = findViewById(R.id.dialogue_message);
        // The message array is indexed by the enum's ordinal, so it needs an entry for every
        // constant in the same order; adding or reordering constants shifts which message shows.
        message.setText(getContext().getResources().getStringArray(R.array.dialogue_messages)[type.ordinal()]);
        findViewById(R.id.dialogue_ok).setOnClickListener(view -> listener.onButtonClick(view, pos, type));
        findViewById(R.id.dialogue_cancel).setOnClickListener(view -> listener.onButtonClick(view, pos, type));
    }
}
