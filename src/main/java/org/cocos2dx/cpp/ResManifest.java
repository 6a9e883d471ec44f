/*
 * Reads a manifest of comma-separated key:value pairs from a file or an asset into valMap, and
 * derives a parsed version and a code version from its ver and codv entries. Two manifests compare
 * by those two values. writeToFile saves the fv, ver, codv and chnl entries back in the same
 * format.
 */
package org.cocos2dx.cpp;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ResManifest {
	public ResVerInfo verInfo = new ResVerInfo();
	/**
	 * Stays 1 when loading fails or no manifest has been read.
	 */
	public int codeVer = 1;
	public HashMap<String, String> valMap = new HashMap<String, String>();
	
	public ResManifest() {
	}
	
	public String getVersionString() {
		return valMap.get("ver");
	}
	
	public String getChannel() {
		return valMap.get("chnl");
	}
	
	private void loadImpl(InputStream inputStream ) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}
	
			outStream.close();
		} catch (IOException e) {
			// A failed read parses nothing, so the defaults stay.
			e.printStackTrace();
			return;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	
		String s = outStream.toString();
		// For example fv:1,ver:1.2.3,codv:5,chnl:gp puts four entries. A pair without a colon
		// throws ArrayIndexOutOfBoundsException. For a:b:c only b is kept as the value.
		String[] arr = s.split(",");
	
		for(String pair : arr) {
			String[] kv = pair.split(":");
			valMap.put(kv[0], kv[1]);
		}
	
		// A missing ver or codv entry throws here, after valMap is already filled; both callers
		// catch it and only print the trace.
		verInfo.parseFromString(valMap.get("ver"));
		codeVer = Integer.parseInt(valMap.get("codv"));

		Log.i("fbbgame", "resman parse ver " + valMap.get("ver"));
		Log.i("fbbgame", "resman parse codv " + valMap.get("codv"));
	}
	
	
	
	public void loadFromFile(String resManPath) {
		try {
			File f = new File(resManPath);
		    if( !f.exists() ) {
		    	Log.e("fbbgame", "loadFromFile : " + resManPath + " not found");
		    	return;
		    }
		    
		    InputStream fis = new FileInputStream(f);
		    loadImpl(fis);
		    
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void loadFromAssets(String resManPath, AssetManager assetMan) {
		try {
	        InputStream inputStream = assetMan.open(resManPath);
	        
	        if( inputStream == null ) {
		    	Log.e("fbbgame", "loadFromAssets : " + resManPath + " not found");
		    	return;
	        }
	        
	        loadImpl(inputStream);
	        
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
	
	public boolean isVersionHigherThan(ResManifest another) {
		return this.verInfo.getVersionCode() > another.verInfo.getVersionCode();
	}
	
	public boolean isCodeVersionHigherThan(ResManifest another) {
		return this.codeVer > another.codeVer;
	}
	
	public void writeToFile(String path) {
		
		StringBuilder sb = new StringBuilder();
		// Keys absent from valMap are written as the text null. Changes to verInfo or codeVer are
		// not saved, since only valMap is read.
		sb.append("fv").append(":").append(valMap.get("fv"));
		sb.append(",").append("ver").append(":").append(valMap.get("ver"));
		sb.append(",").append("codv").append(":").append(valMap.get("codv"));
		sb.append(",").append("chnl").append(":").append(valMap.get("chnl"));
		
		String s = sb.toString();
		FileData fd = new FileData();
		fd.setData(s.getBytes());
		fd.writeToFile(path);
	}
}
