/*
 * Holds one request record: its ids, creation time, proveedor and pedido strings, comment, folder
 * and coordinates. It also carries workflow state: status, who set it and when, rejection comment
 * and flag, transition name and user task. The three constructors fill all, none or four of the
 * fields, and everything else goes through plain getters and setters. getEz resolves ezId through
 * EZFunc with a non-null fallback, getTitle builds a label from the id, and the static getIcon
 * returns a drawable resource id.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.EZFunc;

public class SolicitudCompra implements Serializable {
	private static final long serialVersionUID = -4122979778366325395L;
	
	/**
	 * A literal string, not derived from this class, so moving or renaming the class leaves this
	 * value unchanged.
	 */
	public static final String CLASS_NAME = "com.app.cser.intranet.model.SolicitudCompra";
	private long solicitudCompraId;
	private long createDate;
	private long ezId;
	private String proveedor;
	private String pedido;
	private String comentario;
	private long folderId;
	private double latitud;
	private double longitud;
	
	private long companyId;
	private long groupId;
	/**
	 * No constructor sets this flag, so it stays false until setWorkflowMode is called.
	 */
	private boolean workflowMode;
	/**
	 * Set only through setUserTask; every constructor leaves it null.
	 */
	private WorkflowUserTask userTask;
	private String transitionName;
	private int status;
	private String statusByUserId;
	private String statusByUserName;
	private long statusDate;
	private String userID;
    private String comentarioRechazo;
    private boolean rechazado;
    private long organizationId;
    private long folderRepositoryId;
	
	public static final int STATUS_SCHEDULED = 7;
	
	/**
	 * setTransitionName accepts any string; nothing in this class checks it against these names.
	 */
	public final static String TRANSITION_RECHAZAR_IMAGEN_ADMINISTRACION = "rechazar_imagen_administracion";
	public final static String TRANSITION_RECHAZAR_IMAGEN_COMPRAS = "rechazar_imagen_compras";
	public final static String TRANSITION_RECHAZAR_COMPRA = "rechazar_compra";
	
	
	/**
	 * workflowMode and userTask are not parameters here. They stay false and null until their
	 * setters are called. transitionName comes last in the list, not where the field is declared.
	 */
	public SolicitudCompra(long solicitudCompraId, long createDate,
			long ezId, String proveedor, String pedido, String comentario,
			long folderId, double latitud, double longitud, long companyId,
			long groupId, int status, String statusByUserId, String statusByUserName,
			long statusDate, String userID, String comentarioRechazo,
            boolean rechazado,long organizationId, long folderRepositoryId,
            String transitionName) {
		
		super();
		this.solicitudCompraId = solicitudCompraId;
		this.createDate = createDate;
		this.ezId = ezId;
		this.proveedor = proveedor;
		this.pedido = pedido;
		this.comentario = comentario;
		this.folderId = folderId;
		this.latitud = latitud;
		this.longitud = longitud;
		this.companyId = companyId;
		this.groupId = groupId;
		this.status = status;
		this.statusByUserId = statusByUserId;
		this.statusByUserName = statusByUserName;
		this.statusDate = statusDate;
		this.userID = userID;
        this.comentarioRechazo = comentarioRechazo;
        this.rechazado =rechazado;
        this.organizationId = organizationId;
        this.folderRepositoryId = folderRepositoryId;
        this.transitionName = transitionName;	
	}



	/**
	 * Leaves every field at its Java default: 0 for numbers, null for strings and userTask, false
	 * for the two flags.
	 */
	public SolicitudCompra() {
		super();
	}
	
	
	/**
	 * Only sets ezId, comentario and coordinates; solicitudCompraId stays 0.
	 */
	public SolicitudCompra(long ezId, String comentario, double latitud, double longitud) {
        // createDate, status, the other ids and the remaining strings also keep their defaults
        // here.
        this.ezId = ezId;
        this.comentario = comentario;
        this.latitud = latitud;
        this.longitud = longitud;
	}

	public long getSolicitudCompraId() {
		return solicitudCompraId;
	}


	public void setSolicitudCompraId(long solicitudCompraId) {
		this.solicitudCompraId = solicitudCompraId;
	}


	public long getCreateDate() {
		return createDate;
	}


	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}


	public long getEzId() {
		return ezId;
	}


	public void setEzId(long ezId) {
		this.ezId = ezId;
	}


	public String getProveedor() {
		return proveedor;
	}


	public void setProveedor(String proveedor) {
		this.proveedor = proveedor;
	}


	public String getPedido() {
		return pedido;
	}


	public void setPedido(String pedido) {
		this.pedido = pedido;
	}


	public String getComentario() {
		return comentario;
	}


	public void setComentario(String comentario) {
		this.comentario = comentario;
	}


	public long getFolderId() {
		return folderId;
	}


	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}


	public double getLatitud() {
		return latitud;
	}


	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}


	public double getLongitud() {
		return longitud;
	}


	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}

	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public String getStatusByUserId() {
		return statusByUserId;
	}


	public void setStatusByUserId(String statusByUserId) {
		this.statusByUserId = statusByUserId;
	}


	public String getStatusByUserName() {
		return statusByUserName;
	}


	public void setStatusByUserName(String statusByUserName) {
		this.statusByUserName = statusByUserName;
	}


	public long getStatusDate() {
		return statusDate;
	}


	public void setStatusDate(long statusDate) {
		this.statusDate = statusDate;
	}


	public String getUserID() {
		return userID;
	}


	public void setUserID(String userID) {
		this.userID = userID;
	}


	public String getComentarioRechazo() {
		return comentarioRechazo;
	}


	public void setComentarioRechazo(String comentarioRechazo) {
		this.comentarioRechazo = comentarioRechazo;
	}


	public boolean isRechazado() {
		return rechazado;
	}


	public void setRechazado(boolean rechazado) {
		this.rechazado = rechazado;
	}

    /**
     * Returns the same field as isRechazado; the two names are interchangeable.
     */
    public boolean getRechazado() {
        return rechazado;
    }


    public long getOrganizationId() {
        return organizationId;
    }

    public long getFolderRepositoryId() {
        return folderRepositoryId;
    }

    public void setFolderRepositoryId(long folderRepositoryId) {
        this.folderRepositoryId = folderRepositoryId;
    }

    public String getTransitionName() {
        return transitionName;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }


    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Each call creates a new EZFunc and looks up ezId again, with no caching of the result.
     */
    public EZ getEz()
    {
        EZFunc func = new EZFunc();
        EZ ez = func.getEZById(this.ezId);
        // A failed lookup returns a fresh default EZ, so this method never returns null and
        // callers need no null check.
        if(ez==null)
        {
            return new EZ();
        }
        return ez;
    }

    /**
     * With solicitudCompraId 42 this gives "SOLICITUD 42"; an object built by the four-argument or
     * no-arg constructor gives "SOLICITUD 0".
     */
    public String getTitle() {
        return "SOLICITUD " + this.getSolicitudCompraId();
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

	public long getCompanyId() {
		return companyId;
	}
	
	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}
	
	public long getGroupId() {
		return groupId;
	}
	
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}


	/**
	 * Static and independent of any instance; it returns the resource id from the generated R
	 * class, not a drawable object.
	 */
	public static int getIcon(){
		return R.drawable.ic_app_compras;
	}
	
	
}
