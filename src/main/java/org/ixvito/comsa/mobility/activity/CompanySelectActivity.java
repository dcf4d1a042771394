/*
 * The company list comes from CompanyHolder.getCompanies() once, in onCreate, and the same list
 * object backs both the row adapter and the click handler. Rows use the stock one-line item
 * layout, relabelled with each company's name and logo. A click copies that company's server URL,
 * company id and group id first into LiferayServerContext and then into PreferencesUtil, before
 * the activity finishes.
 */
package org.ixvito.comsa.mobility.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.liferay.mobile.screens.context.LiferayServerContext;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.CompanyHolder;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

/**
 * Lists the companies the app can sign in to. Choosing one points the server context at it and
 * saves it as the last server, company and group, then goes back to the login screen.
 */
public class CompanySelectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_select);

        // Final because the click listener reads it, and because the adapter shows this very list,
        // a clicked position always names the row the user saw.
        final List<CompanyHolder> companies = CompanyHolder.getCompanies();

        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter<CompanyHolder>(this, android.R.layout.simple_list_item_1, companies) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The base adapter inflates or reuses simple_list_item_1 and puts the item's
                // toString() in text1; the next lines replace that text with the name.
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                CompanyHolder company = getItem(position);
                text.setText(company.getName());
                // The logo is drawn left of the text at its own size; the zeros leave the top,
                // right and bottom without a drawable.
                text.setCompoundDrawablesWithIntrinsicBounds(company.getLogo(), 0, 0, 0);
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyHolder company = companies.get(position);

                LiferayServerContext.setServer(company.getServerURL());
                LiferayServerContext.setCompanyId(company.getCompanyId());
                LiferayServerContext.setGroupId(company.getGroupId());

                PreferencesUtil.setLastServer(getApplicationContext(), company.getServerURL());
                PreferencesUtil.setLastCompanyId(getApplicationContext(), company.getCompanyId());
                PreferencesUtil.setLastGroupId(getApplicationContext(), company.getGroupId());

                finish();
            }
        });
    }
}
