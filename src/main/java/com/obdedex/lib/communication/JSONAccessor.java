/*
 * Sends a request as a multipart HTTP POST and turns the JSON reply into a response object. access
 * first requires mobile or Wi-Fi to be connected or connecting. It then adds each non-null request
 * field from DataParser as a part, with File fields as file bodies and all others as UTF-8
 * strings. A non-200 status throws. Otherwise the whole body is read, and the response class is
 * found by renaming the request class, instantiated and filled by DataParser. The current post is
 * kept in a field so stop can abort it. access returns null whenever the inherited mStoped flag is
 * seen set.
 */
package com.obdedex.lib.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.obdedex.lib.communication.data.HttpRequestData;
import com.obdedex.lib.communication.data.IRequestData;
import com.obdedex.lib.communication.data.IResponseData;
import com.obdedex.lib.util.DataParser;
import com.obdedex.lib.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class JSONAccessor extends Accessor<IRequestData, IResponseData> {
	private static final String LOGTAG = LogUtil.makeLogTag(JSONAccessor.class);

	private HttpPost mHttpPost;
	private boolean mEnableJsonLog;

	public JSONAccessor(Context context) {
		super(context);
	}

	/**
	 * リクエストデータのFieldのうち、File型のものは添付ファイルとして、
	 * それ以外はFieldの変数名をKEYに設定値をVALUEとした文字列として送信される。<br>
	 *
	 */
	@SuppressWarnings({ "resource" })
	protected IResponseData access(IRequestData requestData) throws Exception {
		// 送信Field
		List<Field> fArray;

		HttpRequestData paramJsonRequestData = (HttpRequestData) requestData;
		BufferedInputStream bufferedInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;

		try {
			ConnectivityManager connectManager = (ConnectivityManager) mContext
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State mobile = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			NetworkInfo.State wifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

			// Throws only when neither network is connected or connecting; this is the same
			// exception type as a bad HTTP status, so callers cannot tell the two apart by type.
			if (!mobile.equals(NetworkInfo.State.CONNECTED) && !mobile.equals(NetworkInfo.State.CONNECTING)
			        && !wifi.equals(NetworkInfo.State.CONNECTED) && !wifi.equals(NetworkInfo.State.CONNECTING)) {
				throw new SocketException();
			}

			mHttpPost = new HttpPost(paramJsonRequestData.getRequestUrl());
			MultipartEntity mEntity = new MultipartEntity();

			fArray = DataParser.getFields(paramJsonRequestData.getClass(), HttpRequestData.class);

			for (Field f : fArray) {
				f.setAccessible(true);
				// Null fields are left out entirely, so the server receives no key for them rather
				// than an empty value.
				if (f.get(paramJsonRequestData) != null) {
					String type = f.getType().getSimpleName();
					// Matched by simple type name, so only fields declared as File are sent as
					// attachments; each part is named after its Java field.
					if (("File").equals(type)) {
						mEntity.addPart(f.getName(), new FileBody((File) f.get(paramJsonRequestData)));
					} else {
						mEntity.addPart(f.getName(), new StringBody(String.valueOf(f.get(paramJsonRequestData)),
						        Charset.forName("UTF-8")));
					}
				}
			}

			mHttpPost.setEntity(mEntity);
			HttpClient mHttpClient = getHttpClient();
			HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
			// Checked after the blocking execute, so a stop during the request ends with null
			// instead of parsing a reply.
			if (mStoped) {
				return null;
			}

			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode != HttpStatus.SC_OK) {
				throw new SocketException("Status Code : " + httpResponse.getStatusLine().getStatusCode());
			}

			bufferedInputStream = new BufferedInputStream(httpResponse.getEntity().getContent());
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int bufferLength;
			// The loop also ends when stopped, leaving a partial body; the stop check after the
			// class lookup then returns null before that body is parsed.
			while ((bufferLength = bufferedInputStream.read(buffer, 0, buffer.length)) != -1 && !mStoped) {
				byteArrayOutputStream.write(buffer, 0, bufferLength);
			}
			// Decodes with the platform default charset, not the UTF-8 used for the sent parts.
			String result = byteArrayOutputStream.toString();

			if (mEnableJsonLog) {
				Log.d(LOGTAG, result);
			}

			IResponseData responseData;
			if (result != null && result.length() > 0) {
				String requestName = requestData.getClass().getName();
				// Every occurrence is replaced, e.g. com.x.LoginRequestData becomes
				// com.x.LoginResponseData; that class must exist and have an accessible
				// no-argument constructor for newInstance.
				String responseDataClsName = requestName.replace("RequestData", "ResponseData");
				
				responseData = (IResponseData) Class.forName(responseDataClsName).newInstance();

				if (mStoped) {
					return null;
				}

				JSONObject jsonObject = new JSONObject(result);
				DataParser.parseJSONObject(jsonObject, responseData);
				if (mStoped) {
					return null;
				}

				return responseData;
			}
			// An empty body yields null, the same result as a stop.
			return null;
		} finally {
			if (bufferedInputStream != null)
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			if (byteArrayOutputStream != null)
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			// Aborting in finally releases the connection whether access returned normally or
			// threw.
			if (mHttpPost != null) {
				mHttpPost.abort();
			}
		}
	}

	protected void onException(Exception e) {
	}
	
	/**
	 * Off unless enabled; when on, each full response body is logged at debug level before
	 * parsing.
	 */
	public void enableJsonLog(boolean enable){
		mEnableJsonLog = enable;
	}


	@Override
	public void stop() {
		super.stop();
		if (mHttpPost != null) {
			mHttpPost.abort();
		}
	}
}
