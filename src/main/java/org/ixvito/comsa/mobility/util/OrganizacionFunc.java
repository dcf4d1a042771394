/*
 * Reads and clears the locally stored organizations through the shared DAO session, and finds
 * where an organization sits in a list, such as one shown in a spinner.
 */
package org.ixvito.comsa.mobility.util;

import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Organization;
import org.ixvito.comsa.mobility.model.OrganizationDao;

public class OrganizacionFunc {

    private OrganizationDao _organizacionDao;

    public OrganizacionFunc() {
        DaoSession daoSession = MyApp.getDaoSession();
        _organizacionDao = daoSession.getOrganizationDao();
    }

    public List<Organization> getAllOrganizaciones(){
        return _organizacionDao.queryBuilder().orderAsc(OrganizationDao.Properties.Name).list();
    }

    public void deleteAllOrganizaciones(){
        _organizacionDao.deleteAll();
    }

    public long countAllOrganizaciones(){
        return _organizacionDao.count();
    }

    /**
     * Linear search by id: with ids [5, 7, 9], id 7 gives 1, while id 3 lets the loop reach 3,
     * equal to the size, so 0 is returned, as it is for an empty list.
     */
    public int getOrganizationIndexFromList(List<Organization> orgs, long organizationId) {
        int index = 0;
        for(Organization org : orgs)
            if(organizationId == org.getOrganizationId())
                break;
            else
                index++;

        // An organization not in the list (a new albaran has none) starts the spinner on the first.
        return index < orgs.size() ? index : 0;
    }
}
