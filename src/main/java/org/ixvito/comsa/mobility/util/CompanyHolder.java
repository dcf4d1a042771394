/*
 * Holds the fixed settings of each company the app can connect to: ids, display name, server URL,
 * and logo and drawer-image drawable ids. getCompanies builds these entries, and getCurrentCompany
 * picks the one whose id matches the company id in the Liferay server context.
 */
package org.ixvito.comsa.mobility.util;

import com.liferay.mobile.screens.context.LiferayServerContext;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.R;

public class CompanyHolder {

    /**
     * Compared with LiferayServerContext.getCompanyId() to pick the current company.
     */
    private int companyId;
    private int groupId;
    private String name;
    private String serverURL;
    /**
     * Drawable resource id, like imageDrawer.
     */
    private int logo;
    private int imageDrawer;
    private boolean primary;


    /**
     * Private, so instances come only from getCompanies.
     */
    private CompanyHolder(int companyId, int groupId, String name, String serverURL,
                          int logo, int imageDrawer, boolean primary) {
        this.companyId = companyId;
        this.groupId = groupId;
        this.name = name;
        this.serverURL = serverURL;
        this.logo = logo;
        this.imageDrawer = imageDrawer;
        this.primary = primary;
    }

    /**
     * Builds a new list with new objects on each call, so instances from separate calls are never
     * the same object; it currently holds one entry.
     */
    public static List<CompanyHolder> getCompanies()
    {
        List<CompanyHolder> list = new ArrayList<>();

        list.add(new CompanyHolder(
                20116,
                20147,
                "Acme Corp",
                "https://www.acme-intranet.example",
                R.drawable.ic_logo_comsa_service,
                R.drawable.comsa_service_background,
                true
        ));

        return list;
    }

    /**
     * When no entry matches the server context's company id, the first entry is returned, so the
     * result is never null while the list has an entry.
     */
    public static CompanyHolder getCurrentCompany() {

        for (CompanyHolder company : getCompanies()) {
            if (company.getCompanyId() == LiferayServerContext.getCompanyId())
                return company;
        }

        return getCompanies().get(0);
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getServerURL() {
        return serverURL;
    }

    public int getLogo() {
        return logo;
    }

    public int getImageDrawer() {
        return imageDrawer;
    }

    public String getName() {
        return name;
    }
}
