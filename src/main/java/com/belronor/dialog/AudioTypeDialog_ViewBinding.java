/*
 * Links the audio type dialog's two text fields to views in its layout and forwards clicks on both
 * to its onClick; unbind reverses this and may run only once.
 */
package com.belronor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belronor.R;

public class AudioTypeDialog_ViewBinding implements Unbinder {
    private AudioTypeDialog target;

    private View txtRecordAudioView;
    private View txtChooseFileView;

    public AudioTypeDialog_ViewBinding(AudioTypeDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws, naming the field, if the layout lacks this id or the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.txtRecordAudio, "field 'txtRecordAudio' and method 'onClick'");
        target.txtRecordAudio = Utils.castView(view, R.id.txtRecordAudio, "field 'txtRecordAudio'", TextView.class);
        txtRecordAudioView = view;
        // Both listeners call the same onClick, which branches on the view id; the debouncing base
        // class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtChooseFile, "field 'txtChooseFile' and method 'onClick'");
        target.txtChooseFile = Utils.castView(view, R.id.txtChooseFile, "field 'txtChooseFile'", TextView.class);
        txtChooseFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AudioTypeDialog target = this.target;
        if (target == null) {
            // Calling unbind twice throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtRecordAudio = null;
        target.txtChooseFile = null;

        // Removing the listeners stops old views from calling the dialog after unbinding.
        txtRecordAudioView.setOnClickListener(null);
        txtRecordAudioView = null;
        txtChooseFileView.setOnClickListener(null);
        txtChooseFileView = null;
    }
}
