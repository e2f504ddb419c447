/*
 * Abstract base for network access. Subclasses implement access to turn a request into a response
 * and onException to handle failures. They share the context from construction and one HTTP client
 * created on demand. stop only sets a flag that subclasses are expected to poll.
 */
package com.obdedex.lib.communication;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 通信の基底クラス。Qはリクエスト、Sはレスポンスの型。
 */
public abstract class Accessor<Q, S> {

	protected Context mContext;

	// stop()で立てる。派生クラスは処理の途中で確認する。
	protected volatile boolean mStoped;

	/**
	 * Created by getHttpClient on first use and reused after that.
	 */
	private DefaultHttpClient mHttpClient;

	public Accessor(Context context) {
		mContext = context;
	}

	protected abstract S access(Q request) throws Exception;

	protected abstract void onException(Exception e);

	protected DefaultHttpClient getHttpClient() {
		if (mHttpClient == null) {
			mHttpClient = new DefaultHttpClient();
		}
		return mHttpClient;
	}

	/**
	 * Interrupts nothing; because the flag is volatile, a thread inside access sees the write.
	 */
	public void stop() {
		mStoped = true;
	}
}
