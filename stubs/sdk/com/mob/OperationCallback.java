// Stand-in for MobTech MobSDK (not served here): result of a MobSDK call.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
