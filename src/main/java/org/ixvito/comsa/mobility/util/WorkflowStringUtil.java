/*
 * Maps workflow transition and task names to string resources looked up by name in the app's
 * package. When no resource is found, the name itself is returned instead.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;

public class WorkflowStringUtil {

  public static String getStringTransition(Context context, String transitionName) {
    String bundleTransitionName = "workflow_transition_" + transitionName;
    // getIdentifier returns 0 when no string resource has this name.
    int resId = context.getResources().getIdentifier(bundleTransitionName, "string", context.getPackageName());
    return resId != 0 ? context.getString(resId) : transitionName;
  }

  public static String getStringTask(Context context, String taskName) {
    // Hyphens become underscores, so "a-b" looks up workflow_task_a_b; the fallback also returns
    // "a_b", not the original name.
    String underscoredName = taskName.replace("-", "_");
    String bundleTaskName = "workflow_task_" + underscoredName;
    int resId = context.getResources().getIdentifier(bundleTaskName, "string", context.getPackageName());
    return resId != 0 ? context.getString(resId) : underscoredName;
  }
}
