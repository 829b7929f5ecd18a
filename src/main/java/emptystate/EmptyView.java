/*
 * Switches a screen between a RecyclerView and an empty-state view taken from parentView.
 * showEmpty sets up the button and texts only on its first call, then shows the empty view and
 * hides the list; showList reverses that. Because setup happens once, changes to the option fields
 * after the first showEmpty have no effect.
 */
package emptystate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;

public class EmptyView {

    private RecyclerView recyclerView;
    private View parentView;
    private View emptyView;
    private boolean showButton;
    private String emptyButtonText;
    private String emptyText;
    private boolean showText;
    private View.OnClickListener buttonClickListener;

    public EmptyView(RecyclerView recyclerView, View parentView) {
        this.recyclerView = recyclerView;
        this.parentView = parentView;
    }

    public void showList() {
        // Before the first showEmpty there is no empty view, so the list's visibility is left
        // untouched.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        // Setup runs once; later calls only toggle visibility.
        if (emptyView == null) {
            emptyView = parentView;
            TextView buttonTextView = (TextView) emptyView.findViewById(R.id.empty_button);
            if (showButton) {
                // A null emptyButtonText keeps the layout's own label.
                if (emptyButtonText != null) {
                    buttonTextView.setText(emptyButtonText);
                }
                buttonTextView.setVisibility(View.VISIBLE);
                if (buttonClickListener != null) {
                    buttonTextView.setOnClickListener(buttonClickListener);
                }
            } else {
                buttonTextView.setVisibility(View.GONE);
            }
            // empty_text_2 follows showText on every first setup, whatever emptyText holds.
            emptyView.findViewById(R.id.empty_text_2).setVisibility(showText ? View.VISIBLE : View.GONE);
            // A null emptyText likewise keeps the layout's own text.
            if (emptyText != null) {
                TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
                textView.setText(emptyText);
            }
        }
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
