/*
 * Callbacks for DialogNotification's Cancel row and its action row.
 */
package com.welnotix.weather.dialog;

public interface DialogResult {

    void onCancel();

    void onAction();
}
