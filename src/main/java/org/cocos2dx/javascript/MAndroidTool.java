/*
 * Shares either a QR-code image or a text link through the Android chooser, starting from Share.
 * When external storage is mounted, Share builds a fixed PNG path in the app's external files
 * directory. CreateQRCode draws and saves the code there only if that file is missing, and
 * ImageShare then shares it. If storage is not mounted, or the image cannot enter the media store,
 * TextShare runs instead. The share paths reach the system through the static
 * AppActivity.mContext, so it must be set before they run.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MAndroidTool {
	public static void Share() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 存储卡可用
			
			String path = AppActivity.mContext.getExternalFilesDir(null).getPath();			
			// The name is fixed, so every share reuses the same file, e.g. the external files dir
			// followed by picture/share.png.
			String newPath = path + File.separator + "picture" + File.separator+ "share.png";
			
			// 创建二维码
			CreateQRCode(newPath);
			// ImageShare is called even if the PNG could not be written, because the media store
			// step then returns no URI and the share falls back to text.
			ImageShare(newPath);
		}else{
			TextShare();
		}
	}

	/**
	 * 分享图片
	 */
	public static void ImageShare(String path)
	{		
		// 这里需要将图片转为content:// 开头
		System.out.println(path);
		// Copies the PNG into the shared media store and yields a content URI string, which other
		// apps can read, unlike the app-private file path.
		String pathStr = insertImageToSystem(AppActivity.mContext, path);
		// Without an image in the media store only a text share is sent.
		if (pathStr == null || pathStr.isEmpty()) {
			TextShare();
			return;
		}

		Intent share_intent = new Intent();
		share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
		share_intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathStr));// 添加分享内容
		share_intent.setType("image/*");// 设置分享内容的类型
		// The chooser makes the user pick the target app each time instead of using a saved
		// default.
		share_intent = Intent.createChooser(share_intent, "分享给朋友");
		AppActivity.mContext.startActivity(share_intent);
	}

	/**
	 * Returns an empty string when the image file cannot be found, and null when the media store
	 * does not take it.
	 */
	public static String insertImageToSystem(Context context, String imagePath) {
		String url = "";
		try {
			// The returned string is the URI of the new media store entry, titled share.png.
			url =	MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath,"share.png", "你对图片的描述");		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	public static void TextShare()
	{
       Intent share_intent = new Intent();  
       share_intent.setAction(Intent.ACTION_SEND);	// 设置分享行为  
       share_intent.setType("text/plain");			// 设置分享内容的类型  
       share_intent.putExtra(Intent.EXTRA_TEXT, "这链接竟如此!!!!: " + "https://www.baidu.com/"); // 添加分享内容
       share_intent.putExtra(Intent.EXTRA_SUBJECT, "主题");  
       share_intent = Intent.createChooser(share_intent, "分享给朋友");  
       AppActivity.mContext.startActivity(share_intent);  
	}
	
	public static void BitmapToImage(Bitmap btm, File file )
    {   	
    	if(btm != null)
    	{
    		   // A null bitmap writes nothing, and a failed write deletes the file, so no file is
    		   // left and the next share tries again.
    		   FileOutputStream out = null;
    		   try {    	   
        			out = new FileOutputStream(file); 			
        			// 压缩图片  compress的第二个参数是压缩质量，范围0-100，100表示不压缩  
        			if (!btm.compress(Bitmap.CompressFormat.PNG, 100, out))
        				throw new IOException("PNG not written");
        			out.flush();    			
        			out.close();
        		}catch (Exception e){
        			try {
        				if (out != null) out.close();
        			} catch (IOException closeError) {
        			}
        			file.delete();
        	   }
    	}	
    }
	
    public static void CreateQRCode(String filePath)
    {
    	File file = new File(filePath);			
		// Only a missing file is drawn, and an existing share.png is reused as it is, so changing
		// the QR content needs the old file removed first.
		if(!file.exists())
		{
			// 自动创建目录
			File parent = file.getParentFile();
			if(!parent.exists())
			{
				// mkdirs creates every missing level of the directory path, and its result is not
				// checked.
				parent.mkdirs();
			}
			 // 创建二维码
	    	 Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap("鸡你太美!", 480, 480);
	    	 // The 480 by 480 bitmap, which may be null, is handed on.
	    	 BitmapToImage(mBitmap,file );
	    	 System.out.println("c========================================================CreateQRCodeOK=======================================================");
		}
		else
		{
	    	System.out.println("c========================================================QRCodeIsExists=======================================================");
		}
    }
    
    /**
     * Only logs a marker line and has no other effect.
     */
    public static void BigCut()
    {
    	System.out.println("c========================================================BigCut========================================================");
    }
}
