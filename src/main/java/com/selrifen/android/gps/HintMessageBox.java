/*
 * Keeps one static AlertDialog with a single confirm button and reuses it for calls with the same
 * Context; the title and message are replaced on every show.
 */
package com.selrifen.android.gps;

import android.app.AlertDialog;
import android.content.Context;

public class HintMessageBox {
	
	private static AlertDialog alertDialog = null;
	private static Context alertContext = null;	//对话框所属的界面
	
	public static void show(Context context, String title, String message) {
		
		if (alertDialog == null || alertContext != context) {	//换了界面，原对话框属于原界面，须重建
			AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(context);
			// With a null click listener the button only dismisses the dialog.
			alertDlgBuilder.setPositiveButton("确定", null);
			alertDialog = alertDlgBuilder.create();
			alertContext = context;
		}
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.show();
	}
}
