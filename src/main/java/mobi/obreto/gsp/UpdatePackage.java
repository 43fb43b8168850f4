/*
 * Runs an app update check when it is enabled and records the outcome. checkVersion returns at
 * once when the "update" key of the "Common" section in CfgIni is false, which defaults to true;
 * otherwise it asks GossipHostUpdate. A newer version sets the need-update flag in
 * GSPSharedPreferences and broadcasts ACTION_UPDATE_PACKAGE_BROADCAST with the version under
 * "new_version".
 */
package mobi.obreto.gsp;

import android.content.Context;
import android.content.Intent;

import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.BaseApplication;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.gsp.chat.callBack.ITValueCallBack;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

public class UpdatePackage {

    private static UpdatePackage instance;

    private Context mContext;

    /**
     * Built on the first call from the application context of BaseApplication.
     */
    public static UpdatePackage getInstance() {
        if (instance == null){
            instance = new UpdatePackage(BaseApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    private UpdatePackage(Context context) {
        this.mContext = context;
    }
    
    public void checkVersion() {
    	
    	if(!CfgIni.getInstance().getValue("Common", "update", true)) {
    		return;
    	}
    	
        GossipHostUpdate.instance(mContext).checkVersion(new ITValueCallBack<Integer>() {

            @Override
            public void onError(int errorCode, String error) {
            	// Only code 1, meaning no newer version was found, clears the flag and the
            	// notification count; a failure with code -1 leaves the stored state unchanged.
            	if(errorCode == 1) {
    	        	GSPSharedPreferences.getInstance().setNeedUpdate(false);
    	        	GSPSharedPreferences.getInstance().resetUpgradeNotificationCount();
                }
            }

            @Override
            public void onSuccess(Integer data) {
            	GSPSharedPreferences.getInstance().setNeedUpdate(true);
                Intent intent = new Intent(BaseMessageProcessor.ACTION_UPDATE_PACKAGE_BROADCAST);
                intent.putExtra("new_version", data);
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onProgress(int progress, String data) {
            	
            }
        });
    }
}
