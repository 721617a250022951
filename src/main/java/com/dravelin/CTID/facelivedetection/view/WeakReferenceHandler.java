/*
 * Handler base class that reaches its target only through a WeakReference. handleMessage passes
 * each message to dispatchMessage while the target is still reachable and drops it once the target
 * has been collected.
 */
package com.dravelin.CTID.facelivedetection.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public   abstract class WeakReferenceHandler<T>
  extends Handler
{
  private WeakReference<T> reference;
   
  /**
   * Without an explicit looper, the Handler binds to the looper of the thread that constructs it.
   */
  public WeakReferenceHandler(T object)
  {
    this.reference = new WeakReference<T>(object);
  }
   
  protected  abstract void dispatchMessage(T object, Message message);
   
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    T target = this.reference.get();
    if (target == null) {
      return;
    }
    dispatchMessage(target, msg);
  }
   
  public WeakReferenceHandler(Looper looper, T object)
  {
    super(looper);
    this.reference = new WeakReference<T>(object);
  }
}
