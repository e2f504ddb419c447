/*
 * Downloads an image from a URL into a local file and passes the decoded bitmap, together with its
 * view, to a listener. loadImage tags the view with a key built from the file name and size. It
 * then either decodes an existing file at once or starts an ImageLoaderTask that copies the URL to
 * the file in the background. When the task completes, it decodes the file for each waiting
 * holder. It calls back only if the view's tag still matches, so a view reused for another image
 * gets no stale bitmap.
 */
package com.dalnetra.net.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.dalnetra.Constant;
import com.dalnetra.utils.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载
 */
public class ImageLoader {
	private Context mContext;

	/**
	 * 图片加载完成回调
	 */
	public static interface OnLoadListener {
		public void onLoad(Bitmap bm,View view);
	}

	public ImageLoader(Context context) {
		this.mContext = context;
	}

	/**
	 * Nothing happens for a null or empty url. An existing file at fname is decoded at full size
	 * and passed to the listener at once, without a tag check; otherwise a new task downloads it
	 * for this one view.
	 */
	public void loadImage(String url,String fname,View iv,int width,int height,OnLoadListener onLoadListener) {
		if(url!=null && url.length()>0) {
			String key = getKey(fname,width,height);
			// onPostExecute compares against this tag again, so a later call on the same view
			// overwrites it and suppresses this request's callback.
			iv.setTag(key);
			File file = new File(fname);
			if(file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if(onLoadListener!=null)
					onLoadListener.onLoad(bitmap, iv);
			} else {
				ImageLoaderHolder holder = new ImageLoaderHolder();
				holder.targetView=iv;
				holder.height=height;
				holder.width=width;
				holder.onLoadListener=onLoadListener;
				//创建一个新的下载任务
				ImageLoaderTask task = new ImageLoaderTask(url, fname);	
				task.addHolder(holder);
				task.execute();
			}			
		}
	}

	public void loadImage(String url,String fname,View iv,OnLoadListener onLoadListener) {
		loadImage(url, fname, iv, 100,100, onLoadListener);
	}

	/**
	 * Example: "/x/a.jpg" with 100 and 100 gives "/x/a.jpg_100x100"; if either size is 0 the key
	 * is only the file name.
	 */
	private String getKey(String fname, int width,int height) {
		String key=fname;
		if(width!=0 && height!=0)
			key = fname +"_"+width+"x"+height;
		return key;
	}

	private class ImageLoaderTask extends AsyncTask<String, Integer, String> {
		private List<ImageLoaderHolder> mHolderList = new ArrayList<ImageLoaderHolder>(); 
		private String mImageUrl,mImageName;
		
		/**
		 * Kept as fields so the finally block can close whichever stream was opened; each is set
		 * to null once closed so it is not closed twice.
		 */
		BufferedInputStream bis = null;
		BufferedOutputStream  bos = null;
		File advIconDir = new File(Constant.ADV_ICON_PATH);	
		File houseIconDir = new File(Constant.HOUSE_ICON_PATH);	
		File headIconDir = new File(Constant.HEAD_ICON_PATH);
		
		public ImageLoaderTask(String url,String fname) {
			this.mImageUrl=url;
			this.mImageName=fname;
			advIconDir.mkdirs();	
			houseIconDir.mkdirs();
			headIconDir.mkdirs();
		}
		@Override
		protected void onPreExecute() {
			
		}
		
		public void addHolder(ImageLoaderHolder holder) {
			mHolderList.add(holder);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL(mImageUrl);
				URLConnection connection = url.openConnection();
		        connection.setConnectTimeout(20000);
		        connection.setReadTimeout(20000);
		        connection.connect();
		        bis = new BufferedInputStream(connection.getInputStream());
		        bos=new BufferedOutputStream(new FileOutputStream(mImageName));
		        int size = 0;
		        byte[] temp = new byte[1024];
		        while ((size=bis.read(temp,0,temp.length))!=-1) {
		        	bos.write(temp,0,size);
                }
		        bos.flush();
		        bos.close();
		        bos=null;
			} catch (IOException e) {
				e.printStackTrace();
				new File(mImageName).delete();
			} finally {
				if(bos!=null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					bos=null;
				}
				if(bis!=null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					bis=null;
				}
			}

			return mImageName;
		}

		@Override
		protected void onPostExecute(String fname) {
			// Runs on the UI thread. Each holder gets the file decoded at its own width and
			// height. The callback runs only if the holder's view is non-null, still carries the
			// matching tag, and a listener is set.
			if(fname!=null) {
				for(ImageLoaderHolder holder:mHolderList) {					
					String key=getKey(mImageName, holder.width, holder.height);
		
					Bitmap bitmap = BitmapUtils.getBitmapFromFile(new File(fname), holder.width, holder.height);

					if(holder.targetView!=null && key.equals(holder.targetView.getTag()) && holder.onLoadListener!=null)
						holder.onLoadListener.onLoad(bitmap, holder.targetView);
				}
				mHolderList.clear();
			}
		}
	}
	
	private class ImageLoaderHolder {
		public View targetView;
		public int width, height;
		public OnLoadListener onLoadListener;
	}
	
	/**
	 * Example: "a/b/pic.jpg?t=42" keeps the last segment "pic.jpg?t=42" and splits it into
	 * "pic.jpg" and "t=42". It then prefixes "42" to give "42pic.jpg". Without a query it gives
	 * "pic.jpg", and null gives null.
	 */
	public static final String getFileFullNameByUrl(String url) {
	    String fname=null;
	    if(url!=null) {
	      String[] urls = url.split("/");
	      String[] fns = urls[urls.length-1].split("\\?");
	      fname=fns[0];
	      if(fns.length>1) {
	        String[] time = fns[1].split("=");
	        if(time.length>1) {
	          fname=time[1]+fname;
	        }
	      }
	    }
	    return fname;
	  }
}
