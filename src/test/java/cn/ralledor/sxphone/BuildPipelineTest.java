package cn.ralledor.sxphone;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt packs reach the app under Robolectric, through the generated R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildPipelineTest {
	@Test
	public void appResourcesLoadThroughR() {
		assertEquals("汽车票", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
