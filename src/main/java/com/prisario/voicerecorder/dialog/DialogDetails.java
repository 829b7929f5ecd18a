/*
 * Shows read-only details of one recording (title, date, size and path) and closes on its OK
 * button. The record comes as a Parcelable from the arguments, and onCreateView throws when it is
 * absent. After the first layout pass a one-shot listener sets the four labels to one common width
 * so the value column starts at the same place on every row.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.entity.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DialogDetails extends BaseDialog implements View.OnClickListener {

    private Record mRecord;

    public DialogDetails() {
    }

    public static DialogDetails create(Record record) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", record);
        DialogDetails dialog = new DialogDetails();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok :
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRecord = getArguments().getParcelable("record");
        }
        // There is nothing to show without a record, so building the view fails; create is what
        // supplies it.
        if (mRecord == null) {
            throw new IllegalArgumentException();
        }

        final View contentView = inflater.inflate(R.layout.dialog_details, container, false);
        contentView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);

        TextView nameView = contentView.findViewById(R.id.item_name);
        TextView timeView = contentView.findViewById(R.id.item_time);
        TextView sizeView = contentView.findViewById(R.id.item_size);
        TextView pathView = contentView.findViewById(R.id.item_path);

        nameView.setText(mRecord.getTitle());
        String dateFormat = mActivity.getResources().getString(R.string.time_format);
        // The pattern comes from the time_format string resource, and SimpleDateFormat applies it
        // with the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        timeView.setText(sdf.format(mRecord.getDate()));
        // formatFileSize turns the raw byte count into a short string with a unit suited to the
        // user's locale.
        sizeView.setText(Formatter.formatFileSize(getActivity(), mRecord.getSize()));
        pathView.setText(mRecord.getPath());

        // Give all labels the width of the widest one once the layout is measured
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once; otherwise the new layout params
                // would trigger another layout pass and another call.
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                List<View> labels = new ArrayList<>(4);
                labels.add(contentView.findViewById(R.id.name));
                labels.add(contentView.findViewById(com.google.firebase.R.id.time));
                labels.add(contentView.findViewById(R.id.size));
                labels.add(contentView.findViewById(R.id.path));

                // Example: label widths 60, 80, 50 and 70 give 80, and all four labels are then
                // set 80 wide.
                int maxLabelWidth = 0;
                for (View view : labels) {
                    if (view.getWidth() > maxLabelWidth) {
                        maxLabelWidth = view.getWidth();
                    }
                }
                for (View view : labels) {
                    // These params only apply if each label sits in a LinearLayout, and they
                    // replace whatever params the label had, including any margins.
                    view.setLayoutParams(new LinearLayout.LayoutParams(maxLabelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        });
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        return contentView;
    }


    @Override
    public void updateAdapter(List<DialogCommonList.ListItem> mDatas, int position) {

    }
}
