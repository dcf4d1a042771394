// Stand-in for the UITools helper of michaelprimez's SearchableSpinner library: only its
// dp-to-pixel conversion, which the app uses to size its TextDrawables.
package gr.escsoft.michaelprimez.searchablespinner.tools;

import android.content.Context;
import android.util.TypedValue;

public class UITools {

	public static int dpToPx(Context context, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}
