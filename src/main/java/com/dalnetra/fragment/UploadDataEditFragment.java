/*
 * Lets the user edit one text value on its own screen and hands the result back. newInstance
 * stores a title and starting text in the arguments, and onCreateView copies them into fields and
 * the EditText. When this entry reaches the top of the back stack, the fragment asks MainActivity
 * to show the title with an OK button wired to itself. onRightClick passes the edited text to the
 * optional OnEditFinishListener and then pops the back stack.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;

public class UploadDataEditFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, View.OnTouchListener, View.OnClickListener,MainActivity.OnRightClickListener{
	public final static String ARGS_TITLE = "title";
	public final static String ARGS_CONTENT = "content";
	public static final String TAG = UploadDataEditFragment.class.getName();
	private MainActivity maActivity;
	private String mTitle,mContent;
	private EditText mEditView;
	private OnEditFinishListener mListener;
	/**
	 * Receives the full edited text when OK is pressed. It is set through setOnEditFinishListener,
	 * not the arguments, so it is not restored with them.
	 */
	public interface OnEditFinishListener{
		public void onEditFinish(String content);
	}
	public UploadDataEditFragment() {

	}

	public static UploadDataEditFragment newInstance(String title, String content){
		UploadDataEditFragment  fragment = new UploadDataEditFragment();
		Bundle args = new Bundle();
		args.putString(ARGS_TITLE, title);
		args.putString(ARGS_CONTENT, content);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		// The arguments must come from newInstance; otherwise getArguments() returns null and this
		// line throws.
		mTitle = getArguments().getString(ARGS_TITLE);
		mContent = getArguments().getString(ARGS_CONTENT);
		View view = inflater.inflate(R.layout.upload_data_edit_layout, container, false);
		mEditView = (EditText) view.findViewById(R.id.upload_data_edit_view);
		mEditView.setText(mContent);
		return view;
	}

	public void setOnEditFinishListener(OnEditFinishListener listener){
		mListener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires a MainActivity host, which onBackStackChanged relies on.
		maActivity = (MainActivity) activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch so it does not reach views stacked beneath this screen.
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onBackStackChanged() {
		// The count is checked first, so getBackStackEntryAt never receives index -1 on an empty
		// stack.
		if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0 
				&& (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName() == TAG)){
			// Passes 0 and the OK label to the activity, with this fragment as the handler for
			// that right-hand button.
			maActivity.onShowChildFragment(mTitle, 0, getResources().getString(R.string.app_ok), this);
		}
	}

	@Override
	public void onRightClick() {
		// With no listener the text is dropped, but the screen closes either way.
		if(mListener != null){
			mListener.onEditFinish(mEditView.getText().toString());
		}
		getFragmentManager().popBackStack();
	}

}
