/*
 * Broadcast receiver that appends push payloads to the shared static payloadData buffer. Action
 * 10001 carries a payload, which is skipped when its message id equals the immediately previous
 * one; action 10002 carries a client id that is read but not kept. Any exception, such as absent
 * extras, is logged.
 */
package com.melvodor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.offroader.utils.LogUtils;

/**
 * 个推推送广播接收器
 */
public class GeTuiPushReceiver extends BroadcastReceiver {
  private static String lastMessageIdString = "";
  public static StringBuilder payloadData = new StringBuilder();
  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      Bundle bundle = intent.getExtras();
      switch (bundle.getInt("action")) {
        case 10001:
          // 获取透传（payload）数据
          byte[] payload = bundle.getByteArray("payload");
          String messageid = bundle.getString("messageid");
          if ((payload != null) && (!lastMessageIdString.equals(messageid))) {
            lastMessageIdString = messageid;
            // The payload bytes are decoded with the platform default charset.
            payloadData.append(new String(payload));
          }
          break;
        case 10002:
          // 获取ClientID(CID)
          bundle.getString("clientid");
          break;
      }
    } catch (Exception e) {
      LogUtils.error(e.getMessage(), e);
    }
  }
}
