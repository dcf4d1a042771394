/*
 * loadDataLocal reads the current user's pushes through PushFunc and binds them with an adapter
 * that fills item_push rows. It then marks every unread one read in the store. A long press asks
 * for confirmation, deletes the chosen push and calls loadDataLocal again, which builds a fresh
 * list and adapter from the store. listItems is the list the adapter holds, so positions from the
 * list view index it directly.
 */
package org.ixvito.comsa.mobility.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.liferay.mobile.screens.context.SessionContext;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Push;
import org.ixvito.comsa.mobility.util.PushFunc;
import org.ixvito.comsa.mobility.util.Utils;

/**
 * The push notifications received for the current user, newest first. Showing them marks them
 * read; a long press deletes one.
 */
public class PushNotificadorListFragment extends Fragment implements AdapterView.OnItemLongClickListener {

    private View view;
    private ListView mListView;
    private ArrayAdapter<Push> mAdapter;
    private List<Push> listItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateToolBar();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_push_list, container, false);
        updateToolBar();

        mListView = (ListView) view.findViewById(R.id.listView1);
        mListView.setEmptyView(view.findViewById(R.id.layout_empty_list));
        mListView.setOnItemLongClickListener(this);

        loadDataLocal();

        return view;
    }

    private void loadDataLocal() {
        PushFunc pushFunc = new PushFunc();
        // Needs a logged-in session, because the query is keyed on the current user's screen name.
        listItems = pushFunc.getAllPushByScreenName(SessionContext.getCurrentUser().getScreenName());

        mAdapter = new ArrayAdapter<Push>(getContext(), R.layout.item_push, listItems) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses the recycled row when there is one and inflates item_push only when there
                // is not.
                View v = convertView;
                if (v == null) {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_push, parent, false);
                }
                Push push = getItem(position);
                TextView textDate = (TextView) v.findViewById(R.id.textDate);
                TextView textDetail = (TextView) v.findViewById(R.id.textDetail);
                // The date text uses the shared Utils.sdf2 format.
                textDate.setText(Utils.sdf2.format(push.getCreateDate()));
                // With a title the row shows the title and the message on two lines; with none, it
                // shows only the message.
                textDetail.setText(push.getTitle() != null ? push.getTitle() + "\n" + push.getMessage() : push.getMessage());
                return v;
            }
        };
        mListView.setAdapter(mAdapter);

        // Once shown, the notifications count as read.
        for (Push push : listItems) {
            // Only unread pushes are written back, so a reload when nothing new has arrived makes
            // no updates.
            if (!push.getRead()) {
                push.setRead(true);
                pushFunc.update(push);
            }
        }
    }

    public void updateToolBar() {
        TextView textToolbar = (TextView) getActivity().findViewById(R.id.toolbarText);
        textToolbar.setText("Notificaciones");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken before the dialog opens, so the confirmation deletes the row that was pressed.
        final Push push = listItems.get(position);

        new AlertDialog.Builder(view.getContext())
                .setMessage(R.string.eliminar_entrada)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new PushFunc().delete(push);
                        // Reloading rebuilds listItems and the adapter from the store, so the
                        // deleted row drops out and later positions stay in step.
                        loadDataLocal();
                    }
                })
                .setNegativeButton(R.string.cancelar, null)
                .show();
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
