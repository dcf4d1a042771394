/*
 * Runs on each incoming Firebase message. It reloads the stored login from shared preferences
 * before anything else, since isLoggedIn and getCurrentUser read that session. It then saves the
 * notification and dispatches the command as two independent steps, so one message may carry both
 * a text and a command. The background jobs are fire-and-forget: every callback here is empty.
 */
package org.ixvito.comsa.mobility.push;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.storage.CredentialsStorageBuilder;

import java.util.Map;

import org.ixvito.comsa.mobility.constants.PushConstants;
import org.ixvito.comsa.mobility.gps.GPSTracker;
import org.ixvito.comsa.mobility.model.Push;
import org.ixvito.comsa.mobility.task.GPSSendPositionAsyncTask;
import org.ixvito.comsa.mobility.task.GetAlbaranesAsyncTask;
import org.ixvito.comsa.mobility.task.GetAusenciasAsyncTask;
import org.ixvito.comsa.mobility.task.GetPartesAsyncTask;
import org.ixvito.comsa.mobility.task.GetSolicitudesCompraAsyncTask;
import org.ixvito.comsa.mobility.task.GetUserSyncTask;
import org.ixvito.comsa.mobility.util.PushFunc;

/**
 * Receives the push messages. Each one with a title or a text is kept as a Push of the logged-in
 * user (data keys "title" and "message"); a "command" key (PushConstants) also starts the
 * matching job in the background.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SessionContext.loadStoredCredentials(CredentialsStorageBuilder.StorageType.SHARED_PREFERENCES);
        // Nobody logged in on this device: the message is for no one here.
        if (!SessionContext.isLoggedIn()) {
            return;
        }

        Map<String, String> data = remoteMessage.getData();
        // A message with both fields empty or absent is not saved. One with only a title or only a
        // message is saved, with the other field left null or empty.
        if (!TextUtils.isEmpty(data.get("title")) || !TextUtils.isEmpty(data.get("message"))) {
            savePush(data.get("title"), data.get("message"));
        }

        // A missing command gives null, which matches no constant, so nothing is started; calling
        // constant.equals(command) keeps the null from throwing.
        String command = data.get(PushConstants.COMMAND);
        if (PushConstants.COMMAND_LOCATION.equals(command)) {
            sendLocation();
        } else if (PushConstants.COMMAND_SYNCRONIZE_ALL.equals(command)) {
            // Starts five separate tasks one after another without waiting for any of them.
            syncPartes();
            syncCompras();
            syncAusencias();
            syncAlbaranes();
            syncPerfil();
        } else if (PushConstants.COMMAND_SYNCRONIZE_PARTES.equals(command)) {
            syncPartes();
        } else if (PushConstants.COMMAND_SYNCRONIZE_SOLICITUDES_COMPRAS.equals(command)) {
            syncCompras();
        } else if (PushConstants.COMMAND_SYNCRONIZE_SOLICITUDES_AUSENCIA.equals(command)) {
            syncAusencias();
        } else if (PushConstants.COMMAND_SYNCRONIZE_SOLICITUDES_ALBARANES.equals(command)) {
            syncAlbaranes();
        } else if (PushConstants.COMMAND_SYNCRONIZE_PERFIL_USUARIO.equals(command)) {
            syncPerfil();
        }
    }

    private void savePush(String title, String message) {
        PushFunc pushFunc = new PushFunc();
        long now = System.currentTimeMillis();
        // The key is the arrival time, moved on when two pushes arrive in the same millisecond.
        long id = now;
        // Example: two pushes stored in millisecond 1000 get ids 1000 and 1001, while createDate
        // stays 1000 for both.
        while (pushFunc.getPushById(id) != null) {
            id++;
        }
        // The push is stored unread under the screen name of the user who is logged in when it
        // arrives.
        pushFunc.update(new Push(id, SessionContext.getCurrentUser().getScreenName(), title, message, now, false));
    }

    private void sendLocation() {
        // The location is taken once from GPSTracker when the task is built and is passed to it as
        // is.
        GPSTracker gps = new GPSTracker(this);
        new GPSSendPositionAsyncTask(this, false, gps.getLocation(), new GPSSendPositionAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean success) {
            }
        }).execute();
    }

    private void syncPartes() {
        new GetPartesAsyncTask(this, false, new GetPartesAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean completed) {
            }
        }).execute();
    }

    private void syncCompras() {
        new GetSolicitudesCompraAsyncTask(this, false, new GetSolicitudesCompraAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean finish) {
            }
        }).execute();
    }

    private void syncAusencias() {
        new GetAusenciasAsyncTask(this, false, new GetAusenciasAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean success) {
            }
        }).execute();
    }

    private void syncAlbaranes() {
        new GetAlbaranesAsyncTask(this, false, new GetAlbaranesAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean success) {
            }
        }).execute();
    }

    private void syncPerfil() {
        // Unlike the four sync tasks above, the profile task takes no boolean flag.
        new GetUserSyncTask(this, new GetUserSyncTask.OnFinished() {
            @Override
            public void onFinished(boolean response) {
            }
        }).execute();
    }
}
