package com.selrifen.android.gps;

import android.app.AlertDialog;
import android.content.Context;

public class HintMessageBox {
	
	private static AlertDialog alertDialog = null;
	
	public static void show(Context context, String title, String message) {
		
		if (alertDialog == null) {
			AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(context);
			alertDlgBuilder.setPositiveButton("确定", null);
			alertDialog = alertDlgBuilder.create();
		}
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.show();
	}
}
