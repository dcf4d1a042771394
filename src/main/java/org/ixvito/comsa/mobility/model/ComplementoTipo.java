/*
 * Plain holder for a complement type: an id, a flag read through getInputanHoras, a name and an
 * ausencia flag. It is filled through its four-argument constructor or through the setters after
 * the no-argument constructor.
 */
package org.ixvito.comsa.mobility.model;

public class ComplementoTipo {

    private long complementoTipoId;
    private boolean inputanHoras;
    private String nombreComplementoTipo;
    private boolean ausencia;

    public ComplementoTipo(long complementoTipoId, boolean inputanHoras, String nombreComplementoTipo, boolean ausencia) {
        this.complementoTipoId = complementoTipoId;
        this.inputanHoras = inputanHoras;
        this.nombreComplementoTipo = nombreComplementoTipo;
        this.ausencia = ausencia;
    }

    public ComplementoTipo() {}

    public long getComplementoTipoId() {
        return complementoTipoId;
    }

    public void setComplementoTipoId(long complementoTipoId) {
        this.complementoTipoId = complementoTipoId;
    }

    public boolean getInputanHoras() {
        return inputanHoras;
    }

    public void setInputanHoras(boolean inputanHoras) {
        this.inputanHoras = inputanHoras;
    }

    public String getNombreComplementoTipo() {
        return nombreComplementoTipo;
    }

    public void setNombreComplementoTipo(String nombreComplementoTipo) {
        this.nombreComplementoTipo = nombreComplementoTipo;
    }

    public boolean isAusencia() {
        return ausencia;
    }

    public void setAusencia(boolean ausencia) {
        this.ausencia = ausencia;
    }

    /**
     * Returns the name alone, so anything that renders the object as text shows
     * nombreComplementoTipo, and gets null when no name was set.
     */
    @Override
    public String toString() {
        return nombreComplementoTipo;
    }

    /**
     * Reads the same field as isAusencia; both accessor styles return ausencia.
     */
    public boolean getAusencia() { return ausencia; }
}
