package com.common.graphics.math;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.welberel.ngpaint.R;

import java.util.ArrayList;

import app.model.ColorItem;

public class GeometryUtil {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Moves the start corner (x1, y1) so that the rectangle from it to the end point (x2, y2) is a
     * square whose side is the longer side of the dragged rectangle.
     */
    public static float[] snap(float x1, float y1, float x2, float y2) {
        float side = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        float x = x2 >= x1 ? x2 - side : x2 + side;
        float y = y2 >= y1 ? y2 - side : y2 + side;
        return new float[]{x, y};
    }

    /**
     * The quick colours, one unselected item for each entry of R.array.color_picker_colors.
     */
    public static ArrayList<ColorItem> getColorItems(Context context) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.color_picker_colors);
        ArrayList<ColorItem> items = new ArrayList<>();
        for (int i = 0; i < colors.length(); i++) {
            items.add(new ColorItem(colors.getColor(i, Color.TRANSPARENT), false));
        }
        colors.recycle();
        return items;
    }
}
