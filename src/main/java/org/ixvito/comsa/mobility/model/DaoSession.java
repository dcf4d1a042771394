/*
 * Holds one DAO for each of eleven entity types over one database and registers each DAO against
 * its entity class. The constructor copies each DAO's config out of a shared map, gives the copy
 * an identity scope of the requested type, builds the DAO on that copy and then registers it, in
 * that order. Because the configs are copies, each session keeps its own identity scopes, which
 * clear() empties for all eleven. The getters hand out the DAOs built here.
 */
package org.ixvito.comsa.mobility.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ausenciaDetalleDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig solicitudCompraDaoConfig;
    private final DaoConfig parteDetalleDaoConfig;
    private final DaoConfig pushDaoConfig;
    private final DaoConfig ausenciaDaoConfig;
    private final DaoConfig eZDaoConfig;
    private final DaoConfig parteDaoConfig;
    private final DaoConfig complementoTipoDaoConfig;
    private final DaoConfig complementoDaoConfig;
    private final DaoConfig albaranDaoConfig;

    private final AusenciaDetalleDao ausenciaDetalleDao;
    private final OrganizationDao organizationDao;
    private final SolicitudCompraDao solicitudCompraDao;
    private final ParteDetalleDao parteDetalleDao;
    private final PushDao pushDao;
    private final AusenciaDao ausenciaDao;
    private final EZDao eZDao;
    private final ParteDao parteDao;
    private final ComplementoTipoDao complementoTipoDao;
    private final ComplementoDao complementoDao;
    private final AlbaranDao albaranDao;

    /**
     * daoConfigMap must hold an entry for every DAO class listed below; a missing entry makes get
     * return null and clone throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps identity scope state per session rather than inside the shared map's
        // config; initIdentityScope must run before the DAO that uses this config is built.
        ausenciaDetalleDaoConfig = daoConfigMap.get(AusenciaDetalleDao.class).clone();
        ausenciaDetalleDaoConfig.initIdentityScope(type);

        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);

        solicitudCompraDaoConfig = daoConfigMap.get(SolicitudCompraDao.class).clone();
        solicitudCompraDaoConfig.initIdentityScope(type);

        parteDetalleDaoConfig = daoConfigMap.get(ParteDetalleDao.class).clone();
        parteDetalleDaoConfig.initIdentityScope(type);

        pushDaoConfig = daoConfigMap.get(PushDao.class).clone();
        pushDaoConfig.initIdentityScope(type);

        ausenciaDaoConfig = daoConfigMap.get(AusenciaDao.class).clone();
        ausenciaDaoConfig.initIdentityScope(type);

        eZDaoConfig = daoConfigMap.get(EZDao.class).clone();
        eZDaoConfig.initIdentityScope(type);

        parteDaoConfig = daoConfigMap.get(ParteDao.class).clone();
        parteDaoConfig.initIdentityScope(type);

        complementoTipoDaoConfig = daoConfigMap.get(ComplementoTipoDao.class).clone();
        complementoTipoDaoConfig.initIdentityScope(type);

        complementoDaoConfig = daoConfigMap.get(ComplementoDao.class).clone();
        complementoDaoConfig.initIdentityScope(type);

        albaranDaoConfig = daoConfigMap.get(AlbaranDao.class).clone();
        albaranDaoConfig.initIdentityScope(type);

        // Each DAO receives its own scoped config and this session, so the configs above must all
        // be set before this point.
        ausenciaDetalleDao = new AusenciaDetalleDao(ausenciaDetalleDaoConfig, this);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        solicitudCompraDao = new SolicitudCompraDao(solicitudCompraDaoConfig, this);
        parteDetalleDao = new ParteDetalleDao(parteDetalleDaoConfig, this);
        pushDao = new PushDao(pushDaoConfig, this);
        ausenciaDao = new AusenciaDao(ausenciaDaoConfig, this);
        eZDao = new EZDao(eZDaoConfig, this);
        parteDao = new ParteDao(parteDaoConfig, this);
        complementoTipoDao = new ComplementoTipoDao(complementoTipoDaoConfig, this);
        complementoDao = new ComplementoDao(complementoDaoConfig, this);
        albaranDao = new AlbaranDao(albaranDaoConfig, this);

        // Registration maps the entity class to its DAO, so the inherited session methods that
        // take an entity object can pick the right DAO.
        registerDao(AusenciaDetalle.class, ausenciaDetalleDao);
        registerDao(Organization.class, organizationDao);
        registerDao(SolicitudCompra.class, solicitudCompraDao);
        registerDao(ParteDetalle.class, parteDetalleDao);
        registerDao(Push.class, pushDao);
        registerDao(Ausencia.class, ausenciaDao);
        registerDao(EZ.class, eZDao);
        registerDao(Parte.class, parteDao);
        registerDao(ComplementoTipo.class, complementoTipoDao);
        registerDao(Complemento.class, complementoDao);
        registerDao(Albaran.class, albaranDao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads read rows from the database again
     * instead of returning cached entity instances.
     */
    public void clear() {
        ausenciaDetalleDaoConfig.clearIdentityScope();
        organizationDaoConfig.clearIdentityScope();
        solicitudCompraDaoConfig.clearIdentityScope();
        parteDetalleDaoConfig.clearIdentityScope();
        pushDaoConfig.clearIdentityScope();
        ausenciaDaoConfig.clearIdentityScope();
        eZDaoConfig.clearIdentityScope();
        parteDaoConfig.clearIdentityScope();
        complementoTipoDaoConfig.clearIdentityScope();
        complementoDaoConfig.clearIdentityScope();
        albaranDaoConfig.clearIdentityScope();
    }

    public AusenciaDetalleDao getAusenciaDetalleDao() {
        return ausenciaDetalleDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public SolicitudCompraDao getSolicitudCompraDao() {
        return solicitudCompraDao;
    }

    public ParteDetalleDao getParteDetalleDao() {
        return parteDetalleDao;
    }

    public PushDao getPushDao() {
        return pushDao;
    }

    public AusenciaDao getAusenciaDao() {
        return ausenciaDao;
    }

    public EZDao getEZDao() {
        return eZDao;
    }

    public ParteDao getParteDao() {
        return parteDao;
    }

    public ComplementoTipoDao getComplementoTipoDao() {
        return complementoTipoDao;
    }

    public ComplementoDao getComplementoDao() {
        return complementoDao;
    }

    public AlbaranDao getAlbaranDao() {
        return albaranDao;
    }

}
