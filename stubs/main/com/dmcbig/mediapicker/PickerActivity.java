/*
 * Stand-in for dmcBig MediaPicker's screen (com.dmcbig.mediapicker.PickerActivity): lists the
 * device's images and/or videos from the MediaStore (extra "select_mode": 100 images, 101 both,
 * 102 videos), lets the user tick up to "max_select_count" of them, and returns them with result
 * code 19901026 as the "select_result" ArrayList<Media>. Back leaves with RESULT_CANCELED.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickerActivity extends Activity {
    private final ArrayList<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO);
        maxCount = Math.max(1, getIntent().getIntExtra(PickerConfig.MAX_SELECT_COUNT, 40));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The library shows a grid of thumbnails with folder choice and preview; this stub lists
        // only the file names, one checkable row per item.
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        doneButton = new Button(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateDoneButton();

        if (mode != PickerConfig.PICKER_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (mode != PickerConfig.PICKER_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        // newest first, as the picker shows its grid
        Collections.sort(medias, new Comparator<Media>() {
            @Override
            public int compare(Media a, Media b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<String> names = new ArrayList<>();
        for (Media media : medias) {
            names.add(media.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Media media = medias.get(position);
                if (selected.contains(media)) {
                    selected.remove(media);
                } else if (selected.size() < maxCount) {
                    selected.add(media);
                } else {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
                updateDoneButton();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, new ArrayList<>(selected));
        setResult(PickerConfig.RESULT_CODE, data);
        finish();
    }

    private void query(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String name = cursor.getString(1);
                if (name == null) {
                    name = path.substring(path.lastIndexOf('/') + 1);
                }
                medias.add(new Media(path, name, cursor.getLong(2)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
