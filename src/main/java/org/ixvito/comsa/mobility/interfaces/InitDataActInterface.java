package org.ixvito.comsa.mobility.interfaces;

/**
 * Implementers get a View visibility (VISIBLE starts the loading animation, GONE ends it) and
 * whether a download error should be shown.
 */
public interface InitDataActInterface {

    /*
     * Se utiliza para mostrar el progressBar segun
     * si se esta obteniendo informacion por servicios
     * web o esta procesando datos.
     */
    public  void handleAnim(int visibility,boolean error);
}
