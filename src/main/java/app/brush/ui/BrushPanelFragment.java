/*
 * Shows a bottom-docked dialog for choosing the drawing brush, its size and a quick color, and
 * writes each choice both to the DrawingView's BrushSettings and to AppPreferences. onCreateView
 * restores the saved brush, color and size, highlights the saved brush's button, takes over the
 * activity's brush_button and gives each brush button a small listener. Each listener calls
 * selectBrush with its own fixed id. selectBrush saves that id, reapplies the saved size and
 * color, swaps the toolbar icon and moves the highlight. onResume sizes and places the window each
 * time the dialog resumes.
 */
package app.brush.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.ngpaint.R;
import com.welberel.ngpaint.drawing.BrushView;

import java.util.ArrayList;
import java.util.Objects;

import com.common.graphics.math.GeometryUtil;
import app.colorpicker.ColorPickerAdapter;
import app.paint.ui.canvas.DrawingView;
import drawing.brush.BrushSettings;
import app.model.BrushSelectionListener;
import app.model.ColorItem;
import app.dialog.AppPreferences;
import app.dialog.ResourceIds;

/**
 * Brush panel dialog. selectBrush works only after onCreateView has run, because onCreateView is
 * where prefs, brushButton and selectedButton get assigned.
 */
public class BrushPanelFragment extends DialogFragment implements BrushSelectionListener {
    /**
     * Toolbar button in the host activity, not in this dialog's layout; its icon is the drawable
     * for currentBrush.
     */
    public ImageButton brushButton;
    /**
     * Brush id, also used as the index into ResourceIds.drawableIds and ResourceIds.viewIds; it is
     * 0 when no brush was saved.
     */
    public int currentBrush;
    /**
     * Canvas whose BrushSettings every selection here writes into; set by the constructor.
     */
    public DrawingView drawingView;
    /**
     * Brush button painted with the active color; selectBrush dims it before replacing it, so the
     * highlight moves instead of piling up.
     */
    public FrameLayout selectedButton;
    /**
     * Wraps the SharedPreferences holding current_brush, drawing_brush_color and brush_size, which
     * is stored as the raw slider value, not the 0 to 1 size; created in onCreateView.
     */
    public AppPreferences prefs;

    /**
     * Takes the canvas directly, and no Bundle arguments are read, so drawingView is set only when
     * this constructor is used.
     */
    public BrushPanelFragment(DrawingView drawingView) {
        this.drawingView = drawingView;
    }

    /**
     * Saves the brush id, then rebuilds the brush from saved preferences: brush_size holds slider
     * progress, so 35 becomes size 0.35. It then shows the brush's drawable on the toolbar button
     * and moves the highlight to button.
     */
    public final void selectBrush(int id, FrameLayout button) {
        // Saved first so that the next onCreateView restores this brush.
        this.prefs.preferences.edit().putInt("current_brush", id).apply();
        float size = this.prefs.preferences.getFloat("brush_size", 0.0f) / 100.0f;
        // 0 means no size was saved or 0 was stored; 0.2 is the size a slider value of 20 would
        // give.
        if (size == 0.0f) {
            size = 0.2f;
        }
        int color = this.prefs.preferences.getInt("drawing_brush_color", 0);
        BrushSettings brushSettings = this.drawingView.getBrushSettings();
        brushSettings.setBrushId(id);
        brushSettings.setSize(size);
        // 0 is also the not-saved default, so in that case the canvas keeps whatever color it
        // already has.
        if (color != 0) {
            brushSettings.setColor(color);
        }
        this.currentBrush = id;
        // The brush id indexes the drawable table, so it must be below
        // ResourceIds.drawableIds.length.
        Drawable drawable = AppCompatResources.getDrawable(requireActivity(), ResourceIds.drawableIds[this.currentBrush]);
        this.brushButton.setImageDrawable(drawable);
        int inactiveColor = getResources().getColor(R.color.color_brush_button);
        int activeColor = getResources().getColor(R.color.color_active_brush_button);
        // The order matters: the old button is dimmed before the field is replaced. Tapping the
        // already selected button dims and then re-lights the same view.
        this.selectedButton.setBackgroundColor(inactiveColor);
        this.selectedButton = button;
        this.selectedButton.setBackgroundColor(activeColor);
    }

    /**
     * Inflates brush_view into container, restores the saved color, size and brush, then wires the
     * close button, the quick-color row, the size slider and the brush buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.brush_view, container);
        BrushView brushView = inflate.findViewById(R.id.brush_view);
        inflate.findViewById(R.id.close_btn).setOnClickListener(new CloseBrushPanelListener(this));
        // prefs has to exist before the reads below and before any brush listener fires.
        this.prefs = new AppPreferences(getActivity());
        ArrayList<ColorItem> colors = GeometryUtil.getColorItems(requireActivity());
        // The adapter gets this fragment as its BrushSelectionListener, so taps in the color row
        // call back into it.
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity(), colors, this);
        RecyclerView recyclerView = inflate.findViewById(R.id.quick_color_picker_recycler);
        recyclerView.setHasFixedSize(true);
        // One horizontal span lays the quick colors out as a single scrolling row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(colorPickerAdapter);
        // An unsaved color reads as 0 and becomes black; unlike selectBrush, a color is always
        // written to BrushSettings here.
        int savedColor = this.prefs.preferences.getInt("drawing_brush_color", 0);
        int brushColor = Color.BLACK;
        if (savedColor != 0) {
            brushColor = savedColor;
        }
        // Slider value as an integer; an unset size rounds to 0 and is shown and set as 1 below.
        int round = Math.round(this.prefs.preferences.getFloat("brush_size", 0.0f));
        // Stays 0 unless a nonzero id was saved, and a saved 0 gives the same result.
        this.currentBrush = 0;
        if (this.prefs.preferences.getInt("current_brush", 0) != 0) {
            this.currentBrush = this.prefs.preferences.getInt("current_brush", 0);
        }
        // This BrushSettings instance is captured by the slider listener below, so later drags
        // update it directly.
        BrushSettings brushSettings = this.drawingView.getBrushSettings();
        brushSettings.setColor(brushColor);
        brushView.setDrawingView(this.drawingView);
        int activeColor = getResources().getColor(R.color.color_active_brush_button);
        // The saved brush's button is found through the view-id table, so each listener's id below
        // must match its button's slot in ResourceIds.viewIds.
        this.selectedButton = inflate.findViewById(ResourceIds.viewIds[this.currentBrush]);
        this.selectedButton.setBackgroundColor(activeColor);
        Drawable drawable = AppCompatResources.getDrawable(requireActivity(), ResourceIds.drawableIds[this.currentBrush]);
        // brush_button lives in the activity layout, so it is looked up through requireActivity()
        // rather than through inflate.
        this.brushButton = requireActivity().findViewById(R.id.brush_button);
        // Throws ClassCastException unless the object from requireActivity() implements View.OnClickListener.
        this.brushButton.setOnClickListener((View.OnClickListener) requireActivity());
        this.brushButton.setImageDrawable(drawable);
        TextView textView = inflate.findViewById(R.id.brush_size_value);
        // A stored size of 0 is shown as 1, so the text matches the slider minimum set below.
        textView.setText(String.valueOf(round == 0 ? 1 : round));
        SeekBar seekBar = inflate.findViewById(R.id.size_seek_bar);
        seekBar.setProgress(round == 0 ? 1 : round);
        // setMin exists only from API 26 (O). On older devices the slider can reach 0; that stores
        // size 0, which selectBrush later reads as unset and replaces with 0.2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(1);
        }
        // Values 1 to 100 become brush sizes 0.01 to 1.0 after the division by 100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Runs for user drags and for changes made in code, because fromUser is ignored.
            // Progress 50 sets size 0.5 and stores 50.0, the scale selectBrush divides by 100.
            @Override 
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushSettings.setSize(((float) progress) / 100.0f);
                prefs.preferences.edit().putFloat("brush_size", (float) progress).apply();
                textView.setText(String.valueOf(progress));
            }

            @Override 
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override 
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each listener keeps a fixed brush id and its own button, and passes both to selectBrush
        // on click.
        FrameLayout calligraphyBrushButton = inflate.findViewById(R.id.calligraphy_brush_button);
        calligraphyBrushButton.setOnClickListener(new CalligraphyBrushClickListener(this, calligraphyBrushButton));
        FrameLayout penBrushButton = inflate.findViewById(R.id.pen_brush_button);
        penBrushButton.setOnClickListener(new PenBrushClickListener(this, penBrushButton));
        FrameLayout fillBrushButton = inflate.findViewById(R.id.fill_brush_button);
        fillBrushButton.setOnClickListener(new FillBrushClickListener(this, fillBrushButton));
        FrameLayout eraserBrushButton = inflate.findViewById(R.id.eraser_brush_button);
        eraserBrushButton.setOnClickListener(new EraserBrushClickListener(this, eraserBrushButton));
        FrameLayout glowBrushButton = inflate.findViewById(R.id.glow_brush_button);
        glowBrushButton.setOnClickListener(new GlowBrushClickListener(this, glowBrushButton));
        FrameLayout innerGlowBrushButton = inflate.findViewById(R.id.inner_glow_brush_button);
        innerGlowBrushButton.setOnClickListener(new InnerGlowClickListener(this, innerGlowBrushButton));
        FrameLayout airBrushButton = inflate.findViewById(R.id.air_brush_button);
        airBrushButton.setOnClickListener(new AirBrushClickListener(this, airBrushButton));
        FrameLayout pencilBrushButton = inflate.findViewById(R.id.pencil_brush_button);
        pencilBrushButton.setOnClickListener(new PencilBrushClickListener(this, pencilBrushButton));
        FrameLayout stamp1BrushButton = inflate.findViewById(R.id.stamp1_brush_button);
        stamp1BrushButton.setOnClickListener(new Stamp1ClickListener(this, stamp1BrushButton));
        FrameLayout stamp2BrushButton = inflate.findViewById(R.id.stamp2_brush_button);
        stamp2BrushButton.setOnClickListener(new Stamp2ClickListener(this, stamp2BrushButton));
        FrameLayout stamp3BrushButton = inflate.findViewById(R.id.stamp3_brush_button);
        stamp3BrushButton.setOnClickListener(new Stamp3ClickListener(this, stamp3BrushButton));
        FrameLayout stamp4BrushButton = inflate.findViewById(R.id.stamp4_brush_button);
        stamp4BrushButton.setOnClickListener(new Stamp4ClickListener(this, stamp4BrushButton));
        FrameLayout embossBrushButton = inflate.findViewById(R.id.emboss_brush_button);
        embossBrushButton.setOnClickListener(new EmbossBrushClickListener(this, embossBrushButton));
        FrameLayout discreteBrushButton = inflate.findViewById(R.id.discrete_brush_button);
        discreteBrushButton.setOnClickListener(new DiscreteBrushClickListener(this, discreteBrushButton));
        FrameLayout stamp5BrushButton = inflate.findViewById(R.id.stamp5_brush_button);
        stamp5BrushButton.setOnClickListener(new Stamp5ClickListener(this, stamp5BrushButton));
        FrameLayout dashPenBrushButton = inflate.findViewById(R.id.dash_pen_brush_button);
        dashPenBrushButton.setOnClickListener(new DashPenClickListener(this, dashPenBrushButton));
        FrameLayout floodFillBrushButton = inflate.findViewById(R.id.flood_fill_brush_button);
        floodFillBrushButton.setOnClickListener(new FloodFillClickListener(this, floodFillBrushButton));
        FrameLayout rainbowBrushButton = inflate.findViewById(R.id.rainbow_brush_button);
        rainbowBrushButton.setOnClickListener(new RainbowBrushClickListener(this, rainbowBrushButton));
        FrameLayout gradientBrushButton = inflate.findViewById(R.id.gradient_brush_button);
        gradientBrushButton.setOnClickListener(new GradientBrushClickListener(this, gradientBrushButton));
        FrameLayout airBalloonButton = inflate.findViewById(R.id.air_brush_balloon_button);
        airBalloonButton.setOnClickListener(new AirBalloonClickListener(this, airBalloonButton));
        FrameLayout airOvalButton = inflate.findViewById(R.id.air_brush_oval_button);
        airOvalButton.setOnClickListener(new AirOvalClickListener(this, airOvalButton));
        FrameLayout airSquareButton = inflate.findViewById(R.id.air_brush_square_button);
        airSquareButton.setOnClickListener(new AirSquareClickListener(this, airSquareButton));
        FrameLayout lineBrushButton = inflate.findViewById(R.id.line_brush_button);
        lineBrushButton.setOnClickListener(new LineBrushClickListener(this, lineBrushButton));
        FrameLayout dottedLineBrushButton = inflate.findViewById(R.id.dotted_line_brush_button);
        dottedLineBrushButton.setOnClickListener(new DottedLineClickListener(this, dottedLineBrushButton));
        FrameLayout rectangleBrushButton = inflate.findViewById(R.id.rectangle_brush_button);
        rectangleBrushButton.setOnClickListener(new RectangleBrushClickListener(this, rectangleBrushButton));
        FrameLayout squareBrushButton = inflate.findViewById(R.id.square_brush_button);
        squareBrushButton.setOnClickListener(new SquareBrushClickListener(this, squareBrushButton));
        FrameLayout circleBrushButton = inflate.findViewById(R.id.circle_brush_button);
        circleBrushButton.setOnClickListener(new CircleBrushClickListener(this, circleBrushButton));
        FrameLayout rectangleFillBrushButton = inflate.findViewById(R.id.rectangle_fill_brush_button);
        rectangleFillBrushButton.setOnClickListener(new RectangleFillClickListener(this, rectangleFillBrushButton));
        FrameLayout squareFillBrushButton = inflate.findViewById(R.id.square_fill_brush_button);
        squareFillBrushButton.setOnClickListener(new SquareFillClickListener(this, squareFillBrushButton));
        FrameLayout circleFillBrushButton = inflate.findViewById(R.id.circle_fill_brush_button);
        circleFillBrushButton.setOnClickListener(new CircleFillClickListener(this, circleFillBrushButton));
        return inflate;
    }

    @Override
    public void onResume() {
        // Docks the dialog full-width at the bottom, just above the bottom toolbar.
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog; this fails at once with
        // a NullPointerException.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width and content height.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For a toolbar 120 px tall this gives y = 130. getHeight() is 0 if the toolbar has not
        // been laid out yet.
        attributes.y = requireActivity().findViewById(R.id.bottom_toolbar).getHeight() + 10;
        window.setAttributes(attributes);
        // y above is measured against the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        super.onResume();
    }

    /**
     * Empty on purpose; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
