package com.esri.arcgisruntime.mapping.view;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.h.b.v;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreSceneView;
import com.esri.arcgisruntime.internal.jni.SimpleCallback;
import com.esri.arcgisruntime.internal.jni.GeoViewUsageType;
import com.esri.arcgisruntime.internal.jni.CancelListener;
import com.esri.arcgisruntime.internal.jni.VoidCallback;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.n.y;
import com.esri.arcgisruntime.mapping.ArcGISScene;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D view that displays an {@link ArcGISScene}. It provides tools for interacting with the scene, for instance
 * changing the {@link Camera} viewpoint, converting between locations and screen points, and handling touch gestures.
 * The {@linkplain #setSunLighting(LightingMode) sun lighting} and
 * {@linkplain #setAtmosphereEffect(AtmosphereEffect) atmosphere effect} influence how the scene looks.
 */
public final class SceneView extends GeoView {

	/**
	 * Draws scene with OpenGL.
	 *
	 */
	private final class SceneRenderer implements GLSurfaceView.Renderer {

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		}

		/**
		 * Runs on the GL thread when the surface is created or resized. A zero or negative width
		 * or height pauses rendering, without marking it as paused by the user, and does not pass
		 * the size on.
		 */
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			if (width > 0 && height > 0) {
				mSceneViewImpl.a(width, height);
				// Resume rendering when the surface becomes ready again, unless the user paused it.
				if (!mIsPausedByUser && mSceneViewImpl.d()) {
					resume();
				}
			} else {
				mSceneViewImpl.d(mCoreDevice);
			}
		}

		/**
		 * With RENDERMODE_WHEN_DIRTY this runs only after requestRender(), which the draw listener
		 * and resume() call.
		 */
		public void onDrawFrame(GL10 gl) {
			mSceneViewImpl.a(mCoreDevice);
		}

	}

	// We use ConfigChooser to create OpenGLView buffers with a specific depth buffer size.
	private static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

		/**
		 * Tries three configurations in order and returns the first that matches. First is RGBA
		 * 8888 with 24-bit depth and 8-bit stencil, then the same with 16-bit depth, then RGBA
		 * 8888 alone with no depth or stencil request. If none match, it returns null.
		 */
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			EGLConfig config = null;

			// Specifies the red, blue, and green color bit depth.
			int rOffset = 8;
			int bOffset = 8;
			int gOffset = 8;
			int aOffset = 8;

			// Specifies the depth and stencil bit depth.
			int depthOffset = 24;
			int stencilOffset = 8;

			// We need buffers: 4 color buffer, 1 depth buffer and 1 stencil buffer.
			int[] attributes = new int[] { EGL10.EGL_RED_SIZE, rOffset, EGL10.EGL_GREEN_SIZE, gOffset,
					EGL10.EGL_BLUE_SIZE, bOffset, EGL10.EGL_ALPHA_SIZE, aOffset, EGL10.EGL_DEPTH_SIZE, depthOffset,
					EGL10.EGL_STENCIL_SIZE, stencilOffset, EGL10.EGL_NONE };

			// Grab a configuration that supports both depth and stencil buffers
			config = findConfig(egl, display, attributes);

			if (config == null) {
				// Fall back to a 16 bit depth buffer together with the stencil buffer.
				depthOffset = 16;
				// Each value sits at the odd index right after its key. Index 9 holds the depth
				// size and index 11 the stencil size, so 24 becomes 16 at index 9 and the stencil
				// stays 8.
				attributes[9] = depthOffset;
				attributes[11] = stencilOffset;

				config = findConfig(egl, display, attributes);

				// If we still can't find a config then check for just a color buffer
				if (config == null) {
					attributes = new int[] { EGL10.EGL_RED_SIZE, rOffset, EGL10.EGL_GREEN_SIZE, gOffset,
							EGL10.EGL_BLUE_SIZE, bOffset, EGL10.EGL_ALPHA_SIZE, aOffset, EGL10.EGL_NONE };
					config = findConfig(egl, display, attributes);
				}
			}

			return config;
		}

		/**
		 * Calls eglChooseConfig twice: first with no array to learn how many configs match, then
		 * asking for one. Only the first config in the order EGL returns is used, and zero matches
		 * yields null.
		 */
		private EGLConfig findConfig(EGL10 egl, EGLDisplay display, int[] configAttrs) {
			EGLConfig config = null;

			int[] numConfigs = new int[1];
			egl.eglChooseConfig(display, configAttrs, null, 0, numConfigs);

			if (numConfigs[0] > 0) {
				EGLConfig[] eglConfigs = new EGLConfig[1];
				egl.eglChooseConfig(display, configAttrs, eglConfigs, 1, numConfigs);
				config = eglConfigs[0];
			}
			return config;
		}
	}

	private final v mSceneViewImpl;

	private final CoreSceneView mCoreSceneView;

	private final CoreDevice mCoreDevice;

	// Provides access to the system's overall memory status.
	private final ActivityManager mActivityManager;

	/**
	 * The surface draws only on request, so this listener is what makes new frames appear. It
	 * reads mSurface at call time, and the constructor assigns mSurface only after registering
	 * this listener.
	 */
	private final SimpleCallback mDrawRequestedListener = new SimpleCallback() {

		@Override
		public void invoke() {
			mSurface.requestRender();
		}
	};

	/**
	 * totalMem is in bytes. The value is kept in mTotalMemoryAvailable because the used-memory
	 * listener subtracts from it.
	 */
	private final CancelListener mTotalMemoryRequestListener = new CancelListener() {

		@Override
		public void onCancel() {
			ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
			mActivityManager.getMemoryInfo(m);

			long totalMemory = m.totalMem;

			mTotalMemoryAvailable = totalMemory;
			// send the callback
			mSceneViewImpl.a(mTotalMemoryAvailable);

		}
	};

	private final VoidCallback mUsedMemoryRequestListener = new VoidCallback() {

		@Override
		public void invoke() {
			ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
			mActivityManager.getMemoryInfo(m);

			long availableMemory = m.availMem;
			// Used memory is derived, not read: 4,000,000,000 total minus 1,500,000,000 available
			// gives 2,500,000,000. This relies on the total-memory listener having stored the
			// total first.
			long usedMemory = mTotalMemoryAvailable - availableMemory;

			// send the callback
			mSceneViewImpl.b(usedMemory);

		}
	};

	private final GLSurfaceView mSurface;

	/**
	 * Set by pause() and cleared by resume(). onSurfaceChanged resumes rendering only while this
	 * is false.
	 */
	private boolean mIsPausedByUser = false;

	private long mTotalMemoryAvailable = 0;

	private View.OnTouchListener mOnTouchListener;

	/**
	 * Creates a new SceneView.
	 *
	 * @param context the SceneView's context
	 *
	 * @see View#View(Context)
	 */
	public SceneView(Context context) {
		this(context, null);
	}

	/**
	 * Creates a new SceneView.
	 *
	 * @param context the SceneView's context
	 * @param attrs   an attribute set
	 *
	 * @see View#View(Context, AttributeSet)
	 */
	public SceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In a layout editor preview no native objects are created. Every final field is set to
		// null and the rest of the constructor is skipped, so methods that use those fields cannot
		// be called in that mode.
		if (isInEditMode()) {
			mSurface = null;
			mCoreDevice = null;
			mSceneViewImpl = null;
			mCoreSceneView = null;
			mActivityManager = null;
			return;
		}
		mCoreSceneView = createCoreView(context);
		mCoreDevice = CoreDevice.b();
		mSceneViewImpl = new v(this, mCoreSceneView);
		mGeoViewImpl = mSceneViewImpl;

		// These listeners are registered before mSurface and mActivityManager are assigned below.
		// They dereference those fields, so they must not fire until the constructor has finished.
		mSceneViewImpl.a(mDrawRequestedListener);
		mSceneViewImpl.a(mTotalMemoryRequestListener);
		mSceneViewImpl.a(mUsedMemoryRequestListener);

		GLSurfaceView.Renderer renderer = null;
		// Create the OpenGL surface that renders only when requested.
		mSurface = new GLSurfaceView(context);
		// GLSurfaceView requires the client version and config chooser to be set before
		// setRenderer(), and setRenderMode() only after it, so this order is fixed. Version 2
		// requests an OpenGL ES 2.0 context.
		mSurface.setEGLContextClientVersion(OPENGL_CONTEXT_CLIENT_VERSION);
		configureEglConfigChooser();
		renderer = new SceneRenderer();
		mSurface.setRenderer(renderer);
		mSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// The GL surface is a child view, sized by onMeasure and placed by onLayout.
		addView(mSurface);

		mOnTouchListener = new DefaultSceneViewOnTouchListener(this);

		mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

		a(context);
	}

	@Override
	protected CoreSceneView createCoreView(Context context) {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// The core view starts at 0 by 0, and onSurfaceChanged later passes the real width and
		// height. density is the display scale factor, for example 2.0 on a 320 dpi screen where
		// 160 dpi is 1.0.
		return new CoreSceneView(0, 0, displayMetrics.density, GeoViewUsageType.USEGEOVIEW);
	}

	private static final boolean isBlacklistedDevice() {
		final String currentModel = Build.MODEL;
		if (y.a(currentModel)) {
			return false;
		}
		// Only exact, case-sensitive model names match.
		return currentModel.equals("Nexus S") || currentModel.equals("Nexus S 4G") || currentModel.equals("SPH-D720");
	}

	// Set the EGL Config Chooser. This ensures we get a surface with a suitable depth buffer size.
	private void configureEglConfigChooser() {
		// On the listed models the boolean chooser asks only for a depth buffer, with no stencil
		// size. All other devices go through the ConfigChooser fallback chain.
		if (isBlacklistedDevice()) {
			// Use the default chooser with a depth buffer on these devices.
			mSurface.setEGLConfigChooser(true);
		} else {
			// Use a custom chooser to select the depth and stencil buffer sizes.
			mSurface.setEGLConfigChooser(new ConfigChooser());
		}
	}

	/**
	 * Returns the {@link SpatialReference} describing the spatial reference system of the SceneView.
	 *
	 * @return spatial reference of the SceneView
	 * @see ArcGISScene#getSpatialReference()
	 */
	@Override
	public SpatialReference getSpatialReference() {
		return mSceneViewImpl.m();
	}

	/**
	 * Pauses rendering the 3D scene. Use {@link #resume()} to start rendering again.
	 */
	@Override
	public void pause() {
		mIsPausedByUser = true;
		mSceneViewImpl.d(mCoreDevice);
	}

	/**
	 * Resumes rendering the 3D scene.
	 */
	@Override
	public void resume() {
		mIsPausedByUser = false;
		mSceneViewImpl.b(mCoreDevice);
		// Because rendering happens only on request, a frame is requested here so the scene
		// redraws right after resuming.
		mSurface.requestRender();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		// Children are measured against this view's own specs, and their sizes are not added into
		// width and height, which hold only the padding. Under an EXACTLY 1080 spec, resolveSize
		// gives 1080 regardless.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view.getVisibility() == GONE) {
				continue;
			}
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// All children are positioned at the top left padding corner.
		int childCount = super.getChildCount();
		// Every visible child gets the same top-left corner at the padding offset and keeps its
		// measured size, so children overlap.
		for (int i = 0; i != childCount; ++i) {
			View view = getChildAt(i);
			if (view.getVisibility() == GONE) {
				continue;
			}
			int levelPadding = getPaddingLeft();
			int verticalPadding = getPaddingTop();

			view.layout(levelPadding, verticalPadding, levelPadding + view.getMeasuredWidth(),
					verticalPadding + view.getMeasuredHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to mOnTouchListener, which starts as a DefaultSceneViewOnTouchListener.
		return mOnTouchListener.onTouch(this, event);
	}

	/**
	 * Sets the {@link View.OnTouchListener} that is called when touch events occur with the SceneView.
	 *
	 * @param onTouchListener to set
	 */
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		// This hides View.setOnTouchListener without calling it. The new listener replaces the
		// default one and is reached only through onTouchEvent.
		Preconditions.checkNotNull(onTouchListener, "onTouchListener");
		mOnTouchListener = onTouchListener;
	}

	/**
	 * Returns the {@link ArcGISScene} currently rendered in the SceneView.
	 *
	 * @return scene currently rendered in the SceneView
	 */
	public ArcGISScene getScene() {
		return mSceneViewImpl.j();
	}

	/**
	 * Sets an {@link ArcGISScene} to the SceneView for rendering.
	 *
	 * @param scene the scene to render
	 */
	public void setScene(ArcGISScene scene) {
		mSceneViewImpl.a(scene);
	}

	/**
	 * Returns the color of the ambient light.
	 *
	 * @return the ambient light color
	 */
	public int getAmbientLightColor() {
		return mSceneViewImpl.n();
	}

	/**
	 * Sets the color of the ambient light.
	 *
	 * @param ambientLightColor the ambient light color
	 */
	public void setAmbientLightColor(int ambientLightColor) {
		mSceneViewImpl.a(ambientLightColor);
	}

	/**
	 * Returns the scene's {@link AtmosphereEffect}.
	 *
	 * @return the scene's {@code AtmosphereEffect}
	 */
	public AtmosphereEffect getAtmosphereEffect() {
		return mSceneViewImpl.o();
	}

	/**
	 * Sets the scene's {@link AtmosphereEffect}.
	 *
	 * @param atmosphereEffect value to set
	 */
	public void setAtmosphereEffect(AtmosphereEffect atmosphereEffect) {
		mSceneViewImpl.a(atmosphereEffect);
	}

	/**
	 * Returns the camera for the current viewpoint.
	 *
	 * @return the current viewpoint camera
	 */
	public Camera getCurrentViewpointCamera() {
		return mSceneViewImpl.k();
	}

	/**
	 * Sets the camera for the current viewpoint.
	 *
	 * @param camera to set for the viewpoint
	 */
	public void setViewpointCamera(Camera camera) {
		mSceneViewImpl.a(camera);
	}

	/**
	 * Returns the {@link ListenableFuture} containing a {@link Boolean} indicating if the camera animated to the given
	 * {@link Camera} successfully.
	 *
	 * @param camera to set for the viewpoint
	 */
	public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera) {
		return mSceneViewImpl.b(camera);
	}

	/**
	 * Returns the {@link ListenableFuture} which contains a {@link Boolean} to indicate if the camera
	 * animated to the given {@link Camera} successfully.
	 *
	 * @param camera   to set for the viewpoint
	 * @param duration duration of the animation
	 */
	public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera, float duration) {
		return mSceneViewImpl.a(camera, duration);
	}
	/**
	 * Returns the SceneView's sun lighting mode.
	 *
	 * @return the SceneView lighting mode
	 */
	public LightingMode getSunLighting() {
		return mSceneViewImpl.q();
	}

	/**
	 * Sets the sun lighting mode.
	 *
	 * @param sunLighting value to set
	 */
	public void setSunLighting(LightingMode sunLighting) {
		mSceneViewImpl.a(sunLighting);
	}

	/**
	 * Returns the sun time.
	 *
	 * @return the sun time {@link Calendar}
	 */
	public Calendar getSunTime() {
		return mSceneViewImpl.p();
	}

	/**
	 * Sets the sun time.
	 *
	 * @param sunTime value to set
	 */
	public void setSunTime(Calendar sunTime) {
		mSceneViewImpl.a(sunTime);
	}

	/**
	 * Converts a location to a screen point.
	 *
	 * @param location the location to convert
	 * @return the screen point
	 */
	public LocationToScreenResult locationToScreen(Point location) {
		return mSceneViewImpl.a(location);
	}

	/**
	 * Converts a screen point to a location on the base surface of the scene.
	 * <p>
	 * To convert to a location asynchronously, use {@link #screenToLocationAsync(android.graphics.Point)} instead.
	 * </p>
	 *
	 * @param screenPoint the screen coordinate
	 * @return the location associated with the screen point
	 * @see #locationToScreen(Point)
	 */
	public Point screenToBaseSurface(android.graphics.Point screenPoint) {
		Preconditions.checkNotNull(screenPoint, "screenPoint");
		// The screen point is packed as {x, y} doubles, and integer pixel coordinates convert
		// exactly.
		return mSceneViewImpl.d(new double[] { screenPoint.x, screenPoint.y });
	}

	/**
	 * A ListenableFuture to receive updates about when the screen to location request is complete.
	 *
	 * @param screenPoint the screen coordinate
	 * @return the location associated with the screen point
	 */
	public ListenableFuture<Point> screenToLocationAsync(android.graphics.Point screenPoint) {
		Preconditions.checkNotNull(screenPoint, "screenPoint");
		return mSceneViewImpl.e(new double[] { screenPoint.x, screenPoint.y });
	}

	/**
	 * Overrides the default camera controller with a custom implementation.
	 *
	 * @param cameraController to set
	 */
	public void setCameraController(CameraController cameraController) {
		mSceneViewImpl.a(cameraController);
	}

	/**
	 * Returns the current CameraController.
	 *
	 * @return CameraController
	 */
	public CameraController getCameraController() {
		return mSceneViewImpl.r();
	}

	final protected void interactionSetInteractionOrigin(float x, float y) {
		mSceneViewImpl.c(new double[] { x, y });
	}

	final protected void interactionZoomInAnimated(float x, float y) {
		mSceneViewImpl.a(new double[] { x, y });
	}

	final protected void interactionZoomOutAnimated(float x, float y) {
		mSceneViewImpl.b(new double[] { x, y });
	}

	final protected void interactionPan(float x, float y) {
		mSceneViewImpl.a(x, y);
	}

	final protected void interactionPitch(double y) {
		// Pitch and rotate share one call: rotation goes first and pitch second, with the unused
		// axis passed as 0.
		mSceneViewImpl.b(0, y);
	}

	final protected void interactionRotate(double x) {
		mSceneViewImpl.b(x, 0);
	}

	final protected void interactionZoomToOrigin(double dz) {
		mSceneViewImpl.a(dz);
	}

	final protected void interactionActivateFlick() {
		mSceneViewImpl.l();
	}

	final protected void interactionSetInteracting(boolean isInteracting) {
		mSceneViewImpl.a(isInteracting);
	}

	/**
	 * Must stay in step with the context version set on the surface in the constructor.
	 */
	private static final int OPENGL_CONTEXT_CLIENT_VERSION = 2;

}
