/*
 * Persists session and UI state in the app's default SharedPreferences: the last user and server,
 * the responsible users, sync and refresh times, per-screen list filters, map type and a history
 * date. Each getter reads one key with a fallback default and each setter writes it, mostly with
 * apply(), which writes to disk asynchronously, while saveResponsables and saveDateSincronize use
 * commit(), which blocks. The login password is stored as the Base64 text of an RSA encryption
 * with a key pair held in the Android Keystore, and getLastPassword reverses it. hasChangeServer
 * both compares and overwrites the stored server, so its answer changes after the first call.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.google.android.gms.maps.GoogleMap;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.User;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.ixvito.comsa.mobility.model.UserCser;

public class PreferencesUtil {

    /**
     * Keys into the default preferences file; getStatusList appends a class name to STATUS_LIST,
     * so each screen gets its own key.
     */
    private static final String LAST_SINCRONIZE_DATE = "dateSincronizacion";
    private static final String RESPONSABLES = "responsables";
    private static final String LAST_USER = "lastuser";
    private static final String LAST_PASSWORD = "lastpassword";
    // Alias of the Android Keystore key pair that encrypts the saved password
    private static final String PASSWORD_KEY = "lastpassword";
    private static final String LAST_SERVER = "server";
    private static final String LAST_TIME_UPDATE_EZ = "time_update_ez";
    private static final String REFRESCAR_DRAWER = "refrescar_drawer";
    private static final String STATUS_LIST = "status_list";
    private static final String LAST_COMPANY_ID  = "lastcompanyId";
    private static final String LAST_GROUP_ID  = "lastgroupdId";
    private static final String  PERMITE_FICHAR_CON_GPS = "permite_fichar_con_gps";
    private static final String  MAP_TYPE =  "map_type";
    private static final String  DATE_HISTORY =  "date_hisoty";

    public static void saveResponsables(JSONArray responsables, Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as the JSON text of the array and parsed again by getResponsables on every read.
        editor.putString(RESPONSABLES, responsables.toString() );
        editor.commit();
    }

    public static List<UserCser> getResponsables(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String responsables = pref.getString(RESPONSABLES, "" );
        List<UserCser> usuarios = new ArrayList<>();
        try {
            // A missing or malformed value makes JSONArray throw; the exception is logged and an
            // empty list is returned, so callers never get null.
            JSONArray jsonArray = new JSONArray(responsables);
            usuarios = UserCser.deserialize(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return usuarios;

    }

    public static UserCser getResponsableById(Context context, long userId){
        List<UserCser> responsables = getResponsables(context);
        UserCser user = null;
        // Scans the whole list, so with duplicate ids the last match wins; null when none matches.
        for(UserCser usuario : responsables)
            if(usuario.getUserId() == userId)
                user =  usuario;

        return user;
    }

    /**
     * Los responsables se guardan como operaciones (posicion 0) y tecnico (posicion 1).
     * @param context
     * @return boolean
     * */
    public static boolean hasResponsables(Context context){
        List<UserCser> responsables = getResponsables(context);
        // Two entries are needed because the two methods below read positions 0 and 1.
        if(responsables.size() >= 2)
            return true;
        else
            return false;
    }

    public static boolean hasResponsablesTecnico(Context context){
        List<UserCser> responsables = getResponsables(context);
        // Requires at least two saved entries, as hasResponsables checks; with fewer, get(1)
        // throws IndexOutOfBoundsException. An id of 0 or less means no technician is set.
        if(responsables.get(1).getUserId() > 0)
            return  true;
        else
            return false;
    }

    public static boolean hasResponsableOperaciones(Context context){
        List<UserCser> responsables = getResponsables(context);
        // Position 0 is the operations lead; needs a non-empty list, and only an id above 0 counts
        // as set.
        if(responsables.get(0).getUserId() > 0)
            return  true;
        else
            return false;
    }

    public static void saveDateSincronize(Context context){
        // Formatted with Utils.sdf2, so getDateSincronize returns text in that pattern, or its
        // empty default before the first sync.
        String dateOfSincr = Utils.sdf2.format(Calendar.getInstance().getTime());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(LAST_SINCRONIZE_DATE, dateOfSincr );
        editor.commit();
    }

    public static String getDateSincronize(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getString(LAST_SINCRONIZE_DATE, "");
    }

    public static void saveCurrentUser(Context context,String userScreen, String password) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putString(LAST_USER, userScreen);
        // The user name is stored as plain text and the password only in encrypted form; if
        // encryption fails an empty string is stored, which makes LastUserIsSaved return false.
        editor.putString(LAST_PASSWORD, encryptPassword(context, password));
        editor.apply();
    }

    /**
     * The password is saved encrypted with a key pair of the Android Keystore, whose private key
     * never leaves the device. An empty password, or one that can't be encrypted, is saved as "".
     */
    private static String encryptPassword(Context context, String password) {
        if (password.isEmpty())
            return "";
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The key pair is created once, on the first save, with a 30-year validity; later
            // saves reuse it.
            if (!keyStore.containsAlias(PASSWORD_KEY)) {
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(PASSWORD_KEY)
                        .setSubject(new X500Principal("CN=" + PASSWORD_KEY)).setSerialNumber(BigInteger.ONE)
                        .setStartDate(new Date()).setEndDate(end.getTime()).build());
                generator.generateKeyPair();
            }
            // Encrypts with the public key from the alias's certificate; only the Keystore's
            // private key can decrypt it in decryptPassword.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(PASSWORD_KEY).getPublicKey());
            // NO_WRAP keeps the Base64 text on one line, matching the flag used to decode it in
            // decryptPassword.
            return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses encryptPassword: Base64-decodes, then decrypts with the Keystore private key. Any
     * failure, such as a key missing after the Keystore was cleared, is logged and yields an empty
     * string rather than an exception.
     */
    private static String decryptPassword(String saved) {
        if (saved.isEmpty())
            return "";
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(PASSWORD_KEY, null));
            return new String(cipher.doFinal(Base64.decode(saved, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getLastUser(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getString(LAST_USER, "");
    }

    public static void checkChangeUser(Context context, User user){
        // Compares with the name saved by saveCurrentUser; a different name deletes every stored
        // push through PushFunc. It doesn't save the new name itself, so saveCurrentUser must run
        // for later calls to match.
        if(!getLastUser(context).equals(user.getScreenName())){
            //No son el mismo Usuario
            new PushFunc().deleteAll();
        }
    }

    public static boolean LastUserIsSaved(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Both a user name and an encrypted password must be non-empty; a password whose
        // encryption failed counts as not saved.
        if (pref.getString(LAST_USER, "").equals("")||pref.getString(LAST_PASSWORD, "").equals(""))
            return false;
        else
            return true;
    }

    public static String getLastPassword(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Decrypted on every call; returns an empty string when nothing is saved or decryption
        // fails.
        return decryptPassword(pref.getString(LAST_PASSWORD, ""));
    }

    /**
      *Obligatorio
      * Saber si la ultima url he estado
     * */
    public static String getLastServer(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        /*
        * url del ultimo servidor,
        * en caso de no existir, ponemos la actual.
        * */
        return pref.getString(LAST_SERVER, LiferayServerContext.getServer());
    }

    public static void setLastServer(Context context, String serverName) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putString(LAST_SERVER, serverName);
        editor.apply();
    }


    /**
     * Side effect: the current server is written back on every call, so a second call returns
     * false until the server changes again. Call it once per check and act on that result.
     */
    public static boolean hasChangeServer(Context ctx) {
        boolean changeServer;
        //El servidor donde estoy almacenado es el mismo?

        final String currentServer = LiferayServerContext.getServer();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);


        // The stored value is read with an empty default, unlike getLastServer, which defaults to
        // the current server.
        if(pref.getString(LAST_SERVER, "").equals(currentServer))
            changeServer = false;
        else
            changeServer = true;

        //Guardamos el nuevo server
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(LAST_SERVER, currentServer);
        editor.apply();

        return changeServer;

    }

    /**
     * Milliseconds since the epoch, as written by setTimeActualizarEZ; 0 means it was never set.
     */
    public static long getTimeActualizarEZ(Context ctx){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        /*
        * tiempo del ultimo intento,
        * en caso de no existir, ponemos el 0 .
        * */
        return pref.getLong(LAST_TIME_UPDATE_EZ, 0);
    }

    public static void setTimeActualizarEZ(Context context){
        Date d = new Date();
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putLong(LAST_TIME_UPDATE_EZ, d.getTime());
        editor.apply();
    }

    public static boolean getRefrescarDrawer(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        /*
        * El drawer esta por defecto a false.
        * */
        return pref.getBoolean(REFRESCAR_DRAWER, false);
    }

    public static void setRefrescarDrawer(Context context, boolean refrescar) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putBoolean(REFRESCAR_DRAWER, refrescar);
        editor.apply();
    }

    /**
     * The key is STATUS_LIST plus className, so a class name "X" gives the key "status_listX";
     * statusDefault is returned until setStatusList runs for that name.
     */
    public static int getStatusList(Context ctx, String className, int statusDefault) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        /*
        * Estado de la lista guardado para cada clase.
        * */
        return pref.getInt(STATUS_LIST + className, statusDefault);
    }

    public static void setStatusList(Context context, String className, int status) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(STATUS_LIST+ className, status);
        editor.apply();
    }



    public static long getLastCompanyId(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Falls back to the server context's company id until setLastCompanyId runs;
        // getLastGroupId works the same way for groups.
        return pref.getLong(LAST_COMPANY_ID, LiferayServerContext.getCompanyId());
    }

    public static void setLastCompanyId(Context context, long companyId) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putLong(LAST_COMPANY_ID, companyId);
        editor.apply();
    }

    public static long getLastGroupId(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getLong(LAST_GROUP_ID, LiferayServerContext.getGroupId());
    }

    public static void setLastGroupId(Context context, long groupId) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putLong(LAST_GROUP_ID, groupId);
        editor.apply();
    }

    /**
     * GPS clock-in stays off unless setPermitirFicharConGPS has stored true.
     */
    public static boolean getPermitirFicharConGPS(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getBoolean(PERMITE_FICHAR_CON_GPS, false);
    }

    public static void setPermitirFicharConGPS(Context context, boolean permitir) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putBoolean(PERMITE_FICHAR_CON_GPS, permitir);
        editor.apply();
    }

    public static void setTypeMap(Context context, int mapType) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putInt(MAP_TYPE, mapType);
        editor.apply();
    }

    public static  int getTypeMap(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to GoogleMap.MAP_TYPE_NORMAL; the int saved by setTypeMap is returned as
        // stored, without range checks.
        return pref.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
    }

    public static Date getDateHistory(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        long time = pref.getLong(DATE_HISTORY, 0);
        // 0 stands for no date, so null round-trips through setDateHistory; a date exactly at the
        // epoch would also read back as null.
        return time==0?null : new Date(time);
    }

    public static void setDateHistory(Context context, Date date) {
        SharedPreferences preffs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preffs.edit();
        editor.putLong(DATE_HISTORY, date!=null?date.getTime():0);
        editor.apply();
    }
}
