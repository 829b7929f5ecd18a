/*
 * Search box built from an inflated layout with a text field, a search icon and a clear button,
 * reporting to an optional OnQueryListener. Every text change goes to onQueryTextChange and
 * toggles the clear button, which is visible only while the text is non-empty. Tapping the icon or
 * pressing the keyboard's search or done action submits the current text. Tapping clear empties
 * the field, which in turn fires a change with empty text and hides the button.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.audio.voicerecorder.R;

public class SearchView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
	private EditText mEditText;
	private View mClearView;
	private OnQueryListener mOnQueryTextListener;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The inflated layout must hold search_close_btn, search_src_text and search_mag_icon, or
		// the lookups return null and the listener wiring below throws.
		inflate(context, R.layout.layout_search_view, this);
		mClearView = findViewById(R.id.search_close_btn);
		mEditText = (EditText) findViewById(R.id.search_src_text);
		findViewById(R.id.search_mag_icon).setOnClickListener(this);
		mClearView.setOnClickListener(this);
		mEditText.addTextChangedListener(this);
		mEditText.setOnEditorActionListener(this);
	}
	
	private void onQueryTextSubmit() {
		if (mOnQueryTextListener != null) {
			mOnQueryTextListener.onQueryTextSubmit(mEditText.getText().toString());
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	public EditText getEditText() {
		return mEditText;
	}
	
	@Override
	public void onClick(View v) {
		if (v == mClearView) {
			mEditText.setText("");
		} else if (v.getId() == R.id.search_mag_icon) {
			onQueryTextSubmit();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
			onQueryTextSubmit();
		}
		// Returning false leaves the editor's own action handling to continue after a submit.
		return false;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s == null) {
			s = "";
		}
		if (mOnQueryTextListener != null) {
			mOnQueryTextListener.onQueryTextChange(s.toString());
		}
		// INVISIBLE keeps the clear button's space, so the text field does not shift as the button
		// toggles.
		mClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnQueryTextListener(OnQueryListener queryListener) {
		mOnQueryTextListener = queryListener;
	}
	
	public interface OnQueryListener {
		boolean onQueryTextChange(String newText);
		boolean onQueryTextSubmit(String query);
	}
}
