package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.imagegallery.ImageGalleryScreenlet;
import com.software.shell.fab.ActionButton;

import org.ixvito.comsa.mobility.R;

/**
 * Binds the views of AlbaranAddFragment's layout to the fragment's fields, and clears them again
 * in unbind.
 */
public class AlbaranAddFragment_ViewBinding implements Unbinder {
  private AlbaranAddFragment target;

  @UiThread
  public AlbaranAddFragment_ViewBinding(AlbaranAddFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, throws while binding, and
    // the message names the field.
    target.getBtnSend = Utils.findRequiredViewAsType(source, R.id.action_button_send, "field 'getBtnSend'", ActionButton.class);
    target.getComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'getComentario'", TextView.class);
    target.getAlbaranName = Utils.findRequiredViewAsType(source, R.id.textAlbaranName, "field 'getAlbaranName'", TextView.class);
    target.getBtnGallery = Utils.findRequiredViewAsType(source, R.id.buttonGallery, "field 'getBtnGallery'", ActionButton.class);
    target.getBtnPdf = Utils.findRequiredViewAsType(source, R.id.buttonPdf, "field 'getBtnPdf'", ActionButton.class);
    target.getButtonCancel = Utils.findRequiredViewAsType(source, R.id.action_button_cancel, "field 'getButtonCancel'", ActionButton.class);
    target.getButtonUploadGallery = Utils.findRequiredViewAsType(source, R.id.liferay_upload_fab, "field 'getButtonUploadGallery'", FloatingActionButton.class);
    target.getGallery = Utils.findRequiredViewAsType(source, R.id.gallerySolicitud, "field 'getGallery'", ImageGalleryScreenlet.class);
    target.getOrganizacion = Utils.findRequiredViewAsType(source, R.id.spinnerOrganizacion, "field 'getOrganizacion'", Spinner.class);
    target.getTipo = Utils.findRequiredViewAsType(source, R.id.spinnerTipo, "field 'getTipo'", Spinner.class);
    target.getStatus = Utils.findRequiredViewAsType(source, R.id.textStatusAlbaran, "field 'getStatus'", TextView.class);
    target.getMotivoRechazoText = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'getMotivoRechazoText'", TextView.class);
    target.getMotivoRechazoLayout = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'getMotivoRechazoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbaranAddFragment target = this.target;
    // A second call to unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields, so this binding holds no reference to the fragment
    // after unbind.
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree. Any later use of
    // them sees null.
    target.getBtnSend = null;
    target.getComentario = null;
    target.getAlbaranName = null;
    target.getBtnGallery = null;
    target.getBtnPdf = null;
    target.getButtonCancel = null;
    target.getButtonUploadGallery = null;
    target.getGallery = null;
    target.getOrganizacion = null;
    target.getTipo = null;
    target.getStatus = null;
    target.getMotivoRechazoText = null;
    target.getMotivoRechazoLayout = null;
  }
}
