/*
 * Shows a full-screen dialog asking whether to record audio or pick an audio file, passes the
 * choice as a number to the listener and then closes. If the fragment is recreated without that
 * listener, onCreate closes it at once.
 */
package com.belronor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belronor.R;

public class AudioTypeDialog extends DialogFragment {
    @BindView(R.id.txtRecordAudio)
    TextView txtRecordAudio;
    @BindView(R.id.txtChooseFile)
    TextView txtChooseFile;

    /**
     * Null when the framework recreates the fragment through the no-arg constructor.
     */
    private TypeSelectionListener listener;

    @SuppressLint("ValidFragment")
    public AudioTypeDialog(Context context, TypeSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves listener null, which onCreate treats as the signal to dismiss.
     */
    public AudioTypeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored without its caller's listener: closed, as nothing could take the choice
        if (listener == null) {
            dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_audio_type, container, false);

        ButterKnife.bind(this, rootView);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    // 1 = choose a file, 2 = record audio
    @OnClick({R.id.txtRecordAudio, R.id.txtChooseFile})
    public void onClick(View v) {
        // Each button reports its code before the dialog closes.
        switch (v.getId()) {
            case R.id.txtChooseFile:
                listener.onTypeSelected(1);
                break;
            case R.id.txtRecordAudio:
                listener.onTypeSelected(2);
                break;
            default:
                // Clicks from any other view are ignored and leave the dialog open.
                return;
        }
        getDialog().dismiss();
    }

    /**
     * Implemented by the caller to act on 1 or 2.
     */
    public interface TypeSelectionListener {
        void onTypeSelected(int type);
    }
}
