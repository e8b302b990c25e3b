/*
 * Shows a bottom-docked dialog with a full color picker and the same size slider as the brush
 * panel. onCreateView applies the saved color to the canvas's BrushSettings, seeds the picker with
 * it and restores the saved size. Slider moves write the size both to BrushSettings and to
 * brush_size in AppPreferences. Picker changes are not applied here but are forwarded to the host
 * activity, which must implement OnColorSelectedListener.
 */
package app.brush.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.welberel.ngpaint.R;
import com.welberel.ngpaint.drawing.BrushView;

import java.util.Objects;

import app.paint.ui.canvas.DrawingView;
import drawing.brush.BrushSettings;
import app.model.OnColorSelectedListener;
import app.dialog.AppPreferences;

public class ColorPickerFragment extends DialogFragment implements ColorPickerView.OnColorChangedListener {
    /**
     * Canvas whose BrushSettings this dialog updates; set by the constructor.
     */
    public DrawingView drawingView;
    public AppPreferences prefs;

    public ColorPickerFragment(DrawingView drawingView) {
        this.drawingView = drawingView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.color_picker, container);
        inflate.findViewById(R.id.close_btn).setOnClickListener(new CloseColorPickerListener(this));
        // Created here, so the slider listener works only after onCreateView has run.
        this.prefs = new AppPreferences(getActivity());
        int round = Math.round(this.prefs.preferences.getFloat("brush_size", 0.0f));
        // There is no fallback here: an unsaved color reads as 0 and goes to BrushSettings and the
        // picker unchanged.
        int color = this.prefs.preferences.getInt("drawing_brush_color", 0);
        BrushSettings brushSettings = this.drawingView.getBrushSettings();
        brushSettings.setColor(color);
        ((BrushView) inflate.findViewById(R.id.brush_view)).setDrawingView(this.drawingView);
        TextView textView = inflate.findViewById(R.id.brush_size_value);
        // A stored size of 0 is shown and set as 1, matching the slider minimum.
        textView.setText(String.valueOf(round == 0 ? 1 : round));
        SeekBar seekBar = inflate.findViewById(R.id.size_seek_bar);
        seekBar.setProgress(round == 0 ? 1 : round);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(1);
        }
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress 25 gives size 0.25 and stores 25.0, the same scale
            // BrushPanelFragment.selectBrush divides by 100.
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
        ColorPickerView colorPickerView = inflate.findViewById(R.id.color_picker);
        colorPickerView.setColor(color);
        // Registered after setColor, so seeding the saved color does not reach this listener.
        colorPickerView.setOnColorChangedListener(this);
        return inflate;
    }

    @Override
    public void onResume() {
        // Docks the dialog full-width at the bottom, just above the bottom toolbar.
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Same docking as the brush panel: full width, content height, bottom gravity, raised
        // by the toolbar height plus 10.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A toolbar 96 px tall places the dialog 106 px above the bottom edge.
        attributes.y = requireActivity().findViewById(R.id.bottom_toolbar).getHeight() + 10;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    /**
     * Casts the host activity, so it throws ClassCastException unless the activity implements
     * OnColorSelectedListener; this class itself does not write the color to BrushSettings or to
     * preferences.
     */
    @Override
    public void onColorChanged(int color) {
        ((OnColorSelectedListener) getActivity()).onColorSelected(color);
    }
}
