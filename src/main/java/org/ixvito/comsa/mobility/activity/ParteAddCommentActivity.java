/*
 * Screen for reading and adding comments on one Parte. onCreate takes the Parte from the intent
 * and points both the list and the add screenlet at the same class name and Parte id, so new
 * comments attach to that Parte. This activity is the add screenlet's listener: on success it
 * appends the comment to the list and clears the input, and on error it shows a snackbar. Both
 * callbacks hide the keyboard first.
 */
package org.ixvito.comsa.mobility.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.comment.CommentEntry;
import com.liferay.mobile.screens.comment.add.CommentAddListener;
import com.liferay.mobile.screens.comment.add.CommentAddScreenlet;
import com.liferay.mobile.screens.comment.list.CommentListScreenlet;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Parte;

public class ParteAddCommentActivity extends AppCompatActivity implements CommentAddListener {

	private Parte parte;
	private Activity act;
	private View view;

	/**
	 * Assigned by ButterKnife.bind in onCreate, so the fields are null before that call.
	 */
	@BindView( R.id.comment_list_screenlet) CommentListScreenlet commentListScreenlet;
	@BindView(R.id.comment_add_screenlet) CommentAddScreenlet commentAddScreenlet;
	@BindView(R.id.comment_add) EditText editComment;

	private Snackbar snackbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parte_comment_add);

		ButterKnife.bind(this);

		// The intent must carry a bundle under "bundleKey" holding a Parte under "parte". Both are
		// used without null checks.
		Bundle bun = getIntent().getBundleExtra("bundleKey");

		parte = (Parte) bun.getSerializable("parte");

		commentListScreenlet.setClassName(Parte.CLASS_NAME);
		commentListScreenlet.setClassPK( parte.getParteId() );

		commentAddScreenlet.setClassName(Parte.CLASS_NAME);
		commentAddScreenlet.setClassPK( parte.getParteId() );
		commentAddScreenlet.setListener( this );

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.getNavigationIcon().setColorFilter( getResources().getColor( R.color.dark_gray ), PorterDuff.Mode.SRC_ATOP);

	}

	@Override
	public void onAddCommentSuccess(CommentEntry comment) {
		InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
		// Hides the keyboard using the focused view's token. getCurrentFocus is used without a
		// null check.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		// The comment is added to the visible list directly, so the list shows it without
		// reloading from the server.
		commentListScreenlet.addNewCommentEntry( comment );
		editComment.setText("");
	}


	@Override
	public void error(Exception e, String userAction) {
		InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		snackbar = Snackbar.make( commentAddScreenlet.getRootView(), "Se ha producido un error al guardar el comentario", Snackbar.LENGTH_LONG);
		snackbar.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like the Back key.
		if ( item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);

	}

}
