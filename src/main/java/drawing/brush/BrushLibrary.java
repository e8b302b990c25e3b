/*
 * Builds a fixed table of 30 brushes at startup, each slot holding one configured brush whose
 * index is its id, then gives every brush the same starting size and color and creates the shared
 * settings object over this table. Size bounds come from dimension resources, stamp images are
 * decoded from drawable resources, and callers look brushes up by id through getBrush.
 */
package drawing.brush;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.paint.editor.drawing.brush.effect.DashEffect;
import app.paint.editor.drawing.brush.effect.DiscreteEffect;
import app.paint.editor.drawing.brush.effect.EmbossEffect;
import app.paint.editor.drawing.brush.effect.EraserEffect;
import app.paint.editor.drawing.brush.effect.FillEffect;
import app.paint.editor.drawing.brush.effect.GradientEffect;
import app.paint.editor.drawing.brush.effect.InnerBlurEffect;
import app.paint.editor.drawing.brush.effect.OuterBlurEffect;
import app.paint.editor.drawing.brush.effect.RainbowEffect;
import app.paint.editor.drawing.brush.effect.PlainEffect;
import app.paint.editor.drawing.brush.solid.SolidBrush;
import drawing.brush2.ImageBrush;
import drawing.brush2.OvalBrush;
import drawing.brush2.RotatingImageBrush;
import drawing.stroke.DashedLineStroke;
import drawing.stroke.FilledPointStroke;
import drawing.stroke.FilledRectStroke;
import drawing.stroke.FilledSnapRectStroke;
import drawing.stroke.LineStroke;
import drawing.stroke.PointStroke;
import drawing.stroke.RectStroke;
import drawing.stroke.SnapRectStroke;

import com.welberel.ngpaint.R;

public class BrushLibrary {
    /**
     * Created last in the constructor and bound to this library, so color, size and brush choices
     * made through it reach the brushes held here.
     */
    public final BrushSettings settings;
    /**
     * The array length sets the number of brush ids; the reference is final but the slots are
     * filled in the constructor, and every index from 0 to 29 gets a brush, which the start-up
     * loop relies on.
     */
    public final Brush[] brushes = new Brush[30];

    /**
     * Slots are assigned out of index order; the order does not matter since each assignment is
     * independent, but any slot left null would make the loop below throw a NullPointerException.
     */
    public BrushLibrary(Resources resources) {
        // Slot 0 alone uses the calligraphy size dimensions.
        this.brushes[0] = new OvalBrush(
                resources.getDimensionPixelSize(R.dimen.calligraphy_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.calligraphy_max_stroke_size),
                120);
        // Slots 1, 2, 4, 5, 12, 13, 15, 17 and 18 are StrokeEffect brushes sharing the pen size
        // dimensions; slot 1 is also the brush BrushSettings starts on.
        this.brushes[1] = new PlainEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        // The eraser alone uses the eraser size dimensions; its setColor only logs, so the black
        // set below does not alter it.
        this.brushes[3] = new EraserEffect(
                resources.getDimensionPixelSize(R.dimen.eraser_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.eraser_max_stroke_size)
        );
        // Fill shares the pen bounds with the plain pen but fills instead of stroking.
        this.brushes[2] = new FillEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        this.brushes[4] = new OuterBlurEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        this.brushes[5] = new InnerBlurEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        this.brushes[12] = new EmbossEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        this.brushes[13] = new DiscreteEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        // Its dash intervals are rebuilt from size on each setProgress, including the 0.5 call
        // below.
        this.brushes[15] = new DashEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        this.brushes[17] = new RainbowEffect(
                resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );
        this.brushes[18] = new GradientEffect(resources.getDimensionPixelSize(R.dimen.pen_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.pen_max_stroke_size)
        );

        // Slots 6, 7, 11 and 19 are ImageBrush stamps, each decoded from a drawable when the
        // library is built, so every stamp bitmap is loaded up front rather than on first use.
        this.brushes[6] = new ImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_airbrush_light),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                6
        );

        this.brushes[7] = new ImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_pencil),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                6
        );

        this.brushes[19] = new ImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_airbrush),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                4
        );

        this.brushes[11] = new ImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_spray_three),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                8
        );

        // Slots 8, 9, 10, 14, 25 and 26 use RotatingImageBrush with the same brush0 bounds as the
        // plain image stamps.
        this.brushes[8] = new RotatingImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_fountainpen),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                2
        );

        this.brushes[9] = new RotatingImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_spray),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                6
        );

        this.brushes[10] = new RotatingImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_new_brush),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                6
        );

        this.brushes[14] = new RotatingImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_spray_one),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                4
        );

        this.brushes[25] = new RotatingImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_oval),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                4
        );

        this.brushes[26] = new RotatingImageBrush(BitmapFactory.decodeResource(resources, R.drawable.stamp_square),
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size),
                2
        );


        //Solid
        this.brushes[16] = new SolidBrush(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));


        // Slots 16, 20 to 24 and 27 to 29 are the solid brush and the shape strokes, all on the
        // brush0 size dimensions.
        this.brushes[20] = new LineStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));

        this.brushes[21] = new DashedLineStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));
        this.brushes[22] = new RectStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));
        this.brushes[23] = new SnapRectStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));
        this.brushes[24] = new PointStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));


        this.brushes[27] = new FilledRectStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));

        this.brushes[28] = new FilledSnapRectStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));

        this.brushes[29] = new FilledPointStroke(
                resources.getDimensionPixelSize(R.dimen.brush0_min_stroke_size),
                resources.getDimensionPixelSize(R.dimen.brush0_max_stroke_size));


        // Every slot is filled by now, so each brush gets a starting size and color; this must
        // follow all the assignments above.
        for (Brush b : brushes) {
            // Progress 0.5 puts each brush midway: for a brush using the base formula with minSize
            // 4 and maxSize 20 the size is 12, and a StrokeEffect then strokes 12 wide and reports
            // getSize 24.
            b.setProgress(0.5f);
            // Black here matches the default color in BrushSettings, so the stored color and the
            // brushes agree before any change.
            b.setColor(Color.BLACK);
        }
        // Settings are created only after every brush is ready, so any call through them finds a
        // configured brush.
        this.settings = new BrushSettings(this);
    }

    /**
     * Looks up a brush by slot index; valid ids run from 0 to 29, and 30 or -1 throws
     * IllegalArgumentException instead of an ArrayIndexOutOfBoundsException.
     */
    public Brush getBrush(int index) {
        if (index >= brushes.length || index < 0)
            throw new IllegalArgumentException("There is no brush with id = " + index + " in " + BrushLibrary.class);
        return brushes[index];
    }
}
