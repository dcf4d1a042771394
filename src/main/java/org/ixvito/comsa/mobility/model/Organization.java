package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

/**
 * An organization of the user, as the portal returns it. Filled by Gson, so the field names are
 * the JSON keys.
 */
public class Organization implements Serializable {

    private long organizationId;
    private String name;

    public Organization() {
    }

    public Organization(long organizationId, String name) {
        this.organizationId = organizationId;
        this.name = name;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The spinners show an ArrayAdapter of organizations, which prints toString().
     */
    @Override
    public String toString() {
        return name;
    }

    private static final long serialVersionUID = 2871536218411954607L;
}
