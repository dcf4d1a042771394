/*
 * Renders one row per portal user, showing the name as last name then first name, the screen name
 * and the email address.
 */
package org.ixvito.comsa.mobility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.dlfile.display.DownloadService;
import com.liferay.mobile.screens.userportrait.interactor.upload.UserPortraitService;

import java.util.List;

import org.ixvito.comsa.mobility.R;

public class UserListAdpater extends ArrayAdapter<User>  {
    public UserListAdpater(Context context, int resource, List<User> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A recycled row is reused when one is offered, so only a row's first use inflates
        // user_list_item; all three texts are overwritten on every call.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.user_list_item, null);

        }

        final User item = getItem(position);

        TextView nombreEmpleado = (TextView) v.findViewById(R.id.nombreEmpleado);
        TextView screenName = (TextView) v.findViewById(R.id.screen_name);
        TextView mail = (TextView) v.findViewById(R.id.mail);

        // Last name comes first, separated from the first name by a comma and a space.
        nombreEmpleado.setText(item.getLastName()+ ", "+item.getFirstName());
        screenName.setText( item.getScreenName());
        mail.setText( (item.getEmail()));
        new UserPortraitService();
        new DownloadService();

        return v;

    }
}
