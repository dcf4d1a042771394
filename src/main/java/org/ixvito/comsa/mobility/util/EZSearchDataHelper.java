/*
 * Runs Android Filter searches for the EZ search box. findSuggestions prefix-matches a fixed
 * static list of EZSuggestion entries, and findColors prefix-matches EZ rows loaded once from the
 * database. Filter runs performFiltering on a worker thread and publishResults on the thread that
 * started the filter, which then hands the list to the caller's listener. Both static lists are
 * shared by every call, and the suggestions' history flag is set by getHistory and cleared by each
 * findSuggestions run.
 */
package org.ixvito.comsa.mobility.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.EZSuggestion;

public class EZSearchDataHelper {

    /**
     * Cache of every EZ row, filled by the first findColors call while it is empty and kept for
     * later calls; if the table is empty, the query is repeated on each call.
     */
    private static List<EZ> sColorWrappers = new ArrayList<>();

    /**
     * Fixed sample suggestions; getHistory returns these same objects and changes their history
     * flag in place.
     */
    private static List<EZSuggestion> sColorSuggestions = new ArrayList<>(Arrays.asList(
        new EZSuggestion("EZ 00001"),
        new EZSuggestion("EZ 00002"),
        new EZSuggestion("EZ 00003"),
        new EZSuggestion("EZ 00004")));

    /**
     * Returns the first count entries marked as history. Count 2 gives the first two; count 0 or
     * less never equals the size after an add, so all four come back.
     */
    public static List<EZSuggestion> getHistory(int count) {

        List<EZSuggestion> suggestionList = new ArrayList<>();
        EZSuggestion colorSuggestion;
        for (int i = 0; i < sColorSuggestions.size(); i++) {
            colorSuggestion = sColorSuggestions.get(i);
            colorSuggestion.setIsHistory(true);
            suggestionList.add(colorSuggestion);
            if (suggestionList.size() == count) {
                break;
            }
        }
        return suggestionList;
    }

    /**
     * Clears the flag on every entry so a search result doesn't carry history marks left by an
     * earlier getHistory call.
     */
    private static void resetSuggestionsHistory() {
        for (EZSuggestion colorSuggestion : sColorSuggestions) {
            colorSuggestion.setIsHistory(false);
        }
    }

    /**
     * simulatedDelay is a sleep in milliseconds on the filtering thread, and a limit of -1 means
     * no cap.
     */
    public static void findSuggestions(String query, final int limit, final long simulatedDelay, final OnFindSuggestionsListener listener) {
        new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                try {
                    Thread.sleep(simulatedDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                resetSuggestionsHistory();
                List<EZSuggestion> suggestionList = new ArrayList<>();
                // A null or empty query yields an empty result rather than every suggestion.
                if (!(constraint == null || constraint.length() == 0)) {
                    for (final EZSuggestion suggestion : sColorSuggestions) {
                        if (suggestion.getBody().toUpperCase()
                                .startsWith(constraint.toString().toUpperCase())) {
                            suggestionList.add(suggestion);
                            // Checked after each add, so a limit of 2 stops right after the second
                            // match.
                            if (limit != -1 && suggestionList.size() == limit) {
                                break;
                            }
                        }
                    }
                }
                FilterResults results = new FilterResults();
                Collections.sort(suggestionList, new Comparator<EZSuggestion>() {
                    @Override
                    public int compare(EZSuggestion lhs, EZSuggestion rhs) {
                        return lhs.getIsHistory() ? -1 : 0;
                    }
                });
                results.values = suggestionList;
                results.count = suggestionList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no listener the results are simply dropped.
                if (listener != null) {
                    listener.onResults((List<EZSuggestion>) results.values);
                }
            }
        }.filter(query);
    }

    /**
     * The cache is filled on the calling thread before filtering starts, so the first call runs
     * its database query there; matching is by name prefix with no cap.
     */
    public static void findColors(String query, MainActivity mainActivity, final OnFindColorsListener listener) {
        initColorWrapperList(mainActivity);
        new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                List<EZ> suggestionList = new ArrayList<>();
                if (!(constraint == null || constraint.length() == 0)) {
                    for (final EZ color : sColorWrappers) {
                        // Both sides are upper-cased, so the prefix test ignores case.
                        if (color.getNombreEZ().toUpperCase()
                                .startsWith(constraint.toString().toUpperCase())) {
                            suggestionList.add(color);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = suggestionList;
                results.count = suggestionList.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (listener != null) {
                    listener.onResults((List<EZ>) results.values);
                }
            }
        }.filter(query);
    }

    private static void initColorWrapperList(MainActivity mainActivity)
    {
        // Only the first load, or a load while the cache is still empty, queries the database.
        if (sColorWrappers.isEmpty()) {
            sColorWrappers = new EZFunc().getAllEZ();
        }
    }

    /**
     * Receives the matched suggestions from publishResults.
     */
    public interface OnFindSuggestionsListener {
        void onResults(List<EZSuggestion> results);
    }

    /**
     * Receives the matched EZ rows from publishResults.
     */
    public interface OnFindColorsListener {
        void onResults(List<EZ> results);
    }
}
