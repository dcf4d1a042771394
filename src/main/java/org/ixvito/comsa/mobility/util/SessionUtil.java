/*
 * Builds the service-context JSON sent along with Liferay service calls, holding a group id, the
 * company id and a user id. The first two variants use the server context's group id with either
 * the session user or a given user. The other two scope the call to the site of a named group
 * looked up through GroupUtil, under the key scopeGroupId. A JSONException is only logged, so the
 * wrapper then holds whatever keys were put before it.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;

import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.model.Group;

public class SessionUtil {

    public static JSONObjectWrapper getServiceContext(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", LiferayServerContext.getGroupId());
            jsonObject.put("companyId", LiferayServerContext.getCompanyId());
            jsonObject.put("userId", SessionContext.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObjectWrapper(jsonObject);
    }

    /**
     * Same as getServiceContext(), but on behalf of the given user id instead of the signed-in
     * one.
     */
    public static JSONObjectWrapper getServiceContext(long userId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", LiferayServerContext.getGroupId());
            jsonObject.put("companyId", LiferayServerContext.getCompanyId());
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObjectWrapper(jsonObject);
    }
    public static JSONObjectWrapper getServiceContextAusencia(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            // Only JSONException is caught, so if the group lookup returns null, the
            // NullPointerException from getGroupId propagates out of this method.
            jsonObject.put("scopeGroupId", GroupUtil.getGroupByName(context, Group.GROUP_AUSENCIAS).getGroupId());
            jsonObject.put("companyId", LiferayServerContext.getCompanyId());
            jsonObject.put("userId", SessionContext.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObjectWrapper(jsonObject);
    }

    public static JSONObjectWrapper getServiceContextControlHorario(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scopeGroupId", GroupUtil.getGroupByName(context, Group.GROUP_REGISTRO_DE_JORNADA).getGroupId());
            jsonObject.put("companyId", LiferayServerContext.getCompanyId());
            jsonObject.put("userId", SessionContext.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObjectWrapper(jsonObject);
    }
}
