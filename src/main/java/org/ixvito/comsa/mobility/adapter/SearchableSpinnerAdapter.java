/*
 * Feeds a searchable spinner with EZ entries shown as text, drawing each row with a round badge
 * that holds the first two characters, and the rest as a label. Two string lists are kept:
 * mBackupStrings holds every entry's toString() and never changes, while mStrings is the subset
 * currently shown. getCount, getItem and getView all read mStrings. StringFilter builds a new
 * subset from the backup list and swaps it into mStrings.
 */
package org.ixvito.comsa.mobility.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import gr.escsoft.michaelprimez.searchablespinner.tools.UITools;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.EZ;

public class SearchableSpinnerAdapter extends BaseAdapter implements Filterable {
    private final Context mContext;
    private final StringFilter mStringFilter = new StringFilter();
    private ArrayList<String> mBackupStrings = new ArrayList<>();
    private ArrayList<String> mStrings = new ArrayList<>();
    private List<EZ> ezList = new ArrayList<EZ>();

    public SearchableSpinnerAdapter(final Context context, List<EZ> ezList) {
        mContext = context;
        this.ezList = ezList;
        for (EZ ez : ezList) {
            mStrings.add(ez.toString());
            mBackupStrings.add(ez.toString());
        }
    }

    @Override
    public int getCount() {
        return mStrings == null ? 0 : mStrings.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the display string, not the EZ object it came from.
        return mStrings == null ? null : mStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the string's hash, so two entries with the same text share an id.
        return mStrings == null ? 0 : mStrings.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.searchable_spinner_item, null);
        } else {
            view = convertView;
        }
        TextView displayName = (TextView) view.findViewById(R.id.TxtVw_DisplayName);
        // Badge and label both read the filtered list at this position; for the string "ab123" the
        // badge shows "AB" and the label "123".
        displayName.setCompoundDrawablesWithIntrinsicBounds(getTextDrawable(mStrings.get(position)), null, null, null);
        // The first two characters are shown in the round drawable, the rest as text
        displayName.setText(mStrings.get(position).substring(2, mStrings.get(position).length()));
        return view;
    }

    /**
     * Builds a 32dp round badge: white, upper-cased first two characters on the accent colour, or
     * a grey "?" when the string is empty.
     */
    private TextDrawable getTextDrawable(final String displayName) {
        final TextDrawable textDrawable;
        if (!TextUtils.isEmpty(displayName)) {
            int color2 = mContext.getResources().getColor(R.color.colorAccent);
            textDrawable = TextDrawable.builder()
                    .beginConfig()
                    .width(UITools.dpToPx(mContext, 32))
                    .height(UITools.dpToPx(mContext, 32))
                    .textColor(Color.WHITE)
                    .toUpperCase()
                    .endConfig()
                    .round()
                    .build(displayName.substring(0, 2), color2);
        } else {
            textDrawable = TextDrawable.builder()
                    .beginConfig()
                    .width(UITools.dpToPx(mContext, 32))
                    .height(UITools.dpToPx(mContext, 32))
                    .endConfig()
                    .round()
                    .build("?", Color.GRAY);
        }
        return textDrawable;
    }

    @Override
    public Filter getFilter() {
        return mStringFilter;
    }

    private class StringFilter extends Filter {
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            // Runs on the Filter's worker thread; the result reaches mStrings only in
            // publishResults, on the UI thread.
            final FilterResults filterResults = new FilterResults();
            // An empty or null query restores the full list by handing over the backup list
            // itself, not a copy.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.count = mBackupStrings.size();
                filterResults.values = mBackupStrings;
            } else {
                final ArrayList<String> filterStrings = new ArrayList<>();
                // Matching is a case-insensitive substring test: "ab" keeps "xAByz" and drops
                // "axb".
                final String lowerConstraint = constraint.toString().toLowerCase();
                for (final String string : mBackupStrings) {
                    if (string.toLowerCase().contains(lowerConstraint)) {
                        filterStrings.add(string);
                    }
                }
                filterResults.count = filterStrings.size();
                filterResults.values = filterStrings;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // Swaps in the new list and redraws; after an empty query, mStrings and mBackupStrings
            // are the same list object.
            mStrings = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
