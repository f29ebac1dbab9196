/*
 * Implemented by a context that UpgradeReceiver notifies when an upgrade broadcast arrives.
 */
package com.melvodor.receiver;

public interface IUpgradePackage {
  void upgradeCallBack();
}
