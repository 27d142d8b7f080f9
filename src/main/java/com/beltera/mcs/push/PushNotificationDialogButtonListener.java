/*
 * Callback told which dialog button was pressed for an in-app notification, along with that
 * notification's data.
 */
package com.beltera.mcs.push;

import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.utils.OnDotDialogUtils;

public interface PushNotificationDialogButtonListener {

    void onButtonClicked(OnDotDialogUtils.DialogButtonType buttonType, InAppNotificationData inAppNotificationData);
}
