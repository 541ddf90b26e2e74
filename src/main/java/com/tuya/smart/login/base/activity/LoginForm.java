/*
 * Builds each login screen in code. The constructor sets a vertical LinearLayout as the activity's
 * content, and every helper creates one view, gives it the resource id, appends it to that column
 * and returns it. Views therefore appear top to bottom in the order the activity calls the
 * helpers.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.adapter.ExperienceFeatureAdapter;

/**
 * The plain column of fields and buttons that the login screens show.
 */
final class LoginForm {
    final LinearLayout root;

    LoginForm(Activity activity) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and truncated, e.g. density 2.625 gives 42 px and density 1.5
        // gives 24 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Makes this column the activity's content view; a later setContentView call would replace
        // the form.
        activity.setContentView(root);
    }

    EditText field(int id, int hint, boolean password) {
        EditText field = new EditText(root.getContext());
        field.setId(id);
        field.setHint(hint);
        field.setSingleLine(true);
        if (password) {
            // Only password fields get an explicit input type; other fields keep the EditText
            // default.
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        root.addView(field);
        return field;
    }

    Button button(int id, int text, View.OnClickListener listener) {
        Button button = new Button(root.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }

    /** The guest-mode feature list, filling the space left between the other views. */
    ExperienceFeatureAdapter features() {
        RecyclerView list = new RecyclerView(root.getContext());
        list.setId(R.id.login_features);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        ExperienceFeatureAdapter adapter = new ExperienceFeatureAdapter(root.getContext());
        list.setAdapter(adapter);
        // Height 0 with weight 1 is how a vertical LinearLayout hands leftover space to one child;
        // a fixed height here would stop the list from stretching.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return adapter;
    }

    TextView text(int id) {
        TextView text = new TextView(root.getContext());
        text.setId(id);
        root.addView(text);
        return text;
    }
}
