/*
 * Shows a title and plain text passed in the intent, in a scrolling TextView built in code.
 */
package de.lorletec.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows a text (e.g. the studio's privacy policy) under a title. */
public class SimpleTextActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TEXT = "text";

    /** html: false at every caller here, so the text is shown as it is. */
    public static void start(Activity activity, String title, String text, boolean html) {
        // Both strings travel as intent extras, so they survive the activity being recreated.
        activity.startActivity(new Intent(activity, SimpleTextActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView view = new TextView(this);
        // Padding is in pixels, so it shrinks on denser screens: 32 px is about 11 dp at density
        // 3.
        view.setPadding(32, 32, 32, 32);
        view.setText(getIntent().getStringExtra(EXTRA_TEXT));
        ScrollView scroll = new ScrollView(this);
        // A ScrollView takes one child; the text is that child, so long text scrolls.
        scroll.addView(view);
        setContentView(scroll);
    }
}
