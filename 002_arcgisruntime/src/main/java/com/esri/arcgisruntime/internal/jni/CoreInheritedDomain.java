package com.esri.arcgisruntime.internal.jni;

public class CoreInheritedDomain extends CoreDomain {
	
	/**
	 * Creates and returns a CoreInheritedDomain wrapper around a native BaseObject handle.
	 * 
	 * @param handle A native BaseObject handle for CoreInheritedDomain.
	 * @return A CoreInheritedDomain wrapping the given handle.
	 */
	public static CoreInheritedDomain createCoreInheritedDomainFromHandle(long handle) {
		CoreInheritedDomain result = null;
		
		if (handle != 0) {
			result = new CoreInheritedDomain();
			
			// Any handle the constructor made is destroyed before being replaced, so only the
			// adopted handle is owned.
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			
			result.handle = handle;
		}
		
		return result;
	}
	
	/**
	 * Private constructor.
	 */
	private CoreInheritedDomain() {
		super();
	}
}
