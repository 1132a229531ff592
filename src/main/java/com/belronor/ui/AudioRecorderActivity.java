package com.belronor.ui;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belronor.R;
import com.belronor.model.StorageHolder;

import java.io.File;
import java.io.IOException;

import core.base.ui.BaseActivity;

/**
 * Records a voice note (m4a) into the app's files; Done leaves the file in StorageHolder and
 * returns RESULT_OK to the caller (SubmitHomeworkActivity, the notice forms).
 */
public class AudioRecorderActivity extends BaseActivity {

    private MediaRecorder recorder;
    private File file;
    private boolean recorded;
    private Button btnStart;
    private TextView txtStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_recorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Record voice");
        btnStart = findViewById(R.id.btnStart);
        txtStatus = findViewById(R.id.txtStatus);
        btnStart.setOnClickListener(v -> {
            if (recorder == null)
                startRecording();
            else
                stopRecording();
        });
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            if (recorder != null)
                stopRecording();
            if (!recorded) {
                Toast.makeText(this, "Please record a voice note first.", Toast.LENGTH_SHORT).show();
                return;
            }
            StorageHolder.getInstance().setPath(file.getPath());
            StorageHolder.getInstance().setFile(file);
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    private void startRecording() {
        file = new File(getFilesDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
            recorder.start();
            btnStart.setText("Stop");
            txtStatus.setText("Recording...");
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Could not record.", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            recorded = false;
        }
        recorder.release();
        recorder = null;
        btnStart.setText("Record");
        txtStatus.setText(recorded ? file.getName() : "");
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
