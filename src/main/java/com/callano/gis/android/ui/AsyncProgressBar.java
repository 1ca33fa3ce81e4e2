/*
 * Animates a ProgressBar from a background thread. A worker raises the shared volatile counter
 * mProgress about every 50 ms and posts each value to a Handler, which applies it with
 * setProgress. startProgress resets the counter and starts the worker; stopProgress and
 * endProgress both jump the counter to getMax() so the loop ends.
 */
package com.callano.gis.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 异步进度条
 * @category Android UI API
 *
 */
public class AsyncProgressBar extends ProgressBar {
	/**
	 * 进度处理器
	 */
	protected Handler	mProgressHandler	= null;
	
	/**
	 * 进度线程
	 */
	protected Thread	mProgressing		= null;
	
	/**
	 * 当前进度
	 */
	protected volatile int	mProgress			= 0;
	
	/**
	 * 异步进度条
	 * @param context 上下文
	 * @param attrs 页面属性
	 */
	public AsyncProgressBar(Context context, AttributeSet attrs){
		super(context, attrs);
		
		/**
		 * 处理进度
		 */
		mProgressHandler = new Handler() {
			// The no-argument Handler binds to the Looper of the thread that ran the constructor,
			// so setProgress runs there rather than on the worker.
			@Override
			public void handleMessage(Message msg) {
				if (msg != null && msg.obj != null && msg.obj instanceof Integer) {
					setProgress((Integer) msg.obj);
				}
			}
		};
		
		mProgressing = new Thread() {
			@Override
			public void run() {
				super.run();
				// Starting at 0 with a max of 100, this posts 0 through 100: 101 updates about 50
				// ms apart.
				while (mProgress <= getMax()) {
					Message msg = mProgressHandler.obtainMessage(0, mProgress);
					mProgressHandler.sendMessage(msg);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
					synchronized (AsyncProgressBar.this) {
						mProgress++;
					}
				}
			}
		};
	}
	
	/**
	 * 开始进度
	 */
	public void startProgress() {
		mProgress = 0;
		new Thread(mProgressing).start();
	}
	
	/**
	 * 停止进度
	 */
	public synchronized void stopProgress() {
		mProgress = getMax();
	}
	
	/**
	 * 结束进度
	 */
	public synchronized void endProgress() {
		mProgress = getMax();
	}
}
