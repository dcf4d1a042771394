package org.ixvito.comsa.mobility.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;

/**
 * An entity class stored in the local SQLite database.
 *
 */
public class Parte implements Serializable{

	private static final long serialVersionUID = 8314247044302439725L;

	public final static String CLASS_NAME = "com.app.cser.intranet.model.Parte";
	
    /**
     * 
     * Primary key
     * 
     */
    private long parteId;

    private String comentario;
    
   private long companyId;
   
  private long createDate;
  
 private long groupId;
 
private long modifiedDate;
   
   private int numeroAno;
   
  private int numeroSemana;
  
 private String perosnaId;
 
private int status;

private String statusByUserId;

private String statusByUserName;

private long statusDate;

private String userID;

private String comentarioRechazo;

private boolean rechazado;

private boolean procesado;

private boolean catsProcesado;

private long catsModifiedDate;
 
/**
 * Temporal variable for workflow task 
 */
private WorkflowUserTask userTask;
private boolean workflowMode;
 
 
    
    public Parte() {
        // Nothing to do
    }

    /**
     * Argument order matches the column order in ParteDao, whose readEntity calls this constructor
     * positionally; reordering parameters silently swaps values of the same type.
     */
    public Parte(long parteId, String comentario, long companyId, long createDate,
    long groupId, long modifiedDate, int numeroAno, int numeroSemana, String perosnaId, int status, 
    String statusByUserId, String statusByUserName, 
    long statusDate, String userId, String comentarioRechazo, boolean rechazado, boolean procesado, boolean catsProcesado, long catsModifiedDate) {
      
    	this.parteId = parteId;
        this.comentario = comentario;
        this.companyId = companyId;
        this.createDate = createDate;
        this.groupId = groupId;
        this.modifiedDate = modifiedDate;
        this.numeroAno = numeroAno;
     this.numeroSemana = numeroSemana;
     this.perosnaId = perosnaId;
     this.status = status;
     this.statusByUserId = statusByUserId;
     this.statusByUserName = statusByUserName;
     this.statusDate = statusDate;
     this.userID = userId;
     this.comentarioRechazo = comentarioRechazo;
     this.rechazado = rechazado;
     this.procesado = procesado;
     this.catsProcesado = catsProcesado;
     this.catsModifiedDate =catsModifiedDate;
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
    *Get the companyId property
    *
    *@return companyId
    */
   public long getCompanyId() {
       return companyId;
   }

   /**
    *Set the companyId property
    *
    *@param companyId
    */
   public void setCompanyId(long companyId) {
       this.companyId = companyId;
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
  *Get the groupId property
  *
  *@return groupId
  */
 public long getGroupId() {
     return groupId;
 }

 /**
  *Set the groupId property
  *
  *@param groupId
  */
 public void setGroupId(long groupId) {
     this.groupId = groupId;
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
    *Get the numeroAno property
    *
    *@return numeroAno
    */
   public int getNumeroAno() {
       return numeroAno;
   }

   /**
    *Set the numeroAno property
    *
    *@param numeroAno
    */
   public void setNumeroAno(int numeroAno) {
       this.numeroAno = numeroAno;
   }

   /**
   *Get the numeroSemana property
   *
   *@return numeroSemana
   */
  public int getNumeroSemana() {
      return numeroSemana;
  }

  /**
   *Set the numeroSemana property
   *
   *@param numeroSemana
   */
  public void setNumeroSemana(int numeroSemana) {
      this.numeroSemana = numeroSemana;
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
  *Get the perosnaId property
  *
  *@return perosnaId
  */
 public String getPerosnaId() {
     return perosnaId;
 }

 /**
  *Set the perosnaId property
  *
  *@param perosnaId
  */
 public void setPerosnaId(String perosnaId) {
     this.perosnaId = perosnaId;
 }

 /**
   *Get the status property
   *
   *@return status
   */
  public int getStatus() {
      return status;
  }

  /**
   *Set the status property
   *
   *@param status
   */
  public void setStatus(int status) {
      this.status = status;
  }

  public String getStatusByUserId() {
      return statusByUserId;
   }

   /**
    *Set the statusByUserId property
    *
    *@param statusByUserId
    */
   public void setStatusByUserId(String statusByUserId) {
       this.statusByUserId = statusByUserId;
   }

   /**
   *Get the statusByUserName property
   *
   *@return statusByUserName
   */
  public String getStatusByUserName() {
      return statusByUserName;
  }

  /**
   *Set the statusByUserName property
   *
   *@param statusByUserName
   */
  public void setStatusByUserName(String statusByUserName) {
      this.statusByUserName = statusByUserName;
  }

  /**
   *Get the statusDate property
   *
   *@return statusDate
   */
  public long getStatusDate() {
      return statusDate;
  }

  /**
   *Set the statusDate property
   *
   *@param statusDate
   */
  public void setStatusDate(long statusDate) {
      this.statusDate = statusDate;
  }
  
  /**
  *Get the userId property
  *
  *@return userId
  */
 public String getUserID() {
     return userID;
 }

 /**
  *Set the userId property
  *
  *@param userID
  */
 public void setUserID(String userID) {
     this.userID = userID;
 }
 
 /**
  *Get the comentarioRechazo property
  *
  *@return comentarioRechazo
  */
 public String getComentarioRechazo() {
     return comentarioRechazo;
 }

 /**
  *Set the comentarioRechazo property
  *
  *@param comentarioRechazo
  */
 public void setComentarioRechazo(String comentarioRechazo) {
     this.comentarioRechazo = comentarioRechazo;
 }
 /**
 *
 *
 *@return first day of week
 */
public Date getFirstDayOfweek (){
	// Week start comes from YEAR, WEEK_OF_YEAR and DAY_OF_WEEK together. DAY_OF_WEEK is set to the
	// calendar's own first day, so the result follows the locale rule of the calendar from
	// CalendarManager.
	Calendar cal = CalendarManager.getInstance();
	cal.set(Calendar.YEAR,numeroAno);
	cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
	cal.set(Calendar.WEEK_OF_YEAR,numeroSemana);	 
	
	return cal.getTime();
	
}
public Date getLastDayOfweek (){
	Calendar cal = CalendarManager.getInstance();
	cal.set(Calendar.YEAR,numeroAno);
	// With a Monday start this passes 8, outside SUNDAY..SATURDAY; it relies on the calendar
	// accepting out-of-range values so the result lands six days after the first day of the same
	// week.
	cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek()+6);
	cal.set(Calendar.WEEK_OF_YEAR,numeroSemana);	 
	
	return cal.getTime();
}
/**
 * Always returns seven dates: the first day of the week followed by the six days after it, in
 * order.
 */
public List<Date> getDaysOfweek(){
	List<Date> dates = new ArrayList<Date>();
	Calendar cal = CalendarManager.getInstance();
	Date dateInit = getFirstDayOfweek();
	cal.setTime(dateInit);
	dates.add(dateInit);
	int i;
	for(i = 1; i <=6; i++){
	
		// add (not roll) carries over month and year ends, so a week spanning two months stays
		// contiguous.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		dates.add(cal.getTime());
	}
	return dates;
}
public String getParteName(){
	// Pads single-digit weeks to two digits: week 5 gives "05-" followed by the year, week 12
	// gives "12-".
	String semana = (getNumeroSemana() < 10 ? "0" : "")+getNumeroSemana();
	return semana +"-"+ getNumeroAno();
}
public void setRechazado(boolean rechazado) {
	this.rechazado = rechazado;
}
public boolean isRechazado() {
	// A status of 0 hides the stored rejected flag, so a rejected parte only reads as rejected
	// once its status is non-zero. The raw flag stays available through getRechazado.
	return (this.getStatus() == 0 ? false : rechazado );
}
/**
 * Returns the stored flag without the status check. ParteDao persists this value, so saving never
 * loses the flag while status is 0.
 */
public boolean getRechazado() {
	return rechazado;
}
public boolean isEditable(){
	// Editable when status is 2, or when rejected under the rule in isRechazado (so a rejected
	// parte with status 0 is not editable).
	return (this.status == 2 || isRechazado());
}
/**
 * Queries the local database on every call; nothing is cached on the entity.
 */
public List<ParteDetalle> getAllParteDetalle(){
	ParteDetalleFunc parteDetalleFunc = new ParteDetalleFunc();
	return parteDetalleFunc.getAllParteDetallesByParteId(this.parteId);
}

/**
 * Loads every detail row just to count them, so each call costs a full query.
 */
public int countParteDetalle(){
	return getAllParteDetalle().size();
}

public boolean isWorkflowMode() {
	return workflowMode;
}
public void setWorkflowMode(boolean workflowMode) {
	this.workflowMode = workflowMode;
}
public WorkflowUserTask getUserTask() {
	return userTask;
}
public void setUserTask(WorkflowUserTask userTask) {
	this.userTask = userTask;
}
public void setProcesado(boolean procesado) {
	this.procesado = procesado;
}
public boolean isProcesado() {
	return procesado;
}
public boolean getProcesado() {
	return procesado;
}
public boolean isCatsProcesado() {
	return catsProcesado;
}
public void setCatsProcesado(boolean catsProcesado) {
	this.catsProcesado = catsProcesado;
}
public long getCatsModifiedDate() {
	return catsModifiedDate;
}
public void setCatsModifiedDate(long catsModifiedDate) {
	this.catsModifiedDate = catsModifiedDate;
}
public boolean getCatsProcesado() {
	return catsProcesado;
}
public static int getIcon(){
	return R.drawable.ic_app_partes;
}
}
