package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;
import org.ixvito.comsa.mobility.util.EZFunc;
import org.ixvito.comsa.mobility.util.ParteFunc;

/**
 * An entity class stored in the local SQLite database.
 *
 */
public class ParteDetalle implements Serializable{


	private static final long serialVersionUID = 6484768168932002974L;

	private long parteDetalleId;
	
	private String comentario;
	
	private long complementoId;
	
	private long createDate;
	
	private long ezId;
	
	private long fechaFin;
	
	private long fechaInicio;

	private long modifiedDate;
	
	private long parteId;
	
	private long totalHoras;
	
	private long complementoTipoId;
	 
	 
	/**
	 * complementoTipoId comes fourth, right after complementoId, which differs from the field
	 * order; callers must pass it in this position.
	 */
	public ParteDetalle(long parteDetalleId, String comentario,
			long complementoId,long complementoTipoId, long createDate, long ezId, long fechaFin,
			long fechaInicio, long modifiedDate, long parteId, long totalHoras) {
		
		this.parteDetalleId = parteDetalleId;
		this.comentario = comentario;
		this.complementoId = complementoId;
		this.complementoTipoId = complementoTipoId;
		this.createDate = createDate;
		this.ezId = ezId;
		this.fechaFin = fechaFin;
		this.fechaInicio = fechaInicio;
		this.modifiedDate = modifiedDate;
		this.parteId = parteId;
		this.totalHoras = totalHoras;
	}	
public ParteDetalle(){
	
}


/**
 *Get the comentario property
 *
 *@return comentario
 */
public String getComentario() {
	return comentario;
}
/**
*Set the comentario property
*
*@param comentario
*/
public void setComentario(String comentario) {
	this.comentario = comentario;
}


/**
*Get the complementoId property
*
*@return complementoId
*/
public long getComplementoId() {
	return complementoId;
}
/**
*Set the complementoId property
*
*@param complementoId
*/
public void setComplementoId(long complementoId) {
	this.complementoId = complementoId;
}


/**
*Get the createDate property
*
*@return createDate
*/
public long getCreateDate() {
	return createDate;
}
/**
*Set the createDate property
*
*@param createDate
*/
public void setCreateDate(long createDate) {
	this.createDate = createDate;
}


/**
*Get the ezId property
*
*@return ezId
*/
public long getEzId() {
	return ezId;
}
/**
*Set the ezId property
*
*@param ezId
*/
public void setEzId(long ezId) {
	this.ezId = ezId;
}


/**
*Get the fechaFin property
*
*@return fechaFin
*/
public long getFechaFin() {
	return fechaFin;
}
/**
*Set the fechaFin property
*
*@param fechaFin
*/
public void setFechaFin(long fechaFin) {
	this.fechaFin = fechaFin;
}

/**
*Get the fechaInicio property
*
*@return fechaInicio
*/
public long getFechaInicio() {
	return fechaInicio;
}
/**
*Set the fechaInicio property
*
*@param fechaInicio
*/
public void setFechaInicio(long fechaInicio) {
	this.fechaInicio = fechaInicio;
}
/**
*Get the modifiedDate property
*
*@return modifiedDate
*/
public long getModifiedDate() {
	return modifiedDate;
}
/**
*Set the modifiedDate property
*
*@param modifiedDate
*/
public void setModifiedDate(long modifiedDate) {
	this.modifiedDate = modifiedDate;
}

/**
*Get the parteDetalleId property
*
*@return parteDetalleId
*/
public long getParteDetalleId() {
	return parteDetalleId;
}
/**
*Set the parteDetalleId property
*
*@param parteDetalleId
*/
public void setParteDetalleId(long parteDetalleId) {
	this.parteDetalleId = parteDetalleId;
}

/**
*Get the parteId property
*
*@return parteId
*/
public long getParteId() {
	return parteId;
}
/**
*Set the parteId property
*
*@param parteId
*/
public void setParteId(long parteId) {
	this.parteId = parteId;
}


/**
*Get the totalHoras property
*
*@return totalHoras
*/
public long getTotalHoras() {
	return totalHoras;
}
/**
*Set the totalHoras property
*
*@param totalHoras
*/

public void setTotalHoras(long totalHoras) {
	this.totalHoras = totalHoras;
}

public long getComplementoTipoId() {
	return complementoTipoId;
}

public void setComplementoTipoId(long complementoTipoId) {
	this.complementoTipoId = complementoTipoId;
}

/**
 * Never returns null: a missing type yields an empty ComplementoTipo. Each call runs a fresh
 * lookup.
 */
public ComplementoTipo getComplementoTipo(){
	ComplementoTipo complemento;
	ComplementoTipoFunc complementoTipoFunc = new ComplementoTipoFunc();
	complemento = complementoTipoFunc.getComplementoTipoById(this.complementoTipoId);
	if(complemento == null){
		complemento = new ComplementoTipo();
	}
	
	return complemento;	
}

/**
 * Never returns null: an unknown ezId yields an empty EZ rather than failing. Each call runs a
 * fresh lookup.
 */
public EZ getEz(){
	EZ ez;
	EZFunc ezFunc = new EZFunc();
	ez = ezFunc.getEZById(this.ezId);
	if(ez == null){
		ez = new EZ();
	}
	
	return ez;	
}

/**
 * Never returns null: an unknown parteId yields a new Parte with all fields at their defaults,
 * including parteId 0, which callers cannot tell apart from a stored one by nullness.
 */
public Parte getParte(){
	Parte parte;
	ParteFunc parteFunc = new ParteFunc();
	parte = parteFunc.getParteById(this.getParteId());
	if(parte == null){
		parte = new Parte();
	}
	
	return parte;	
}

}
