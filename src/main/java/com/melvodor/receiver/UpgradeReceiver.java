/*
 * Forwards the upgrade broadcast to its receiving context: if the action equals
 * UpgradeUtil.Upgrade_Broadcast_ActionName and the context implements IUpgradePackage,
 * upgradeCallBack runs; all exceptions are silently dropped.
 */
package com.melvodor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvodor.util.UpgradeUtil;

public class UpgradeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context ctx, Intent intent) {
    try{
      if(intent.getAction().equals(UpgradeUtil.Upgrade_Broadcast_ActionName))
      {
        if(ctx!=null&&ctx instanceof IUpgradePackage){
            ((IUpgradePackage)ctx).upgradeCallBack();
        }
      }
    }catch(Exception ex){
    }
  }
}
