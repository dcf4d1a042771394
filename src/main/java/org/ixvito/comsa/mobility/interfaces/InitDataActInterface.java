package org.ixvito.comsa.mobility.interfaces;

/**
 * Implementers get the list identifier and a flag for whether its loading animation should be
 * turned on or off.
 */
public interface InitDataActInterface {

    /*
     * Se utiliza para mostrar el progressBar segun
     * si se esta obteniendo informacion por servicios
     * web o esta procesando datos.
     */
    public  void handleAnim(int UL_LIST,boolean ON_OFF);
}
