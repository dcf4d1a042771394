/*
 * Looks up the views of an inflated AlbaranAddFragment layout by id and assigns them to the
 * fragment's fields, then clears them again. The constructor fills thirteen fields from the given
 * source view. unbind sets those same fields and its own target reference to null, so each binding
 * can be cleared once; a second unbind throws.
 */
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

public class AlbaranAddFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; null means the bindings have already been cleared,
   * which is how unbind detects a repeat call.
   */
  private AlbaranAddFragment target;

  @UiThread
  public AlbaranAddFragment_ViewBinding(AlbaranAddFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the source view or the view
    // is not of the requested class; the quoted text names the field in that error. Any of the
    // thirteen ids missing from the layout makes the constructor fail.
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.action_button_send, "field 'buttonSend'", ActionButton.class);
    target.textComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'textComentario'", TextView.class);
    target.textAlbaranName = Utils.findRequiredViewAsType(source, R.id.textAlbaranName, "field 'textAlbaranName'", TextView.class);
    target.buttonGallery = Utils.findRequiredViewAsType(source, R.id.buttonGallery, "field 'buttonGallery'", ActionButton.class);
    target.buttonPdf = Utils.findRequiredViewAsType(source, R.id.buttonPdf, "field 'buttonPdf'", ActionButton.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.action_button_cancel, "field 'buttonCancel'", ActionButton.class);
    target.buttonUploadGallery = Utils.findRequiredViewAsType(source, R.id.liferay_upload_fab, "field 'buttonUploadGallery'", FloatingActionButton.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallerySolicitud, "field 'gallery'", ImageGalleryScreenlet.class);
    target.spinnerOrganizacion = Utils.findRequiredViewAsType(source, R.id.spinnerOrganizacion, "field 'spinnerOrganizacion'", Spinner.class);
    target.spinnerTipo = Utils.findRequiredViewAsType(source, R.id.spinnerTipo, "field 'spinnerTipo'", Spinner.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatusAlbaran, "field 'textStatus'", TextView.class);
    target.textMotivoRechazo = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'textMotivoRechazo'", TextView.class);
    target.layoutMotivo = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'layoutMotivo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field nulled before the views are cleared, so a
    // second call reaches the check below and throws instead of clearing again.
    AlbaranAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no views of the discarded layout.
    target.buttonSend = null;
    target.textComentario = null;
    target.textAlbaranName = null;
    target.buttonGallery = null;
    target.buttonPdf = null;
    target.buttonCancel = null;
    target.buttonUploadGallery = null;
    target.gallery = null;
    target.spinnerOrganizacion = null;
    target.spinnerTipo = null;
    target.textStatus = null;
    target.textMotivoRechazo = null;
    target.layoutMotivo = null;
  }
}
