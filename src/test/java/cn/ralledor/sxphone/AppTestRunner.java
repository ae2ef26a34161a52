/*
 * Runs the app's tests under Robolectric against one in-process backend server. The static block
 * starts the server when this class initializes, before any sandboxed app class loads, and
 * publishes its base address as the sxphone.server property; the class loader setup leaves the
 * backend package and this runner unsandboxed, so all tests share that server's state.
 */
package cn.ralledor.sxphone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Robolectric with the backend replacement: the server starts once, on loopback, before any app
 * class loads, and the app is pointed at it through the sxphone.server setting. The backend's
 * classes and this runner are shared with the sandbox, so tests see the server's state.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public static final BackendServer server;
	static {
		try {
			// A start failure becomes an initializer error, so this runner cannot load and no test
			// runs without a server.
			server = BackendServer.start();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("sxphone.server", server.baseUrl());
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("backend").doNotAcquireClass(AppTestRunner.class.getName()).build();
	}

	@Override
	protected Class<?>[] getExtraShadows(FrameworkMethod method) {
		return new Class<?>[] {ShadowSdkSandboxActivityAuthority.class, ShadowPlainWallpaperManager.class};
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return Host.class;
	}
}
