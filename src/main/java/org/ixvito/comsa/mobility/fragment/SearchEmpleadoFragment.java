/*
 * Looks up an employee by the text typed into the screenName field. OK trims the text and runs
 * GetEmpleadoAsyncTask: a null User shows the not-found message, and a found User opens
 * MiEmpleadoFragment in the container. Cancel pops the back stack immediately. The not-found
 * message is hidden when the view is built, when a search starts and whenever the text changes, so
 * it stays visible only while the failed text is unchanged.
 */
package org.ixvito.comsa.mobility.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.context.User;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.task.GetEmpleadoAsyncTask;

public class SearchEmpleadoFragment extends Fragment {

    /**
     * The four annotated views are set by SearchEmpleadoFragment_ViewBinding during
     * ButterKnife.bind, and are null before onCreateView.
     */
    @BindView(R.id.screenName) EditText editScreenName;
    @BindView(R.id.buttonOk) Button buttonOk;
    @BindView(R.id.buttonCancel) Button buttonCancel;
    @BindView(R.id.no_existe)
    TextView textNoExiste;

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_search_empleado, container, false);
        // Binding has to happen before any of the annotated fields below are used.
        ButterKnife.bind(this, view);

        updateToolBar();

        // Starts hidden, so the message appears only after a search that found no one.
        textNoExiste.setVisibility(View.GONE);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textNoExiste.setVisibility(View.GONE);

                // The trimmed text is passed on without a check, so an empty field still sends a
                // search.
                String search = editScreenName.getText().toString().trim();

                GetEmpleadoAsyncTask getEmpleadoAsyncTask = new GetEmpleadoAsyncTask( getContext(), search, true, new GetEmpleadoAsyncTask.OnFinished() {
                    @Override
                    public void onFinished(User user) {
                        // The result can arrive after the fragment has been removed. In that case
                        // neither the fragment manager nor the bound views are touched.
                        if (!isAdded()) {
                            return;
                        }
                        if( user == null){
                            textNoExiste.setVisibility(View.VISIBLE);
                        }else {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();

                            Fragment detailFragment = new MiEmpleadoFragment();
                            Bundle args = new Bundle();
                            // MiEmpleadoFragment reads the User from the "empleado" argument. The
                            // transaction goes on the back stack, so Back returns to the search. A
                            // match may arrive while the app is away, after its state was saved.
                            args.putParcelable("empleado", user);
                            detailFragment.setArguments(args);

                            transaction.replace(R.id.container, detailFragment, "id1717");
                            transaction.addToBackStack(null).commitAllowingStateLoss();
                        }
                    }
                } );

                getEmpleadoAsyncTask.execute();
            }
        });

        editScreenName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textNoExiste.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    public void updateToolBar() {
        // Needs the host activity to contain R.id.toolbarText. It is called from onCreateView,
        // when the activity is already attached.
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Búsqueda empleado");
    }
}
