/*
 * Holds one COMPLEMENTO row in memory: an enabled flag, company, group and own id values, creation
 * and modification dates as longs, a name and a parent id. ComplementoDao builds instances through
 * the eight-argument constructor and reads and writes them through the getters and setters.
 */
package org.ixvito.comsa.mobility.model;

public class Complemento {

    /**
     * activado has two getters, isActivado and getActivado, that return this same field;
     * ComplementoDao uses getActivado and setActivado.
     */
    private boolean activado;
    private long companyId;
    private long complementoId;
    private long createDate;
    private long groupId;
    private long modifiedDate;
    private String nombreComplemento;
    private long parentComplementoId;

    /**
     * Argument order matches the COMPLEMENTO column order, which is what lets
     * ComplementoDao.readEntity pass cursor values by position.
     */
    public Complemento(boolean activado, long companyId, long complementoId, long createDate, long groupId, long modifiedDate, String nombreComplemento, long parentComplementoId) {
        this.activado = activado;
        this.companyId = companyId;
        this.complementoId = complementoId;
        this.createDate = createDate;
        this.groupId = groupId;
        this.modifiedDate = modifiedDate;
        this.nombreComplemento = nombreComplemento;
        this.parentComplementoId = parentComplementoId;
    }

    /**
     * Leaves every long at 0, activado false and nombreComplemento null.
     */
    public Complemento() {}

    public boolean isActivado() {
        return activado;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getComplementoId() {
        return complementoId;
    }

    public void setComplementoId(long complementoId) {
        this.complementoId = complementoId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getNombreComplemento() {
        return nombreComplemento;
    }

    public void setNombreComplemento(String nombreComplemento) {
        this.nombreComplemento = nombreComplemento;
    }

    public long getParentComplementoId() {
        return parentComplementoId;
    }

    public void setParentComplementoId(long parentComplementoId) {
        this.parentComplementoId = parentComplementoId;
    }

    public boolean getActivado() { return activado; }

    public void setActivado(boolean activado) {
        this.activado = activado;
    }
}
