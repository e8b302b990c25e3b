/*
 * Base activity whose showTooltip sets a view's tooltip text to that view's own content
 * description.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TooltipCompat;

public class TooltipActivity extends AppCompatActivity {
    public void showTooltip(View view) {
        TooltipCompat.setTooltipText(view, view.getContentDescription());
    }
}
