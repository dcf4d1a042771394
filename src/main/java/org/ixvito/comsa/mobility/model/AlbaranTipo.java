/*
 * Defines the two fixed albaran types, code 1 for suppliers and code 2 for services, each with a
 * display name. The static list methods rebuild fresh AlbaranTypo objects on every call and store
 * the new list in the shared static field. getIndex maps a code to its position in the list from
 * getAll, and getElement maps a code to a new instance; both treat an unknown code as the supplier
 * type. toString returns the name, so these objects print as their names.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbaranTipo implements Serializable {
    /**
     * Overwritten by load, getAll and getTiposEmpleados; each call builds a new list, so a list
     * returned earlier is not changed by a later call.
     */
    private static List<AlbaranTipo> tipos;
    public static   String ALBARANES_DE_PROVEEDORES = "Albaranes de proveedores";
    public static   String ALBARANES_DE_SERVICIOS = "Albaranes de servicios";

    public static int ALBARAN_TIPO_PROVEEDOR = 1;
    public static int ALBARAN_TIPO_SERVICIO = 2;

    private  int albaranTipoId;
    private  String nombre;



    public AlbaranTipo(int albaranTipoId, String nombre) {
        this.albaranTipoId = albaranTipoId;
        this.nombre = nombre;
    }

    /**
     * An instance method that rebuilds the same two-element static list as getAll but returns
     * nothing.
     */
    public void load() {
        tipos = new ArrayList<AlbaranTipo>();
        tipos.add(new AlbaranTipo(ALBARAN_TIPO_PROVEEDOR,ALBARANES_DE_PROVEEDORES));
        tipos.add(new AlbaranTipo(ALBARAN_TIPO_SERVICIO,ALBARANES_DE_SERVICIOS));
    }

    public  static List<AlbaranTipo> getAll(){
        tipos = new ArrayList<AlbaranTipo>();
        tipos.add(new AlbaranTipo(ALBARAN_TIPO_PROVEEDOR,ALBARANES_DE_PROVEEDORES));
        tipos.add(new AlbaranTipo(ALBARAN_TIPO_SERVICIO,ALBARANES_DE_SERVICIOS));
        return tipos;
    }

    /**
     * Returns a list with just the supplier type; the service type is left out.
     */
    public  static List<AlbaranTipo> getTiposEmpleados(){
        tipos = new ArrayList<AlbaranTipo>();
        tipos.add(new AlbaranTipo(ALBARAN_TIPO_PROVEEDOR,ALBARANES_DE_PROVEEDORES));
        return tipos;
    }


    public int getAlbaranTipoId() {
        return albaranTipoId;
    }

    public void setAlbaranTipoId(int albaranTipoId) {
        this.albaranTipoId = albaranTipoId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String toString() {
        return nombre;
    }

    /**
     * Matches the positions in getAll, so 1 maps to 0 and 2 maps to 1; any other code also returns
     * 0, the supplier position.
     */
    public static int getIndex(int tipo){
        int index = 0;
        if (tipo == ALBARAN_TIPO_PROVEEDOR) {
             index = 0;
        } else if (tipo == ALBARAN_TIPO_SERVICIO) {
             index = 1;
        }
        return index;
    }

    /**
     * Returns a new object on each call and never null; an unknown code such as 0 or 3 gets the
     * supplier type, the same as code 1.
     */
    public static AlbaranTipo getElement(int tipo){
        if (tipo == ALBARAN_TIPO_PROVEEDOR) {
            return new AlbaranTipo(ALBARAN_TIPO_PROVEEDOR,ALBARANES_DE_PROVEEDORES);
        } else if (tipo == ALBARAN_TIPO_SERVICIO) {
            return new AlbaranTipo(ALBARAN_TIPO_SERVICIO,ALBARANES_DE_SERVICIOS);
        }
        return new AlbaranTipo(ALBARAN_TIPO_PROVEEDOR,ALBARANES_DE_PROVEEDORES);
    }

}
