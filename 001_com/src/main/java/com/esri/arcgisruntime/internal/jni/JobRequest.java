package com.esri.arcgisruntime.internal.jni;

/**
 * A request the native core raises while it runs a job. It adds nothing to CoreRequest; its type
 * tells the handlers which requests belong to a job.
 */
public class JobRequest extends CoreRequest
{
  public static JobRequest fromHandle(long handle)
  {
    JobRequest result = null;
    if (handle != 0)
    {
      result = new JobRequest();
      if (result.handle != 0)
        nativeDestroy(result.handle);
      result.handle = handle;
    }
    return result;
  }

  private JobRequest()
  {
  }
}
