/*
 * Wraps a native basemap layer read from a mobile file, exposing its file path and its sublayer
 * ids. Instances come only from fromHandle, because the constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreMobileBasemapLayer extends CoreLayer
{
	public static CoreMobileBasemapLayer fromHandle(long nativeHandle)
	{
		CoreMobileBasemapLayer piece = null;
		// A zero handle returns null instead of an empty wrapper.
		if (nativeHandle != 0)
		{
			piece = new CoreMobileBasemapLayer();
			// Anything already in handle is destroyed before being overwritten, so it is not leaked.
			if (piece.handle != 0)
			{
				CoreMobileBasemapLayer.nativeDestroy(piece.handle);
			}
			piece.handle = nativeHandle;
		}
		return piece;
	}

	private CoreMobileBasemapLayer()
	{

	}

	public String getPath()
	{
		String path = null;
		final byte[] bytes = nativeGetPath(getHandle());
		// Null bytes from native code give a null path rather than an empty string.
		if (bytes != null)
		{
			try
			{
				path = new String(bytes, "UTF-8");
			}
			catch (final UnsupportedEncodingException e)
			{
				// UTF-8 must be supported by every Java platform, so this branch only converts the
				// checked exception into the runtime's exception type.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						e);
			}
		}
		return path;
	}


	public CoreArray getSublayerIds()
	{
		return CoreArray.fromHandle(nativeGetSublayerIds(getHandle()));
	}


	private static native byte[] nativeGetPath(long p0);

	private static native long nativeGetSublayerIds(long p0);
}
