/*
 * Keeps one process-wide client that binds to the TTS service in package com.mireto.tts, through
 * the action com.mireto.tts.service, and forwards speech and playback calls to it over Binder. The
 * first getInstance call creates the instance, which starts the bind. Binding completes
 * asynchronously, so the proxy stays null until onServiceConnected runs, and every forwarding
 * method returns -1 until then. unbindservice releases the binding and clears the shared instance,
 * so the next getInstance binds again. Each forwarding method also returns -1 when the remote call
 * throws RemoteException; otherwise it returns the service's own result.
 */
package com.mireto.tts.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/** 
* type: 服务工具类 
*/  
public class ServiceUtil {  
      
    /**
     * Shared instance, cleared by unbindservice so that a later getInstance builds and binds a
     * fresh one.
     */
    private static ServiceUtil g_ServiceUtil;  
    /**
     * Context used for both bindService and unbindService; it is static and is replaced only when
     * a new instance is constructed.
     */
    private static Context mContext;  
    private static final String TAG = "ServiceUtil";
      
    /**
     * Binder proxy set in onServiceConnected; it is null before the connection and after unbind,
     * which every forwarding method checks.
     */
    private PrizeTTSInterface mPrizeTTS;  
    
    /** 
     * type: 构造函数 
     */  
    private ServiceUtil(Context context) {  
        
        ServiceUtil.mContext = context;
        g_ServiceUtil = this;
        bindservice();
    }  
    /** 
     * type: 初始化函数 
     */  
    public static ServiceUtil getInstance(Context context) {  
          
        // Only the first call's context is kept; later calls return the existing instance whatever
        // context they pass.
        if(g_ServiceUtil == null)  
            g_ServiceUtil = new ServiceUtil(context);  
        return g_ServiceUtil;  
    }  
    /** 
     * type: 绑定服务 
     */  
    private void bindservice() {  
    	Log.d(TAG,"bindservice()");
        // Skips binding when a proxy already exists.
        if(mPrizeTTS == null) {  
            
             Intent it = new Intent("com.mireto.tts.service");  
             // Restricting the intent to one package makes it explicit, which Android requires for
             // binding a service.
             it.setPackage("com.mireto.tts");  
             mContext.bindService(it, conn, Context.BIND_AUTO_CREATE);  
             
        }  
    }  
      
    /** 
     * type: 解除服务绑定 
     */  
    public void unbindservice() {  
    	Log.d(TAG,"unbindservice()");
        // Only the current shared instance unbinds, so a second call, or a call on a stale
        // instance, does not unbind the same connection twice.
        if(g_ServiceUtil == this) {  
            mContext.unbindService(conn);  
            g_ServiceUtil = null;  
            mPrizeTTS = null;  
        }  
    }  
      
    private ServiceConnection conn = new ServiceConnection(){  
  
        @Override  
        public void onServiceConnected(ComponentName name, IBinder service) {  
            // Turns the raw binder into the interface proxy that the forwarding methods call.
            mPrizeTTS = PrizeTTSInterface.Stub.asInterface(service);
            Log.d(TAG,"PrizeTTSServiceConnected");
        }  
          
        @Override  
        public void onServiceDisconnected(ComponentName name) {
        	// The proxy is kept here; a call on it while disconnected throws RemoteException,
        	// which the forwarding methods turn into -1.
        	Log.d(TAG,"PrizeTTSServiceDisconnected");
        }  
    };  

    public int pause() { 
    	
    	Log.d(TAG,"pause()");
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            return mPrizeTTS.pause();  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        return -1;  
    }  

    public int resume() { 
    	
    	Log.d(TAG,"resume()");
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            return mPrizeTTS.resume();  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        return -1;  
    }  

    public int speak(String utterance) { 
    	
    	Log.d(TAG,"speak()");
        
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            return mPrizeTTS.speak(utterance);  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        
        return -1;  
    }  
    
    public int speakTextByMode(String text, int mode) { 
    	
    	Log.d(TAG,"speakTextByMode()");
        
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            // The mode value is passed through to speakText unchanged.
            return mPrizeTTS.speakText(text, mode);  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        
        return -1;  
    }  
      
    public int stop() {  
    	Log.d(TAG,"stop()");
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            return mPrizeTTS.stop();  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        return -1;  
    }  
    
    /**
     * Unlike the other forwarding methods, this one logs nothing.
     */
    public int stopByMode(int mode) { 
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            return mPrizeTTS.stopByMode(mode);  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        return -1;  
    }  
    
    public int setStereoVolume(float leftVolume, float rightVolume) {  
    	
    	Log.d(TAG,"setStereoVolume(" + leftVolume + "," + rightVolume + ")");
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            // Both volumes are passed as given; no range check is done here.
            return mPrizeTTS.setStereoVolume(leftVolume, rightVolume);  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        return -1;  
    }  
    
    public int setAudioStreamType(int streamType) {  
    	
    	Log.d(TAG,"setAudioStreamType(" + streamType + ")");
        try {  
            if(mPrizeTTS == null)  
                return -1;  
            return mPrizeTTS.setAudioStreamType(streamType);  
        } catch (RemoteException e) {  
            e.printStackTrace();  
        }  
        return -1;  
    }  
}
