package app.ui;

import android.view.View;

public class TooltipActivity extends b.b.c.j {
    public void showTooltip(View view) {
        // The view's content description supplies the text, so views using this need one set.
        b.b.a_2.f(view, view.getContentDescription());
    }
}
