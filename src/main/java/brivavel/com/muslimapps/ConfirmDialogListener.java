/*
 * Dialog button handler that dismisses the dialog first and then calls MainActivity's rateApp.
 */
package brivavel.com.muslimapps;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ConfirmDialogListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.rateApp();
	}

}
