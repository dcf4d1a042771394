/*
 * Models a working-day fraction as a label and a numeric value. The static helpers rebuild a fixed
 * list of four fractions on each call and look entries up by exact value.
 */
package org.ixvito.comsa.mobility.model;

import java.util.ArrayList;
import java.util.List;

public class Jornada {

    private String nombre;
    private double valor;
    public Jornada(String nombre, double valor) {
        this.nombre = nombre;
        this.valor = valor;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public double getValor() {
        return valor;
    }

    /**
     * A new list is built each time, so callers may change it without affecting other calls; the
     * order is 1, 0.75, 0.5, 0.25.
     */
    public static List<Jornada> getJornadas() {
        List<Jornada> jornadas = new ArrayList<>();
        jornadas.add(new Jornada("Jornada completa(1)", 1));
        jornadas.add(new Jornada("Tres cuartos jornada(0.75)", 0.75));
        jornadas.add(new Jornada("Media jornada(0.5)", 0.5));
        jornadas.add(new Jornada("Un cuarto jornada(0.25)", 0.25));
        return jornadas;
    }

    /**
     * Matches with exact ==, so 0.75 returns the three-quarter entry while 0.7 matches nothing and
     * returns the first entry.
     */
    public static Jornada getJornadaByValue(double valorBuscar) {

        for (Jornada jornada : Jornada.getJornadas()) {
            if (jornada.getValor() == valorBuscar) return jornada;
        }
        // Falls back to the full working day
        return Jornada.getJornadas().get(0);

    }

    /**
     * Returns the position of the exact match, for example 0.5 gives 2; a value not in the list
     * gives 4, the list size.
     */
    public static int getJornadaIndex(double valorBuscar) {
        int count = 0;
        for (Jornada jornada : Jornada.getJornadas()) {
            if (jornada.getValor() == valorBuscar) {
                return count;
            }
            count++;
        }
        return count;
    }

    @Override
    public String toString() {
        return getNombre();
    }
}
